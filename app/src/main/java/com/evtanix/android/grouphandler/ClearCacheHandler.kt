/*
 * Clears all caches on "clearCache" and the K-line cache on "clearKlineCache". Both actions share
 * the key "cmd_clear_cache", so one version counter covers them. A new command of either kind must
 * carry a higher version than the last one of either kind.
 */
package com.evtanix.android.grouphandler

import com.evtanix.android.component.systemconfig.ClearCache
import org.json.JSONObject

class ClearCacheHandler(allUser: Boolean) : BaseCMDGroupHandler(allUser) {

    override fun handleCommand(action: String, version: Int, jsonObject: JSONObject) {
        if (CMD_CLEAR_CACHE == action) {
            ClearCache.clearAllCache()
        } else if (CMD_CLEAR_KLINE_CACHE == action) {
            ClearCache.clearKlineCache()
        }
    }

    override fun getSpKey(action: String): String {
        return "cmd_clear_cache"
    }
}
