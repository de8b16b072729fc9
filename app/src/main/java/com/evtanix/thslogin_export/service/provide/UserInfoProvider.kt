/*
 * The sign-in module's user-info export, answering from the app's own record of the user
 * (UserInfoManager's UserInfo, which the sign-in reply fills and each change of user replaces).
 * Its callers read the members thus: the phone number is the user id, the login token the user
 * name (account), the user name the phone, a member a temporary (mt_) user. The level, the
 * permission bits, the DES key and the token are not in that record, so they stay empty and
 * grant nothing.
 */
package com.evtanix.thslogin_export.service.provide

import android.content.Context
import com.evtanix.ifind.login.UserInfo
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.middleware.MiddlewareProxy

object UserInfoProvider {

    @JvmField
    val instance: UserInfoProvider = this

    private val userInfo: UserInfo?
        get() = UserInfoManager.instance.userInfo

    val isLoggedIn: Boolean
        get() = MiddlewareProxy.isLoggedIn()

    val isNotLoggedIn: Boolean
        get() = !isLoggedIn

    val phoneNumber: String?
        get() = if (isLoggedIn) userInfo?.userId else null

    val loginToken: String?
        get() = if (isLoggedIn) userInfo?.userName else null

    /** 8 位的 DES 密钥，未登录时没有。 */
    val optionalDefault: String?
        get() = null

    /** 按用户保存的数据用的 key 前缀，未登录时为空串。 */
    val userFuncId: String
        get() = getPhoneNumberOrEmpty()

    fun isLogin(): Boolean = isLoggedIn

    fun hasUserInfo(): Boolean = isLoggedIn

    fun isMember(): Boolean = userInfo?.isMtUser == true

    fun isNotMember(): Boolean = !isMember()

    fun isGuest(): Boolean = false

    fun getPhoneNumberOrEmpty(): String = phoneNumber ?: ""

    fun getLoginTokenOrEmpty(): String = loginToken ?: ""

    fun getUserId(): String? = phoneNumber

    fun getAppUserId(): String = getUserId() ?: ""

    fun getUserName(): String? = if (isLoggedIn) userInfo?.ckMobile else null

    fun getUserLevel(): String? = null

    fun getPermissionBits(): String? = null

    fun getOnlineTime(): String? = if (isLoggedIn) userInfo?.onLineTime else null

    fun getDefaultValue(): String? = loginToken

    fun getFallbackValue(): String? = null

    /** 本地保存的某个用户的账号；登录模块不在，没有按用户保存的数据。 */
    fun getDefaultValueForUser(context: Context, userId: String?): String? = null

    fun getFallbackValueForUser(context: Context, userId: String?): String? = null

    fun getUserIdOrNull(context: Context, userId: String?): String? = null

    fun getUserIdByUser(context: Context, userId: String?): String? = null
}
