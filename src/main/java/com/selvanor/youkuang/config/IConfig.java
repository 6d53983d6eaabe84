package com.selvanor.youkuang.config;

/**
 * 接口配置。
 * <p>
 * Implemented by BaseBill together with IErrorCode, so every bill sees both. Each bill names its
 * full request address at the call, so nothing is declared here; in particular INIT_NODATA_NULL
 * stays in IErrorCode only, or the bills' unqualified uses of it would be ambiguous.
 */
public interface IConfig {
}
