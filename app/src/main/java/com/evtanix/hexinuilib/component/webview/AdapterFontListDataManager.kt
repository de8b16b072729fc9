/*
 * Loads a list of web font URLs from JSON once and keeps it in a shared, companion-held cache.
 * getAdapterFontList loads the list on first use, while the cache is null. loadWebFontAdapterList
 * reads the module manager's updated file first and falls back to the bundled asset. It then
 * refills the cache from the "alreadyUrls" array.
 */
package com.evtanix.hexinuilib.component.webview

import android.content.Context
import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.log.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream

class AdapterFontListDataManager {

    companion object {

        /**
         * Null means the list is not loaded yet or the last parse failed. An empty list means the
         * load finished but found no entries.
         */
        private var fontUrlList: MutableList<String>? = null

        fun getAdapterFontList(ctx: Context?): List<String> {
            if (fontUrlList == null) {
                loadWebFontAdapterList(ctx)
            }

            // Returns a new empty list when loading failed, so callers never get null.
            return fontUrlList ?: ArrayList()
        }

        fun loadWebFontAdapterList(ctx: Context?) {
            // Prefer the updated file from the module; fall back to the bundled asset.
            val res = HxModuleManager.getInstance().getResult("ifind", ModuleEvent(65618, "webfont/webfont_adapter_list.json")) as InputStream?
            val text: String = FileUtil.readStreamAsString(
                res
                    ?: if (ctx != null) {
                        FileUtil.openAssetStream(
                            ctx.assets,
                            "fileupdate/webfont/webfont_adapter_list.json"
                        )
                    } else {
                        // Without a context, the null module result is passed on unchanged.
                        res
                    }
            )
            // Reuses the cached instance, so a list returned earlier is cleared and refilled in
            // place.
            if (fontUrlList == null) {
                fontUrlList = ArrayList()
            } else {
                fontUrlList?.clear()
            }
            if (!TextUtils.isEmpty(text)) {
                try {
                    val root = JSONObject(text)
                    val jsonArray: JSONArray = root.optJSONArray("alreadyUrls") ?: JSONArray()
                    val len: Int = jsonArray.length()
                    if (len > 0) {
                        for (index in 0 until len) {
                            fontUrlList?.add(jsonArray.optString(index))
                        }
                    }
                } catch (e: JSONException) {
                    // Drops any entries already added, so the next getAdapterFontList call tries
                    // the load again.
                    fontUrlList = null
                    e.printStackTrace()
                }
            }

            Log.debug(
                "BrowserAdapter",
                "initWebFontAdapterList size=" + fontUrlList?.size
            )
        }
    }
}
