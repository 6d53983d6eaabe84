package com.selvanor.youkuang.utils;

/**
 * 后台线程池：the same submit as com.misavan.sdk.utils.ThreadPoolUtils (one shared pool), reached
 * under the app's own package.
 */
public class ThreadPoolUtils extends com.misavan.sdk.utils.ThreadPoolUtils {
}
