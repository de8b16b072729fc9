package com.evtanix.ifind.login.listener

/**
 * <pre>
 *     desc   : 手机号监听
 * </pre>
 */
interface UserPhoneNumListener {

    /**
     * 回调手机号
     *
     * @param phoneNum 手机号
     */
    fun onPhoneNumLoaded(phoneNum: String?)

    /**
     * 回调委托手机号
     *
     * @param wtPhoneNum 委托手机号
     */
    fun onWtPhoneNumLoaded(wtPhoneNum: String?)
}
