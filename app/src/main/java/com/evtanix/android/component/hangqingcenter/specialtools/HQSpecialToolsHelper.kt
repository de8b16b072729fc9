/*
 * Parses a JSON config into app models and page blocks, then builds an HQSpecialToolsAdapter from
 * the block at position 0. parseContent first fills appModels from app_mapping, keyed by name. It
 * then reads page_config into pageBlocks, keyed by position, and resolves each block's item names
 * against appModels, so the mapping must be read before the pages. createAdapter and getPageBlock
 * both read the shared maps that the last parse left behind.
 */
package com.evtanix.android.component.hangqingcenter.specialtools

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evtanix.android.component.moretools.model.RvNode
import com.evtanix.android.component.moretools.model.SPPageBlockModel
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class HQSpecialToolsHelper {

    /**
     * Synchronized maps; each parse of non-empty content clears both and refills them.
     */
    private val appModels: MutableMap<String, SPappModel> = Collections.synchronizedMap(HashMap())
    private val pageBlocks: MutableMap<Int, SPPageBlockModel> = Collections.synchronizedMap(
        HashMap()
    )

    /**
     * Looks up a resource id by name and type in the app's own package. Android returns 0 when no
     * such resource exists.
     */
    private fun getResourceId(context: Context?, resType: String, name: String): Int {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf(context, resType, name), this, changeQuickRedirect, false, 25197, arrayOf(Context::class.java, String::class.java, String::class.java), Int::class.java)
            if (result.isSupported) {
                return result.result as Int
            }
        }
        return context!!.resources.getIdentifier(name, resType, context.packageName)
    }

    fun createAdapter(content: String?): RecyclerView.Adapter<*> {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf(content), this, changeQuickRedirect, false, 25194, arrayOf(String::class.java), RecyclerView.Adapter::class.java)
            if (result.isSupported) {
                return result.result as RecyclerView.Adapter<*>
            }
        }
        val context: Context? = MiddlewareProxy.getAppContext()
        val datas: MutableList<RvNode> = ArrayList()

        // Parsing replaces the maps before the read below. Empty content leaves the previous
        // parse's blocks in place, and those are reused.
        parseContent(context, content)
        val pageBlock: SPPageBlockModel? = pageBlocks[0]

        // With no block at position 0, or no itemList, the adapter gets an empty list.
        if (pageBlock != null && pageBlock.itemList != null) {
            // Each item becomes an RvNode of type 1 whose data is the SPappModel that the adapter
            // casts back when binding.
            for (model in pageBlock.itemList) {
                val Node = RvNode()
                Node.type = 1
                Node.data = model
                datas.add(Node)
            }
        }
        return HQSpecialToolsAdapter(datas)
    }

    fun getPageBlock(): SPPageBlockModel? {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25196, arrayOfNulls(0), SPPageBlockModel::class.java)
            if (result.isSupported) {
                return result.result as SPPageBlockModel?
            }
        }
        // The block from the most recent parse whose position is 0, or null.
        return pageBlocks[0]
    }

    fun parseContent(context: Context?, content: String?) {
        if (changeQuickRedirect != null) {
            val result = PatchProxy.proxy(arrayOf(context, content), this, changeQuickRedirect, false, 25195, arrayOf(Context::class.java, String::class.java), Void.TYPE)
            if (result.isSupported) {
                return
            }
        }
        // Null or empty content returns before the maps are cleared, so earlier results survive.
        if (TextUtils.isEmpty(content)) {
            return
        }
        val gson = Gson()
        pageBlocks.clear()
        appModels.clear()
        try {
            val root = JSONObject(content)
            // A missing app_mapping array returns right after the clear, leaving both maps empty.
            val appMapping = root.optJSONArray("app_mapping") ?: return
            var i = 0
            val mapCount = appMapping.length()
            while (mapCount > 0 && i < mapCount) {
                val model = gson.fromJson(appMapping.optString(i), SPappModel::class.java)
                if (model != null) {
                    model.iconResId = getResourceId(context, "drawable", model.icon)
                    // Entries that share a name overwrite each other, so the last one wins.
                    appModels[model.name] = model
                }
                i++
            }
            // Without page_config, appModels stays filled but no blocks exist.
            var card = root.optJSONArray("page_config") ?: return
            var j = 0
            val cardCount = card.length()
            while (cardCount > 0 && j < cardCount) {
                val pBlock = gson.fromJson(card.optString(j), SPPageBlockModel::class.java)
                if (pBlock != null) {
                    // A later block with the same position replaces an earlier one.
                    pageBlocks[pBlock.position] = pBlock
                }
                val data: MutableList<SPappModel?> = ArrayList()
                if (pBlock?.items != null) {
                    // Names with no app_mapping entry are dropped. For example, items ["a","b"]
                    // with only "a" mapped give an itemList of one app.
                    for (name in pBlock.items) {
                        val app = appModels[name]
                        if (app != null) {
                            data.add(app)
                        }
                    }
                }
                pBlock?.itemList = data
                j++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
