/*
 * Shows a page whose content view, once created, is set up from a cached JSON tab definition. The
 * page looks up the layout's container as a ForeignExchangeListView, reads the JSON cached under
 * configPath through ModelParser, parses it with Gson into a ForeignExchangeTab and passes it to
 * the view. configPath is read only in onContentViewCreated, so it must be set before then.
 */
package com.evtanix.android.component.hangqingcenter.foreignexchange

import android.view.View
import com.google.gson.JsonParseException
import com.evtanix.android.ui.frameworkjson.model.ModelParser
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.router.annotation.RouterUri
import com.evtanix.util.HexinUtils
import com.fennevex.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 国际外汇
 */
@FragmentInfo(cbasId = "guojiwaihui", title = "国际外汇")
@RouterUri(path = ["ifind.id/11169"])
open class ForeignExchangeConfigListViewFragment : PageFragment() {

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onContentViewCreated(view: View) {
        // When PatchProxy reports the call as supported, the body is skipped, including the super
        // call and the view setup.
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view
                ), this, changeQuickRedirect, false, 24954, arrayOf<Class<*>?>(
                    View::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onContentViewCreated(view)
        (view.findViewById<View>(R.id.container) as? ForeignExchangeListView)?.let { v ->
            val json = ModelParser.getTabJsonStringCache(context, configPath)
            try {
                val config = HexinUtils.getGson().fromJson(json, ForeignExchangeConfigModel.ForeignExchangeTab::class.java)
                v.setConfig(config)
            } catch (e: JsonParseException) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutResId(): Int = com.evtanix.ifind.android.R.layout.page_foreign_exchange_list_view

    /**
     * This is the key passed to ModelParser.getTabJsonStringCache. It is open so a subclass can
     * point the same page at another tab file.
     */
    open var configPath = "foreign/international_foreign.json"
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf(
                        value
                    ), this, changeQuickRedirect, false, 24953, arrayOf(
                        String::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }
}
