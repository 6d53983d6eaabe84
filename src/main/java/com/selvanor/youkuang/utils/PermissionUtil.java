package com.selvanor.youkuang.utils;

/**
 * 运行时权限申请：the same openPermission as com.misavan.sdk.utils.PermissionUtil.
 */
public class PermissionUtil extends com.misavan.sdk.utils.PermissionUtil {
}
