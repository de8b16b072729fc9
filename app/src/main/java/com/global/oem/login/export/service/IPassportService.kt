/*
 * Declares a verification flow that can be started or cancelled. It reports success through an
 * IGMSPassportListener, which can be set or cleared with null. It also exposes signature and app
 * key strings and frees its resources through release.
 */
package com.global.oem.login.export.service

import com.global.oem.login.export.listener.IGMSPassportListener

interface IPassportService {
    companion object {
        const val SERVICE_NAME = "iPassportService"
    }

    /**
     * 开始验证流程
     */
    fun startPassport()

    /**
     * 取消登员验证
     */
    fun cancelPassport()

    /**
     * 获取签名
     */
    fun getSignature(): String

    /**
     * 获取AppKey
     */
    fun getAppKey(): String

    /**
     * 封装好供外界使用的listener
     */
    fun setPassportListener(listener: IGMSPassportListener?)

    /** 释放登员模块资源  */
    fun release()
}
