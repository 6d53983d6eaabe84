package com.selvanor.youkuang.utils;

/**
 * 尺寸换算：the same dip2px as CimUtils.
 */
public class PxUtils extends CimUtils {
}
