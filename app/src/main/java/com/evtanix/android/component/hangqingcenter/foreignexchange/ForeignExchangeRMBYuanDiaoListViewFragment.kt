/*
 * Routed list page that swaps in a tab-list-with-filter layout and feeds that view tabs parsed
 * from cached JSON. After the parent's onContentViewCreated runs, it looks up tab_list_container.
 * Only if that view is a ForeignExchangeTabListWithFilterView does it read the cache for
 * configPath and pass the parsed tabs to setConfig.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import android.view.View
import com.google.gson.JsonParseException
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.HexinUtils
import com.squareup.moshi.Types

@FragmentInfo(cbasId = "renminbiwaihuiyuandiao",
        title = "人民币外汇远掉")
@RouterUri(path = ["ifind.id/11172"])
open class ForeignExchangeRMBYuanDiaoListViewFragment : ForeignExchangeConfigListViewFragment() {

    override var configPath: String = "foreign/rmb_foreign_yuandiao.json"

    override fun onContentViewCreated(contentView: View) {
        super.onContentViewCreated(contentView)
        contentView.findViewById<View>(R.id.tab_list_container)?.also { view ->
            if (view is ForeignExchangeTabListWithFilterView) {
                // Parse the cached tab configuration and hand it to the filter view
                val json = ModelParser.getTabJsonStringCache(context, configPath)
                try {
                    // Moshi's Types only builds the List<ForeignExchangeTab> type here, and Gson
                    // does the parsing with it. Malformed JSON is caught and logged, so the view
                    // never gets a config.
                    val type = Types.newParameterizedType(List::class.java, ForeignExchangeConfigModel.ForeignExchangeTab::class.java)
                    val tabList = HexinUtils.getGson().fromJson<MutableList<ForeignExchangeConfigModel.ForeignExchangeTab>>(json, type)
                    view.setConfig(tabList)
                } catch (e: JsonParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.page_foreign_exchange_tab_list_with_filter_view
    }
}
