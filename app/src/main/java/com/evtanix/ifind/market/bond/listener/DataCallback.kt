/*
 * Callback for received page data or an error code and message.
 */
package com.evtanix.ifind.market.bond.listener

/**
 * 页面数据统一回调
 */
interface DataCallback {
    fun onDataReceive(data: Any?)

    fun onDataError(errorCode: Int, errorMsg: String?)
}
