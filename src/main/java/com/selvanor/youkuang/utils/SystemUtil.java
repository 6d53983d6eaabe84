package com.selvanor.youkuang.utils;

/**
 * 系统信息工具：the same getVersionName as com.misavan.sdk.utils.SystemUtil, reached under the
 * app's own package.
 */
public class SystemUtil extends com.misavan.sdk.utils.SystemUtil {
}
