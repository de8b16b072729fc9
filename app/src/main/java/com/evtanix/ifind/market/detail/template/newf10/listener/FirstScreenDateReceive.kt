/*
 * Callback invoked with the StuffTableStruct once first-screen data arrives.
 */
package com.evtanix.ifind.market.detail.template.newf10.listener

import com.evtanix.middleware.data.mobile.StuffTableStruct

/**
 * 首屏数据接收通知
 *
 */
interface FirstScreenDateReceive {
    fun onStuffTableReceived(stuffTableStruct: StuffTableStruct)
}
