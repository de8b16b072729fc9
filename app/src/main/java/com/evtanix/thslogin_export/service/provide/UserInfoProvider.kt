/*
 * Stand-in for the sign-in module's user-info export (the sign-in service is not rebuilt): no
 * user is ever signed in, so every reader answers "signed out": no phone number, id, name, token,
 * level or permission bits, not a member and not a guest.
 */
package com.evtanix.thslogin_export.service.provide

import android.content.Context

object UserInfoProvider {

    @JvmField
    val instance: UserInfoProvider = this

    val isLoggedIn: Boolean
        get() = false

    val isNotLoggedIn: Boolean
        get() = !isLoggedIn

    val phoneNumber: String?
        get() = null

    val loginToken: String?
        get() = null

    /** 8 位的 DES 密钥，未登录时没有。 */
    val optionalDefault: String?
        get() = null

    /** 按用户保存的数据用的 key 前缀，未登录时为空串。 */
    val userFuncId: String
        get() = getPhoneNumberOrEmpty()

    fun isLogin(): Boolean = isLoggedIn

    fun hasUserInfo(): Boolean = isLoggedIn

    fun isMember(): Boolean = false

    fun isNotMember(): Boolean = !isMember()

    fun isGuest(): Boolean = false

    fun getPhoneNumberOrEmpty(): String = phoneNumber ?: ""

    fun getLoginTokenOrEmpty(): String = loginToken ?: ""

    fun getUserId(): String? = null

    fun getAppUserId(): String = getUserId() ?: ""

    fun getUserName(): String? = null

    fun getUserLevel(): String? = null

    fun getPermissionBits(): String? = null

    fun getOnlineTime(): String? = null

    fun getDefaultValue(): String? = null

    fun getFallbackValue(): String? = null

    /** 本地保存的某个用户的账号；登录模块不在，没有按用户保存的数据。 */
    fun getDefaultValueForUser(context: Context, userId: String?): String? = null

    fun getFallbackValueForUser(context: Context, userId: String?): String? = null

    fun getUserIdOrNull(context: Context, userId: String?): String? = null

    fun getUserIdByUser(context: Context, userId: String?): String? = null
}
