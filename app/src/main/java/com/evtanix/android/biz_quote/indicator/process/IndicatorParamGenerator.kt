/*
 * Builds a JSON array string that describes the editable parameters of the BOLL, ENE and EXPMA
 * indicators. generateParams picks a formatter by key. Each formatter reads its own named entries
 * from the optional map, falls back to built-in defaults for missing entries, and fills them into
 * the template from getParamTemplate with String.format. Keys other than these three give an empty
 * string. When changeQuickRedirect is set, every method first defers to PatchProxy.
 */
package com.evtanix.android.biz_quote.indicator.process

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 返回指定指标的动态信息
 */
object IndicatorParamGenerator {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * The key is matched exactly and is case-sensitive. For example, generateParams("BOLL", null)
     * gives the BOLL template with MD default 20 and WIDTH default 2, so it starts
     * [{"param_name":"MD","default":20,"low":5,...
     */
    fun generateParams(key: String, paramMap: HashMap<String, String>?): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(key, paramMap), this, changeQuickRedirect, false, 14818, arrayOf<Class<*>?>(
                java.lang.String::class.java, java.util.HashMap::class.java), java.lang.String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        return when (key) {
            "BOLL" -> formatBollParams(key, paramMap)
            "ENE" -> formatEneParams(key, paramMap)
            "EXPMA" -> formatExpmaParams(key, paramMap)
            else -> ""
        }
    }

    private fun formatBollParams(indicatorKey: String, paramMap: HashMap<String, String>?): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(indicatorKey, paramMap), this, changeQuickRedirect, false, 14819, arrayOf<Class<*>?>(
                java.lang.String::class.java, java.util.HashMap::class.java), java.lang.String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        // A map value is inserted exactly as given into the unquoted default slot. For example,
        // MD=26 gives "default":26 in the output.
        val md = paramMap?.get("MD") ?: "20"
        val width = paramMap?.get("WIDTH") ?: "2"

        val format = getParamTemplate(indicatorKey)
        return String.format(format, md, width)
    }

    private fun formatEneParams(indicatorKey: String, paramMap: HashMap<String, String>?): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(indicatorKey, paramMap), this, changeQuickRedirect, false, 14820, arrayOf<Class<*>?>(
                java.lang.String::class.java, java.util.HashMap::class.java), java.lang.String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        // With a map of {"N":"12"}, the values become N=12, M1=11 and M2=9, because the missing
        // keys fall back to their defaults.
        val n = paramMap?.get("N") ?: "10"
        val m1 = paramMap?.get("M1") ?: "11"
        val m2 = paramMap?.get("M2") ?: "9"

        val format = getParamTemplate(indicatorKey)
        return String.format(format, n, m1, m2)
    }


    private fun formatExpmaParams(indicatorKey: String, paramMap: HashMap<String, String>?): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(indicatorKey, paramMap), this, changeQuickRedirect, false, 14821, arrayOf<Class<*>?>(
                java.lang.String::class.java, java.util.HashMap::class.java), java.lang.String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        // The four EXPMA periods default to 5, 10, 20 and 60. Each one is replaced on its own when
        // the map has that key.
        val p1 = paramMap?.get("P1") ?: "5"
        val p2 = paramMap?.get("P2") ?: "10"
        val p3 = paramMap?.get("P3") ?: "20"
        val p4 = paramMap?.get("P4") ?: "60"

        val format = getParamTemplate(indicatorKey)
        return String.format(format, p1, p2,  p3, p4)
    }


    /**
     * Each template has one %s per parameter, in the same order in which its formatter passes the
     * values. The low and high bounds are fixed in the template and are never taken from the map.
     */
    private fun getParamTemplate(indicatorKey: String): String {
        if (changeQuickRedirect != null) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(indicatorKey), this, changeQuickRedirect, false, 14822, arrayOf<Class<*>?>(
                java.lang.String::class.java), java.lang.String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
        }
        // 指标参数模板
        return when (indicatorKey) {
            "ENE" -> """[{"param_name":"N","default":%s,"low":2,"high":120}, {"param_name":"M1","default":%s,"low":2,"high":120}, {"param_name":"M2","default":%s,"low":2,"high":120}]"""
            "BOLL" -> """[{"param_name":"MD","default":%s,"low":5,"high":300},{"param_name":"WIDTH","default":%s,"low":1,"high":10}]"""
            "EXPMA" -> """[{"param_name":"P1","default":%s,"low":1,"high":300}, {"param_name":"P2","default":%s,"low":1,"high":300}, {"param_name":"P3","default":%s,"low":1,"high":300}, {"param_name":"P4","default":%s,"low":1,"high":300}]"""
            else -> ""
        }
    }
}
