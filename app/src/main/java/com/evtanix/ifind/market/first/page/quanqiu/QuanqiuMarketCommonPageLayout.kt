/*
 * Builds a market list page whose tabs, headers, field ids, sort rules, request templates, frame
 * id and CBAS prefixes all come from the QuanQiuMarketModel passed to setModel. Nothing is
 * inflated until a model is set. The index bar at the top is fed by
 * QuanqiuMarketCommonIndexRequestManager, which reports back through indexDataReceive; that result
 * is posted to the main thread before the view is updated. requestDate fires the index request and
 * then the list request for the selected tab, and stopRequestDate cancels both.
 */
package com.evtanix.ifind.market.first.page.quanqiu

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode
import com.evtanix.ifind.market.first.page.gangmeigu.AbstractGangMeiGuPage
import com.evtanix.ifind.market.first.page.gangmeigu.GangMeiGuAdsorbentLayout
import com.evtanix.ifind.market.first.page.quanqiu.model.QuanQiuMarketModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.middleware.data.StuffBaseStruct

class QuanqiuMarketCommonPageLayout : AbstractGangMeiGuPage, NetWorkClinet, QuanqiuMarketCommonIndexRequestManager.OnSingaporePageLayoutListener {

    /**
     * Created in initTopContentView with this layout as its listener; it stays null until then, so
     * every use goes through a null-safe call.
     */
    var indexRequestManager: QuanqiuMarketCommonIndexRequestManager? = null

    lateinit var mUsFeaturedStockListTitle: TextView

    /**
     * Makes inflateView run the base inflation at most once while this flag stays true.
     */
    var isInitView: Boolean = false

    private var model: QuanQiuMarketModel? = null

    /**
     * Inflation is a no-op if already done, so a later call keeps the existing views but still
     * gives the index manager the new model and has it notify.
     */
    fun setModel(model: QuanQiuMarketModel?) {
        this.model = model
        inflateView()
        indexRequestManager?.setMarketModel(model)
        indexRequestManager?.notifyDataReceived()
    }

    /**
     * Invoked only from the Runnable posted in indexDataReceive, so updateGuzhiView runs on the
     * main thread.
     */
    private fun postUpdateGuzhiView(layout: QuanqiuMarketCommonPageLayout, hqDataModel: HQDataModel) {
        layout.updateGuzhiView(hqDataModel)
    }

