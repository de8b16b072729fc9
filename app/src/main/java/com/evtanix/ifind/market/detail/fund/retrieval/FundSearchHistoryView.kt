/*
 * Keeps a per-type search history as one comma-separated string under the shared-preference keys
 * used here, and exposes it to CustomHistoryView as display names. Each stored entry is raw text;
 * parseItems turns every entry into its display name through FundSearchModel.Data().assembleModel,
 * so position i in the name list always matches raw entry i. getSearchHistory returns those names,
 * deleteSearchHistory drops entries by name and writes the remaining raw entries back, and
 * getSaveHistory maps a name back to its raw entry.
 */
package com.evtanix.ifind.market.detail.fund.retrieval

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.evtanix.hexinuilib.component.listview.CustomHistoryView
import com.evtanix.ifind.market.detail.fund.retrieval.model.FundSearchModel
import com.evtanix.ifind.tool.SPConfig

class FundSearchHistoryView : CustomHistoryView {

    constructor(context: Context?, searchType: String) : super(context, searchType)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun getSearchHistory(context: Context?, type: String): ArrayList<Any>? {
        val content = SPConfig.readString(
            context,
            "sp_key_custom_search_history",
            "sp_name_custom_search_history" + type
        )
        // A missing or empty stored string yields null rather than an empty list.
        if (content == null || "" == content) {
            return null
        }
        val paramList: ArrayList<Any> = ArrayList()
        val temps = content
            .split(",".toRegex())
            .toTypedArray()

        // The returned list holds display names, not the raw entries; for a history "A,B", it gets
        // the names parsed from A and B, in that order.
        val itemList = parseItems(temps)
        var i = 0
        while (i < itemList.size) {
            paramList.add(itemList[i])
            ++i
        }

        return paramList
    }

    override fun deleteSearchHistory(context: Context?, content: String, type: String) {
        val history = SPConfig.readString(
            context,
            "sp_key_custom_search_history",
            "sp_name_custom_search_history" + type
        ) ?: return

        if ("" == history) {
            return
        }
        val ssb = StringBuilder()
        val temps = history.split(",".toRegex()).toTypedArray()

        val itemList = parseItems(temps)
        run {
            var i = 0
            while (i < itemList.size) {
                // Every entry whose display name equals content is dropped, not just the first.
                // For raw "A,B,C" where A and C both carry that name, the builder ends as "B,".
                if (itemList[i] != content && temps.size > i) {
                    ssb.append(temps[i])
                        .append(",")
                }
                ++i
            }
        }

        // If at least one entry is kept, the trailing comma is cut ("B," becomes "B") and the
        // result is stored; if none is kept, the history is only cleared.
        if (ssb.isNotEmpty()) {
            // drop the trailing separator
            val histories = ssb.substring(0, ssb.length - 1)

            // clearSearchHistory runs before writeString, so the write under the same keys is the
            // last step.
            clearSearchHistory(context, type)

            SPConfig.writeString(
                context,
                "sp_key_custom_search_history",
                "sp_name_custom_search_history" + type,
                histories
            )
        } else {
            clearSearchHistory(context, type)
        }
    }

    /**
     * Returns the raw stored entry whose display name equals displayKey, or an empty string when
     * there is no history or no match; the result is never null.
     */
    fun getSaveHistory(displayKey: String, type: String): String? {
        var realKay = ""
        val history = SPConfig.readString(
            context,
            "sp_key_custom_search_history",
            "sp_name_custom_search_history" + type
        )
        if (!TextUtils.isEmpty(history)) {
            val temps = history
                .split(",".toRegex())
                .toTypedArray()

            val itemList = parseItems(temps)
            var i = 0
            while (i < itemList.size) {
                // The loop does not stop on a match, so when several entries share a name, the
                // last one wins.
                if (itemList[i] == displayKey && temps.size > i) {
                    realKay = temps[i]
                }
                ++i
            }
        }

        return realKay
    }

    private fun parseItems(itemArray: Array<String>): ArrayList<String> {
        val itemNameList: ArrayList<String> = ArrayList()
        for (item in itemArray){
            // A null item becomes an empty string so that no entry is skipped and the indexes stay
            // aligned with the raw array.
            var itemName = FundSearchModel.Data().assembleModel(item).item
            if (itemName == null) {
                itemName = ""
            }
            itemNameList.add(itemName)
        }

        return itemNameList
    }


}
