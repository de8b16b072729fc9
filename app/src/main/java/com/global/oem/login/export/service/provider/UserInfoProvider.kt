package com.global.oem.login.export.service.provider

import com.global.oem.login.export.entity.UserModel
import com.global.oem.login.export.service.IUserInfoService
import com.evtanix.router.Router

/**
 * 用户信息服务提供者
 */
object UserInfoProvider {
    /**
     * Null when no user info service is registered; string getters then return empty strings.
     */
    val userInfoService: IUserInfoService? =
        Router.getService(IUserInfoService::class.java, "iUserInfoService")

    /**
     * 获取userId, 「 userInfo 或 userId未就位时会返回空 」
     * @return [String] userId
     */
    fun getUserId(): String {
        return userInfoService?.getUserId() ?: ""
    }

    /**
     * user account name 「 userInfo 或 user account未就位时会返回空 」
     * @return [String] user account name
     */
    fun getUserAccount(): String {
        // Account maps to the service's user name, while getUserName below returns the nickname.
        return userInfoService?.getUserName() ?: ""
    }

    /**
     * user nickName，「 userInfo 或 nickName未就位时会返回空 」
     * @return [String] nickName
     */
    fun getUserName(): String {
        // Returns the nickname, not the account name.
        return userInfoService?.getNickName() ?: ""
    }

    fun getUserModel(): UserModel? {
        return userInfoService?.getUserModel()
    }

    /**
     * 清空登录用户数据 === 登出
     */
    fun clearUserData() {
        userInfoService?.clearData()
    }

    /**
     * 用户信息更新
     */
    fun refreshUserInfo() {
        userInfoService?.refreshUserInfo()
    }

    /**
     * 「  userInfo 是否存在，用户是否登录  」
     * @return [Boolean] 判断userInfo是否为空
     */
    fun isLoggedIn(): Boolean {
        // False when the service is absent, so a missing service reads as logged out.
        return userInfoService?.isLogin() ?: false
    }
}
