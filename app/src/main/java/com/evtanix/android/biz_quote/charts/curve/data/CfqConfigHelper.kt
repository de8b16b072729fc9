/*
 * Reads and converts the adjustment type, where the codes 0, 1 and 10 pair with the names chuQuan,
 * houFuQuan and qianFuQuan.
 */
package com.evtanix.android.biz_quote.charts.curve.data

import com.evtanix.hxutils.util.SPUtils
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil

object CfqConfigHelper {
    @JvmStatic
    fun getCfqSetting(): Int {
        // A result of -1 means the new key is unset, and any stored -1 is treated the same way.
        // The legacy key is then read instead, defaulting to 10.
        var adjust = SPUtils.getIntDefault("sp_cfq_setting", "sp_key_new_cfq_setting", -1)
        if (adjust == -1) {
            adjust = SPUtils.getIntDefault("sp_cfq_setting", "sp_key_cfq_setting", 10)
        }
        return adjust
    }

    /**
     * 转换系统协议下发的复权类型
     */
    @JvmStatic
    fun getAdjustTypeFromConfig(defaultValue: String): Int {
        // A config string that is not recognised maps to -1.
        val adjustType = CurveNeedProxyUtil.curveNeedProxyApi.CloudConfigProvider_queryConfig("kline_chuFuQuan", defaultValue)
        return when (adjustType) {
            "chuQuan" -> 0
            "houFuQuan" -> 1
            "qianFuQuan" -> 10
            else -> -1
        }
    }

    /**
     * Any other code, including -1, yields "chuQuan", so an unknown code does not round-trip.
     */
    @JvmStatic
    fun getAdjustTypeName(value: Int): String {
        return when (value) {
            0 -> "chuQuan"
            1 -> "houFuQuan"
            10 -> "qianFuQuan"
            else -> "chuQuan"
        }
    }
}
