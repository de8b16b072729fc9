/*
 * Contract ReqCallManager relies on: execute to run, getCallId to match scheduled poll messages,
 * and request for the key.
 */
package com.zenvivo.b2c.android.datacenter.internal

import com.zenvivo.b2c.android.datacenter.IndicatorRequest

/**
 * 同请求数据的管理类，用来给IDisposable注册使用
 */
interface IndicatorCall {
    fun execute()
    fun cancel()
    fun isCanceled(): Boolean
    fun getCallId(): Int
    fun request(): IndicatorRequest
}
