/*
 * Shows a market page whose content view is a QuanqiuMarketCommonPageLayout and passes most
 * lifecycle events on to it. onContentViewCreated must run first: it casts the view, turns the
 * string from ViewModelManager.parse(context, config) into a QuanQiuMarketModel with Gson, and
 * gives that model to the layout. Each time the page comes to the front, it sends a SHOW event and
 * asks the layout for data. A page-info JSON string can later replace the layout's model.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import android.view.View

import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.firstpage.feed.tab.ITabClick
import com.evtanix.android.ui.frameworkjson.model.ViewModelManager
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.HQPageInfoListener
import com.evtanix.ifind.market.first.page.HQTitleAbstractPage
import com.evtanix.ifind.market.first.page.quanqiu.model.QuanQiuMarketModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.HexinUtils
import com.zenvivo.event_capture_api.event.Action

@PageInfoContent(pageInfoId = "Trends")
class QuanqiuMarketCommonPage() : HQTitleAbstractPage(), Component, ITabClick, HQPageInfoListener {

    /**
     * Null until onContentViewCreated sets it; onForeground handles the null case.
     */
    private var model: QuanQiuMarketModel? = null
    /**
     * Set only in onContentViewCreated, so calling any override that uses it before then throws
     * UninitializedPropertyAccessException.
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

    override fun onPageFinishInflate() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.hq_page_common_quanqiu_market_hangqing
    }

    override fun getPageInfoModel(): PageInfoModel? {
        val pageInfoModel = PageInfoModel()
        // The page id comes from CurPageInfoManager for this instance, and the cards are whatever
        // the layout reports right now.
        pageInfoModel.pageId = CurPageInfoManager.getInstance().getPageInfoId(this)
        pageInfoModel.cards = marketCommonPageLayout.getPageInfoModels()
        return pageInfoModel
    }

    override fun onPageInfoChanged(pageInfo: String?) {
        // The parsed model goes only to the layout; the model field keeps the config model, and
        // the SHOW event in onForeground still reads from it.
        val model = HexinUtils.getGson().fromJson(pageInfo, QuanQiuMarketModel::class.java)
        marketCommonPageLayout.setModel(model)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        marketCommonPageLayout.onBackground()
    }

    override fun onContentViewCreated(view: View) {
        // The cast requires the root of the layout resource to be a QuanqiuMarketCommonPageLayout,
        // otherwise it throws ClassCastException.
        marketCommonPageLayout = view as QuanqiuMarketCommonPageLayout
        model = HexinUtils.getGson().fromJson(ViewModelManager.parse(context, config), QuanQiuMarketModel::class.java)
        marketCommonPageLayout.setModel(model)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        // Sends an empty id when the model or its pageCbas is null.
        NewCBASBuilder().send(model?.pageCbas ?: "", Action.SHOW, false)
        // Data is requested each time the page comes to the front, before the layout's own
        // foreground hook runs.
        marketCommonPageLayout.requestDate()
        marketCommonPageLayout.onForeground()
    }

    override fun onRemove() {
        super.onRemove()
        marketCommonPageLayout.onRemove()
    }

    override fun onTabClick(old: Int, newIndex: Int) {
        // Scrolls the layout back to the top whatever the old and new tab indices are.
        marketCommonPageLayout.pageGoTop()
    }
}
