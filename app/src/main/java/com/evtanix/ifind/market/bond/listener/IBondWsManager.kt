/*
 * Adds websocket channel and session ids, plus connect and disconnect, to IBondManager.
 */
package com.evtanix.ifind.market.bond.listener

/**
 * 债券模块ws相关接口，继承IBondManager
 */
interface IBondWsManager : IBondManager {

    fun getChannelId(): String?

    fun getSessionId(): String?

    fun connect()

    fun disconnect()
}
