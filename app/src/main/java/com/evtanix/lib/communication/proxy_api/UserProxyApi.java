/*
 * Declares the contract for user session data: the user id and cookies, permission checks, opening
 * login, and adding or removing user-change and cookie-update listeners.
 */
package com.evtanix.lib.communication.proxy_api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.login.listener.UserChangeListener;
import com.evtanix.thslogin_export.listener.OnCookieUpdateListener;

public interface UserProxyApi {
    String IMPL_NAME = "UserProxyApiImpl";

    void addUserChangeListener(@NonNull UserChangeListener userChangeListener);

    @NonNull
    String getLastCookie();

    @NonNull
    String getUserId();

    /**
     * May return null, unlike getLastCookie and getUserId, so callers must check the result.
     */
    @Nullable
    String getWebViewHexinCookie();

    void gotoLoginActivityWithCurrentOrientation();

    boolean hasPermission(int permissionId);

    boolean isUserInfoTemp();

    void removeCookieUpdateListener(OnCookieUpdateListener onCookieUpdateListener);

    void removeUserChangeListener(@NonNull UserChangeListener userChangeListener);

    /**
     * Pairs with removeCookieUpdateListener; unlike the user-change listener methods, its argument
     * carries no non-null annotation.
     */
    void setCookieUpdateListener(OnCookieUpdateListener onCookieUpdateListener);
}
