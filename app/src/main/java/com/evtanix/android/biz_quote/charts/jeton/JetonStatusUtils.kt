/*
 * Persists an int status through SPUtils in the "sp_land_jeton_params" store, keyed by keyPrefix
 * plus "landscape" or "portrait" as HexinUtils.isModuleEnabled() decides, so each of the two keys
 * keeps its own value; a missing entry reads as STATUS_NONE.
 */
package com.evtanix.android.biz_quote.charts.jeton

import com.evtanix.hxutils.util.SPUtils
import com.evtanix.util.HexinUtils

/**
 * 状态持久化工具类，分横竖屏记录
 */
object JetonStatusUtils {

    const val STATUS_NONE = 0
    const val STATUS_ACTIVE = 1
    const val STATUS_FULL = 2

    const val keyPrefix = "jeton_status_"

    fun getStatus(): Int {
        val isLand = HexinUtils.isModuleEnabled()
        return SPUtils.getIntDefault("sp_land_jeton_params", keyPrefix + orientationName(isLand), STATUS_NONE)
    }

    fun setStatus(status: Int) {
        val isLand = HexinUtils.isModuleEnabled()
        SPUtils.commitIntDefault("sp_land_jeton_params", keyPrefix + orientationName(isLand), status)
    }

    private fun orientationName(isLand: Boolean) = if (isLand) "landscape" else "portrait"
}
