/*
 * Implements UserProxyApi by forwarding queries to existing user, permission and cookie helpers,
 * so callers reach them through the router interface. The class keeps no state of its own, and
 * each answer is read from a helper at call time.
 */
package com.evtanix.android.base_common_utils.service

import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.weituo.hstrade.util.UserInfoUtil
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.lib.communication.proxy_api.UserProxyApi
import com.evtanix.thslogin_export.listener.OnCookieUpdateListener
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.sankuai.waimai.router.annotation.RouterService

/**
 * Registered with the router as a singleton under the key UserProxyApiImpl, so every lookup of
 * UserProxyApi by that key shares one instance.
 */
@RouterService(interfaces = [UserProxyApi::class], key = ["UserProxyApiImpl"], singleton = true)
class UserProxy : UserProxyApi {
    override fun hasPermission(index: Int): Boolean {
        // The permission provider takes a string id, so index 7 is checked as "7".
        return SidPermissionProvider.hasPermission(index.toString())
    }

    override fun getUserId(): String {
        return UserInfoUtil.getUserId()
    }

    override fun removeUserChangeListener(userChangeListener: UserChangeListener) {

    }

    override fun addUserChangeListener(userChangeListener: UserChangeListener) {

    }


    override fun getWebViewHexinCookie(): String? {
        return CookieUpdateHelper.getWebViewCookie();
    }


    override fun getLastCookie(): String {
        // A null cookie from AppProvider becomes an empty string, which keeps the return type
        // non-null.
        return AppProvider.getCookie("") ?: ""
    }

    override fun setCookieUpdateListener(listener: OnCookieUpdateListener?) {
    }

    override fun removeCookieUpdateListener(listener: OnCookieUpdateListener?) {
    }

    override fun isUserInfoTemp(): Boolean {
        return UserInfoProvider.isMember()
    }

    override fun gotoLoginActivityWithCurrentOrientation() {
    }
}
