/*
 * Declares access to the current user's token, id, names and UserModel, plus clearing that data
 * from memory and refetching it from the server. The token and nick name are nullable, while the
 * user id, user name and model are not.
 */
package com.global.oem.login.export.service

import com.global.oem.login.export.entity.UserModel

interface IUserInfoService {

    companion object {
        const val SERVICE_NAME = "iUserInfoService"
    }

    fun getAccessToken(): String?

    fun getUserId(): String

    fun getNickName(): String?

    fun getUserName(): String


    fun isLogin(): Boolean

    /**
     * 清理内存中的用户信息。
     */
    fun clearData()

    /**
     * 返回登录用户对象
     */
    fun getUserModel(): UserModel

    /**
     * 从服务器重新获取登录用户信息。
     */
    fun refreshUserInfo()
}
