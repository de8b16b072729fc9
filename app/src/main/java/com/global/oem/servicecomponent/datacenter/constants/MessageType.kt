/*
 * Holds string codes for message kinds: normal, repair and timer.
 */
package com.global.oem.servicecomponent.datacenter.constants

/**
 * <p>
 * 消息类型配置
 */
object MessageType {
    const val NORMAL = "normal"

    const val REPAIR = "repair"

    /**
     * 定时
     */
    const val TIMER = "timer"
}
