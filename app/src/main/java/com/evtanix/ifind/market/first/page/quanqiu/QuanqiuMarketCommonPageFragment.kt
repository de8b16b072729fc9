/*
 * Fragment form of the same market page: its content view is a QuanqiuMarketCommonPageLayout that
 * receives lifecycle and tab events. onContentViewCreated has to run before anything else touches
 * the layout or the model, because both are lateinit. There it parses the fixed asset config into
 * a QuanQiuMarketModel with Gson and passes it on. Each time the fragment comes to the front, it
 * sends a SHOW event with the model's pageCbas, then requests data. It is reachable through its
 * router path.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import android.view.View

import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.HQTitleAbstractPageFragment
import com.evtanix.ifind.market.first.page.quanqiu.model.QuanQiuMarketModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.event_capture_api.event.Action

@RouterUri(path = ["ifind.id/11158"])
@PageInfoContent(pageInfoId = "Trends")
@FragmentInfo(cbasId = "xinjiaposhichang", title = "新加坡市场")
open class QuanqiuMarketCommonPageFragment :HQTitleAbstractPageFragment(), Component, ITabClick {

    /**
     * Non-null once onContentViewCreated parses the config; reading it earlier, for example in
     * onForeground, throws.
     */
    private lateinit var model: QuanQiuMarketModel
    /**
     * Assigned by casting the content view; any lifecycle forward before that throws.
     */
    private lateinit var marketCommonPageLayout: QuanqiuMarketCommonPageLayout
    private val pageName = "SingaporePage"

    override fun OnNotifyProcess(url: String?): Int {

        return 0
    }

    override fun onBackground() {

    }

    override fun onForeground() {

    }

    override fun getBottomVisible(): Boolean = true

    override fun parseRuntimeParam(param: EQParam?) {

    }

    /**
     * Fixed asset path; the config read in onContentViewCreated resolves to this getter.
     */
    override fun getConfig(): String {
        return "json/singapore_market.json"
    }


    override fun onPageFinishInflate() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.hq_page_common_quanqiu_market_hangqing
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        // The pageId comes from CurPageInfoManager for this fragment, and the cards are taken from
        // the layout's current state.
        pageInfoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        pageInfoModel.cards = marketCommonPageLayout.getPageInfoModels()
        return pageInfoModel
    }

    override fun onBackground(type: Int) {
        // The base class handles the event first, then the layout pauses its own work.
        super.onBackground(type)
        marketCommonPageLayout.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        // Throws ClassCastException if the layout resource's root view is another type.
        marketCommonPageLayout = view as QuanqiuMarketCommonPageLayout
        model = HexinUtils.getGson().fromJson(ViewModelManager.parse(context, config), QuanQiuMarketModel::class.java)
        marketCommonPageLayout.setModel(model)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // A null pageCbas becomes an empty id rather than skipping the event.
        NewCBASBuilder().send(model.pageCbas ?: "", Action.SHOW, false)
        // A fresh data request is made on every return to the front, not only the first one.
        marketCommonPageLayout.requestDate()
        marketCommonPageLayout.onForeground()
    }

    override fun onRemove() {
        super.onRemove()
        marketCommonPageLayout.onRemove()
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        // Any tab click, including one on the same index, scrolls the layout to the top.
        marketCommonPageLayout.pageGoTop()
    }
}
