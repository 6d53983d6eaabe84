package com.selvanor.youkuang.config;

/**
 * 公共常量：无数据时的默认值。
 * <p>
 * INIT_NODATA_NULL is the value handed back when a stored or parsed text field is absent
 * (SharedPreferences.getString and JSONUtils.getString defaults), so such a field reads as an empty
 * text and StringUtils.isEmpty is true for it.
 */
public interface IErrorCode {

    String INIT_NODATA_NULL = "";
}
