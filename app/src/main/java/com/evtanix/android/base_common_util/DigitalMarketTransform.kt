/*
 * Maps market codes through a key|value table read from an app asset, and returns the input
 * unchanged when it has no entry. preload hands the loading to a background pool, so transform
 * passes every code through as-is until loading finishes. Both sides lock the same map.
 */
package com.evtanix.android.base_common_util

import android.content.Context
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.tool.HexinThreadPool

class DigitalMarketTransform {
    companion object {
        private const val MAP_FILE = "digital_market_mapping.txt"
        private val mappings = mutableMapOf<String, String>()

        @JvmStatic
        fun transform(digitalFormatMarket: String): String {
            return synchronized(mappings) { mappings[digitalFormatMarket] } ?: digitalFormatMarket
        }

        @JvmStatic
        fun preload(context: Context) {
            HexinThreadPool.execute {
                loadMappings(context)
            }
        }

        // 映射文件每行格式: key|value
        private fun loadMappings(context: Context) {
            val mapFileString = FileUtils.readAssetText(context.assets, MAP_FILE)
            val lines = mapFileString.lines().filter { it.isNotBlank() }
            val mapKvPairs = lines.map {
                // A line without "|" throws on destructuring; blank lines are skipped before
                // parsing; text after a second "|" is dropped.
                val (key, value) = it.split("|")
                key to value
            }
            synchronized(mappings) {
                // Clearing and refilling under one lock means readers never see a half-built map.
                mappings.clear()
                mappings.putAll(mapKvPairs)
            }
        }
    }
}
