package com.zenvivo.android.b2c.libandroid.permission;

import java.util.List;

/**
 * 权限请求回调接口
 * 允许使用者以不同方式处理权限请求成功/失败
 *
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions /* 待处理权限列表 */, boolean all /* 是否全部授予权限 */);

    /**
     * Reports denied permissions and do-not-ask-again permissions, each with a flag.
     */
    void onDenied(List<String> deniedPermissions, boolean never,
            List<String> doNotAskAgainPermissions, boolean doNotAskAgain);
}
