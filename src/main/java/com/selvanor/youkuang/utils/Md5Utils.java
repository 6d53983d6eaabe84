package com.selvanor.youkuang.utils;

/**
 * MD5 工具：the same toMD5 as com.misavan.sdk.utils.Md5Utils (32 lower-case hex digits), reached
 * under the app's own package.
 */
public class Md5Utils extends com.misavan.sdk.utils.Md5Utils {
}
