package com.global.oem.login.export.listener

/**
 * @desc 验证过后监听
 */
interface IGMSPassportListener {
    /** 验证通过开始登录返回的listener  */
    fun onSuccess()
}
