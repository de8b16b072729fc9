package com.evtanix.ifind.login.listener

/**
 * <pre>
 *     desc   : 用户信息加载监听
 * </pre>
 */
interface UserInfoLoadListener {

    /**
     * 用户信息加载回调
     *
     * @param loadType 加载类型
     */
    fun onUserInfoLoaded(loadType: Int)
}
