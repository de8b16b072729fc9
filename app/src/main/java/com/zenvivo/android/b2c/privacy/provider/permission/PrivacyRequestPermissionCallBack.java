package com.zenvivo.android.b2c.privacy.provider.permission;

import androidx.annotation.Nullable;

/**
 * Result of a permission request; exactly one method is expected per request, and the data may be
 * null.
 */
public interface PrivacyRequestPermissionCallBack {
    /**
     * 请求权限成功
     *
     * @param transData transData
     */
    void requestPermissionSuccess(@Nullable TransData transData);

    /**
     * 请求权限失败
     *
     * @param transData transData
     */
    void requestPermissionFailed(@Nullable TransData transData);
}
