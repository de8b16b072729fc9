/*
 * Reads and writes one integer status per screen orientation in shared preferences. Both methods
 * ask ModuleProxy for the orientation at the moment of the call, so a value set in portrait is not
 * seen in landscape, and the reverse also holds.
 */
package com.evtanix.ifind.market.detail.component

import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.tool.util.SPUtils

/**
 * Jeton 状态读写工具。
 *
 * 按竖版与横版分别在 SP 中保存状态值。
 */
object JetonStatusUtils {

    const val STATUS_NONE = 0

    const val STATUS_SHOWN = 1

    const val STATUS_EXPANDED = 2

    /**
     * SP 中 Jeton 状态的键值前缀，拼接方向后形成最终键名。
     */
    const val KEY_PREFIX = "jeton_status_"

    /**
     * 获取当前屏幕方向下的 Jeton 状态值。
     */
    fun getStatus(): Int {
        val isLand = ModuleProxy.isLandscapeMode()
        // Example: in landscape the key is "jeton_status_landscape", and STATUS_NONE (0) is passed
        // as the default when nothing is stored yet.
        return SPUtils.getInt("sp_land_jeton_params", KEY_PREFIX + orientationName(isLand), STATUS_NONE)
    }

    /**
     * 设置当前屏幕方向下的 Jeton 状态值。
     */
    fun setStatus(status: Int) {
        val isLand = ModuleProxy.isLandscapeMode()
        SPUtils.putInt("sp_land_jeton_params", KEY_PREFIX + orientationName(isLand), status)
    }

    /**
     * 将横竖屏状态转换为状态键使用的方向命名。
     */
    private fun orientationName(isLand: Boolean): String = if (isLand) "landscape" else "portrait"
}
