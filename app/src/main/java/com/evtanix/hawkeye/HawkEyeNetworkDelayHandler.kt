/*
 * Callback that receives the send and receive times of a network exchange.
 */
package com.evtanix.hawkeye

interface HawkEyeNetworkDelayHandler {
    fun onNetworkDelay(sendTime: Long, receiveTime: Long)
}