    private fun sendZhiShuBarRequest() {
        indexRequestManager?.start()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun addBankuaiViews() {
    }

    /**
     * Clears the index container's margins after the base class builds the bar; this cast throws
     * ClassCastException if the container's params are not LinearLayout.LayoutParams.
     */
    override fun addZhiShuBar(cbasPre: String) {
        super.addZhiShuBar(cbasPre)
        val layoutParams = llIndexContainer.layoutParams as LinearLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        llIndexContainer.layoutParams = layoutParams
    }

    override fun defaultSortIDS(): IntArray? {
        return model?.list?.defaultSortIds
    }

    /**
     * Returns one entry with the index card JSON when the index container is visible, otherwise an
     * empty list; it never returns null.
     */
    fun getPageInfoModels(): ArrayList<PageInfoModel>? {
        val arrayList = ArrayList<PageInfoModel>()
        if (CurPageInfoManager.getInstance().isViewVisible(llIndexContainer)) {
            val pageInfoModel = PageInfoModel()
            pageInfoModel.pageId = ""
            pageInfoModel.cardData = mIndexCardAdapter?.stockJson
            arrayList.add(pageInfoModel)
        }
        return arrayList
    }

    /**
     * A true currentSortOrder maps to sortType 0 and false to 1, and the tab's template is filled
     * as (sortType, sortId), e.g. true and id 10 give 0 then 10. A tabIndex beyond the model's
     * templates throws ArrayIndexOutOfBoundsException.
     */
    override fun getRequestText(tabIndex: Int): String? {
        val sortId = headerBar.currentSortId
        val sortType: Int = if (headerBar.currentSortOrder) 0 else 1
        val listText = provideRequestText()[tabIndex]
        return String.format(listText, *arrayOf(sortType, sortId))
    }

    /**
     * All zeros, one per field id of that tab, e.g. 5 ids give [0,0,0,0,0].
     */
    override fun getTabDefaultSortOrder(currentTab: Int): IntArray {
        return IntArray(provideIDS()[currentTab].size)
    }

    /**
     * View updates must happen on the main thread, so the update is posted there through
     * GlobalHandler.
     */
    override fun indexDataReceive(hqDataModel: HQDataModel) {
        GlobalHandler.runOnMain(Runnable {
            postUpdateGuzhiView(this, hqDataModel)
        })
    }

    /**
     * Skips inflation until a model exists, because every provideXxx method reads its values from
     * it.
     */
    override fun inflateView() {
        if (isInitView || model == null) return
        super.inflateView()
        isInitView = true
    }

    /**
     * The inflated root must be a GangMeiGuAdsorbentLayout, or the cast throws.
     */
    override fun initAdsorbentContent() {
        val view = LayoutInflater.from(context).inflate(R.layout.gangmeigu_us_list_title_layout, null, false)
        adsorbentLayout = view as GangMeiGuAdsorbentLayout
        mUsFeaturedStockListTitle = adsorbentLayout.findViewById<View>(R.id.featured_list_title) as TextView
    }

    override fun initTheme() {
        super.initTheme()
        mIndexCardAdapter?.updateTheme()
        initTopContentTheme()
    }

    override fun initTopContentView() {
        indexRequestManager = QuanqiuMarketCommonIndexRequestManager(context)
        indexRequestManager?.setPageLayoutListener(this)
        // Falls back to an empty prefix when the model or its index section is missing.
        addZhiShuBar(model?.index?.cbasPre ?: "")
    }

    override fun lock() {
    }

    override fun needRequestWhenScroll(): Boolean {
        return true
    }

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    /**
     * Rebinds the index cards and header bar so they redraw for the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        mIndexCardAdapter?.notifyDataSetChanged()
        refreshHeaderBar()
    }

    override fun onForeground() {
        needReload()
        tabBar?.setTabBarBackground()
    }

    override fun onPageFinishInflate() {
    }

    /**
     * Unregisters this layout from ThemeManager theme-change callbacks when the page is removed.
     */
    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun parseRuntimeParam(p0: EQParam?) {
    }

    override fun provideFrameId(): Int {
        // 0 when no model has been set.
        return model?.list?.frameId ?: 0
    }

    override fun provideHeaderNames(): Array<Array<String>>? {
        return model?.list?.headerNames
    }

    override fun provideIDS(): Array<IntArray> {
        return model?.list?.ids ?: emptyArray()
    }

    override fun providePageCBASPre(): String {
        return model?.list?.pageCBASPre ?: ""
    }

    override fun providePageIds(): IntArray? {
        return model?.list?.pageIds
    }

    override fun provideRequestText(): Array<String> {
        return model?.list?.requestText ?: emptyArray()
    }

    override fun provideTabCBASPres(): Array<String>? {
        return model?.list?.tabCBASPres
    }

    override fun provideTabNames(): Array<String>? {
        return model?.list?.tabNames
    }

    override fun receive(p0: StuffBaseStruct?) {
    }

    override fun request() {
    }

    /**
     * The index bar request goes out before the list request for the currently selected tab.
     */
    override fun requestDate() {
        sendZhiShuBarRequest()
        sendRequest(tabBar.currentSelectIndex)
    }

    override fun sendTabChangeCBAS(targetIndex: Int) {
        super.sendTabChangeCBAS(targetIndex)
        // Sends only when targetIndex has a tab name: a click event named prefix plus
        // hangQingList_tabClick, and the adapter's detail-click params set with the same tab name.
        if ((provideTabNames()?.size ?: 0) > targetIndex) {
            NewCBASBuilder().addParam("tabName", provideTabNames()?.get(targetIndex)).send(providePageCBASPre() + "hangQingList_tabClick")
            adapter?.setCbasParams("", providePageCBASPre() + "hangQingList_viewDetail", provideTabNames()?.get(targetIndex))
        }
    }

    /**
     * Counterpart of requestDate: cancels the index manager's requests, then the list request.
     */
    fun stopRequestDate() {
        indexRequestManager?.cancelRequests()
        removeRequest()
    }

    override fun unSortAbleIDS(): Array<IntArray>? {
        return model?.list?.unSortIds
    }

    override fun unlock() {
    }

    override fun updateHkUsListData(p0: HkUsHQHybridDataMode?) {
    }

    /**
     * The paged template is filled as (rowCount, startRow, sortType, sortId), e.g. 20 rows from
     * row 40 in order false on id 3 give 20, 40, 1, 3.
     */
    override fun getRequestText(tabIndex: Int, startRow: Int, rowCount: Int): String? {
        val sortId = headerBar.currentSortId
        val sortType: Int = if (headerBar.currentSortOrder) 0 else 1
        val listText = provideRequestText()[tabIndex]
        return String.format(listText, *arrayOf(rowCount, startRow, sortType, sortId))
    }

}
