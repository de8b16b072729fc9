/*
 * Mirrors FundPage as a fragment under a router path. getConfigPath chooses between the same two
 * fund JSON assets using FundUtil.getFundEtfHideSwitch. The same tab-click registration runs
 * across onForeground and onBackground, and getPageInfoData returns the fund news data id. A tab
 * click scrolls a ScrollView content view back to the top.
 */
package com.evtanix.ifind.market.first.page

import android.widget.ScrollView
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.market.first.page.util.FundUtil
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

@PageInfoContent(pageInfoId = "Funds_Trends")//行情界面-基金趋势
@FragmentInfo(cbasId = "jijin\$marketJiJin", title = "基金")
@RouterUri(path = ["ifind.id/2315"])
public class FundPageFragment : HQCenterTabPageFragment(), ITabClick {
    override fun getConfigPath(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81047, arrayOfNulls(0), String::class.java)
        // Unlike FundPage, the asset paths are written inline here, so a renamed asset must be
        // changed in both files.
        return if (patchProxyResult.isSupported) patchProxyResult.result as String else if (FundUtil.getFundEtfHideSwitch()) "json/fund.json" else "json/fund_9.20.0.json"
    }

    override fun onForeground(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 81048, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onForeground(type)
        // The registration with AppProvider lasts until onBackground removes it, and the same
        // instance is passed to both calls.
        AppProvider.instance.addTabClick(this)
    }

    override fun onBackground(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 81049, arrayOf(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onBackground(type)
        AppProvider.instance.removeTabClick(this)
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        if (PatchProxy.proxy(arrayOf(old, newIndex), this, changeQuickRedirect, false, 81050, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Both indices are ignored: every tab click resets the scroll to the top, and a content
        // view that is not a ScrollView is left alone.
        if (contentView is ScrollView) {
            (contentView as ScrollView).smoothScrollTo(0, 0)
        }
    }

    override fun getPageInfoData(): JSONObject {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81051, arrayOfNulls(0), JSONObject::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as JSONObject
        }
        val jsonObject = JSONObject()
        // This is the same dataId as FundPage, but it is exposed through getPageInfoData rather
        // than getPageInfoExtra.
        jsonObject.put("dataId", "everywhere_fundMarcoNewsList")
        return jsonObject
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
