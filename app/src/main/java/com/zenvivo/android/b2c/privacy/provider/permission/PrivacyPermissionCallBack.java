package com.zenvivo.android.b2c.privacy.provider.permission;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

/**
 * Lets the host decide whether a permission is enabled and how it is requested.
 */
public interface PrivacyPermissionCallBack {
    /**
     * @param activity activity
     * @return 是否开启权限
     */
    boolean enablePermission(@Nullable Context activity);

    /**
     * @param activity activity
     * @param callBack 回调
     */
    @MainThread
    void requestPermission(@Nullable Context activity, @Nullable PrivacyRequestPermissionCallBack callBack);
}
