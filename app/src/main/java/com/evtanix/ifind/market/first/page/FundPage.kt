/*
 * Provides the fund market tab page. getViewJson picks one of two bundled JSON configurations
 * according to FundUtil.getFundEtfHideSwitch, and getPageInfoExtra reports a fund news data id.
 * While the page is in the foreground, it is registered with AppProvider as a tab-click listener,
 * so a tab click scrolls a ScrollView content view back to the top. onBackground unregisters the
 * page, so the two lifecycle calls must stay paired.
 */
package com.evtanix.ifind.market.first.page

import android.widget.ScrollView
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.first.page.util.FundUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

@PageInfoContent(pageInfoId = "Funds_Trends")//行情界面-基金
class FundPage : HQCenterTabPage(), ITabClick {
    override fun getViewJson(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81042, arrayOfNulls(0), String::class.java)
        // With the switch on it returns fund.json, otherwise fund_9.20.0.json; a supported patch
        // result takes precedence over both.
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else if (FundUtil.getFundEtfHideSwitch()) FUND_TAB_JSON else FUND_TAB_JSON_9_20_0
    }

    override fun onForeground(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 81043, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onForeground(type)
        // Paired with removeTabClick in onBackground; dropping either call would leave the page
        // registered after it leaves the foreground, or never registered at all.
        AppProvider.instance.addTabClick(this)
    }

    override fun onBackground(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 81044, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onBackground(type)
        AppProvider.instance.removeTabClick(this)
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        if (PatchProxy.proxy(arrayOf(old, newIndex), this, changeQuickRedirect, false, 81045, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // old and newIndex are not used, so any tab click scrolls to the top; nothing happens when
        // the content view is not a ScrollView.
        if (contentView is ScrollView) {
            (contentView as ScrollView).smoothScrollTo(0, 0)
        }
    }

    override fun getPageInfoExtra(): JSONObject {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81046, arrayOfNulls(0), JSONObject::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as JSONObject
        }
        val jsonObject = JSONObject()
        jsonObject.put("dataId", "everywhere_fundMarcoNewsList")
        return jsonObject
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val FUND_TAB_JSON = "json/fund.json"
        private const val FUND_TAB_JSON_9_20_0 = "json/fund_9.20.0.json"
    }
}
