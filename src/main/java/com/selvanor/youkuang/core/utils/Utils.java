package com.selvanor.youkuang.core.utils;

/**
 * 工具类：the same helpers as com.selvanor.youkuang.utils.Utils (getLoacalBitmap...), reached
 * under core.utils.
 */
public class Utils extends com.selvanor.youkuang.utils.Utils {
}
