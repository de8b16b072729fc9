/*
 * Builds the US market quote page and drives its data requests, stacking an index bar, a
 * statistics web chart, industry and concept plate lists, and futures and treasury chart lists
 * above a featured ranking list. The view setup chain (initTopContentView, then addBankuaiViews)
 * creates the adapters, period list and request managers, and requestDate later uses them to send
 * every module's request. Period tab clicks on either plate come back through onPlatePeriodChange,
 * which switches that plate's manager to the new period and sends click statistics. Ranking-list
 * request texts are built by formatting patterns from USFeaturedListManager with the header bar's
 * current sort id and order, and index-bar table data arrives through receive.
 */
package com.evtanix.ifind.market.first.page.gangmeigu

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.pageinfo.CurPageInfoManager
import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.android.component.hangqing.gangmeigu.tradestate.UsFeaturedListTradeStateChange
import com.evtanix.android.component.hangqingcenter.HQDataModel
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.warrant.morepage.model.HkUsHQHybridDataMode
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.MeiguChartPlateLayout
import com.evtanix.ifind.market.first.page.gangmeigu.hangqingchart.MeiguChartPlateRequestManager
import com.evtanix.ifind.market.first.page.gangmeigu.plate.AdvancerPlateAdapter
import com.evtanix.ifind.market.first.page.gangmeigu.plate.HkUsPlateLayout
import com.evtanix.ifind.market.first.page.gangmeigu.plate.OnPlatePeriodChangeListener
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlateDataModel
import com.evtanix.ifind.market.first.page.gangmeigu.plate.PlatePeriodBean
import com.evtanix.ifind.market.first.page.gangmeigu.plate.UsPlatePeriodProvider
import com.evtanix.ifind.market.first.page.gangmeigu.plate.UsPlatePeriodRequestManager
import com.evtanix.ifind.market.first.page.gangmeigu.tradestate.USFeaturedListManager
import com.evtanix.ifind.market.first.page.gangmeigu.web.HkUsWebContainer
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.constants.HQDataConstant
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffTableStruct
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 美股行情主页面
 */
@SuppressLint("ViewConstructor")
class MeiguHangQingPageLayout : AbstractGangMeiGuPage, NetWorkClinet,
    OnPlatePeriodChangeListener, UsFeaturedListTradeStateChange {

    /**统计数据容器*/
    private var statisticalWebContainer: HkUsWebContainer? = null

    /**期货主力图容器*/
    private var futuresChartLayout: MeiguChartPlateLayout? = null

    /**美股国债图容器*/
    private var treasuryChartLayout: MeiguChartPlateLayout? = null
    /**
     * Adapters for the two plate lists; onPlatePeriodChange passes them the chosen period's cbas
     * name so later clicks are tagged with that period.
     */
    private var industryAdapter: AdvancerPlateAdapter? = null
    private var conceptAdapter: AdvancerPlateAdapter? = null
    /**
     * Created in addBankuaiViews; requestDate sends their requests and onPlatePeriodChange
     * switches their period, so both stay null until the plate views are built.
     */
    private var industryPeriodManager: UsPlatePeriodRequestManager? = null
    private var conceptPeriodManager: UsPlatePeriodRequestManager? = null
    /**
     * Request managers bound to the futures and treasury chart layouts; requestDate sends with
     * them, and getPageInfoModels reads their request JSON.
     */
    private var futuresRequestManager: MeiguChartPlateRequestManager? = null
    private var treasuryRequestManager: MeiguChartPlateRequestManager? = null
    /**
     * Period tabs shared by both plates; onPlatePeriodChange treats the listener's target argument
     * as an index into this list.
     */
    private var mPeriodList: ArrayList<PlatePeriodBean>? = null
    /**
     * Assigned only in initAdsorbentContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var featuredTitleView: TextView

    /**
     * @param context 上下文对象
     */
    constructor(context: Context) : super(context)

    /**
     * @param context 上下文对象
     * @param attrs 属性集
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * @param context 上下文对象
     * @param attrs 属性集
     * @param defStyleAttr 扩展属性
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Page prefix for statistics names.
     */
    override fun providePageCBASPre(): String {
        return "meigu"
    }

    /**
     * Inflates the treasury chart list, binds its request manager and adds it to the top content.
     */
    private fun addTreasuryChart() {
        treasuryChartLayout =
            LayoutInflater.from(context).inflate(R.layout.meigu_chart_plate_list_layout, null) as MeiguChartPlateLayout
        // The manager is created right after inflation, and only this one has isHkUs set to true.
        treasuryRequestManager = MeiguChartPlateRequestManager(treasuryChartLayout!!).apply {
            isHkUs = true
        }
        val title = context.resources.getString(R.string.us_treasurys)
        treasuryChartLayout!!.setTitleText(title)
        // Frame id for jumping from a row to its chart, set in the same way as the futures
        // chart's.
        treasuryChartLayout!!.setGotoFrameId(11148)
        treasuryChartLayout!!.setCbasPre("marketMeiGu_meiGuoGuoZhai")
        addTopContentChild(treasuryChartLayout)
    }

    /**
     * Same structure as the treasury chart, but it widens the adapter's first column and builds
     * its manager after the layout is configured.
     */
    private fun addFuturesChart() {
        futuresChartLayout =
            LayoutInflater.from(context).inflate(R.layout.meigu_chart_plate_list_layout, null) as MeiguChartPlateLayout
        val title = context.resources.getString(R.string.future_main_force)
        futuresChartLayout!!.setTitleText(title)
        //注册点击板块列表跳转图表的消息id
        futuresChartLayout!!.setGotoFrameId(11147)
        futuresChartLayout!!.adapter.setFirstColumnWidth(true)
        futuresChartLayout!!.setCbasPre("marketMeiGu_qiHuoZhuLi")
        futuresRequestManager = MeiguChartPlateRequestManager(futuresChartLayout!!)
        addTopContentChild(futuresChartLayout)
    }

    /**
     * Inflates the web container for the statistics chart; the URL is loaded later, by
     * requestDate, not here.
     */
    private fun addStatisticalChart() {
        statisticalWebContainer =
            LayoutInflater.from(context).inflate(R.layout.gangmeigu_zhangdie_web_layout, null) as HkUsWebContainer
        // Lets the web view change its height, passing a one-dp dimension resource.
        statisticalWebContainer?.setAllowWebViewChangeHeight(true, R.dimen.dp_1)
        statisticalWebContainer?.setTitle(resources.getString(R.string.us_hangqing_statistical_chart_title))
        statisticalWebContainer?.setTimeOutDuration(WEB_TIME_OUT_DURATION)
        statisticalWebContainer?.setBrowserHandleErrorOutSide(true)

        addTopContentChild(statisticalWebContainer)
    }

    /**
     * Refills the list instead of replacing it, so calling this again never duplicates periods and
     * the tab segments that received this list object keep referencing it.
     */
    private fun loadPeriodList() {
        if(mPeriodList == null) {
            mPeriodList = ArrayList()
        }
        mPeriodList?.clear()
        mPeriodList?.addAll(UsPlatePeriodProvider.getPlatePeriodList(context))
    }

    /**
     * Receives a period tab change from either plate layout, identified by plateName, and switches
     * only the matching plate.
     */
    override fun onPlatePeriodChange(plateName: String?, from: Int, to: Int) {
        if (TextUtils.isEmpty(plateName)) {
            Log.debug(TAG, "plateName is null, change period failure.")
            return
        }
        // Example: with three periods, to = 3 or to = -1 is rejected here before the list is
        // indexed.
        if (to < 0 || to >= mPeriodList!!.size) {
            Log.debug(TAG, "illegal period index {}, change period failure.")
            return
        }

        // Collects the dotted statistics path; each known plate branch appends its own segment and
        // a trailing dot.
        val pCbasBuilder = StringBuilder()
        pCbasBuilder.append("meigu.meigu")
        pCbasBuilder.append(".")
        val period = mPeriodList!![to]
        val cbas: String

        // Compared against the plateName values assigned to the layouts in addBankuaiViews.
        if (plateName == PLATE_INDUSTRY) {
            pCbasBuilder.append("hangyebankuai")
            pCbasBuilder.append(".")
            industryAdapter?.setPeriod(period.getCbasPeriod())
            industryPeriodManager!!.switchPeriod(period, requestTextFormat)
            cbas = "hangYeBankuai_tabClick"
        } else if (plateName == PLATE_CONCEPT) {
            pCbasBuilder.append("gainianbankuai")
            pCbasBuilder.append(".")
            conceptAdapter?.setPeriod(period.getCbasPeriod())
            conceptPeriodManager!!.switchPeriod(period, requestTextFormat)
            cbas = "gaiNianBankuai_tabClick"
        } else {
            // An unknown plate name changes no adapter or manager, and the event below is sent as
            // just "marketMeiGu_".
            cbas = ""
        }

        // The earlier branches already end the builder with ".", so the period follows directly.
        // For the industry plate the result is "meigu.meigu.hangyebankuai.<cbasPeriod>". For an
        // unknown plate name it is "meigu.meigu.<cbasPeriod>".
        pCbasBuilder.append(period.getCbasPeriod())
        CBASUtil.sendCbasModel(CbasModel(pCbasBuilder.toString()))

        // A second statistics event named CBAS_PREFIX plus the plate's click name, for example
        // "marketMeiGu_hangYeBankuai_tabClick", carrying the period's display name.
        NewCBASBuilder()
            .addParam("itemName", period.getPeriodName())
            .send(CBAS_PREFIX + cbas)
    }

    /**
     * Builds both plate lists and then appends the futures and treasury charts, so the top content
     * order is industry, concept, futures, treasury.
     */
    override fun addBankuaiViews() {
        industryPlateLayout = LayoutInflater.from(context).inflate(R.layout.hkus_plate_list_layout, null) as HkUsPlateLayout
        conceptPlateLayout = LayoutInflater.from(context).inflate(R.layout.hkus_plate_list_layout, null) as HkUsPlateLayout
        industryPlateLayout?.setTitle(INDUSTRY_PLATE_TITLE)
        // The backslash keeps "$" a literal character in the Kotlin string rather than a template,
        // so the value holds a dotted path and an event name joined by "$".
        industryPlateLayout?.setCbasPreStr("meigu.meigu.hangyebankuai.more\$marketMeiGu_hangYeBanKuai_more")
        conceptPlateLayout?.setTitle(CONCEPT_PLATE_TITLE)
        conceptPlateLayout?.setCbasPreStr("meigu.meigu.gainianbankuai.more\$marketMeiGu_gaiNianBanKuai_more")

        // Must run before initTabSegment and the managers' setPeriod, which read mPeriodList; the
        // managers read index 0, so the provider is expected to return at least one period.
        loadPeriodList()

        // Each plate list shows PLATE_DISPLAY_ITEM_SIZE rows vertically.
        industryPlateLayout?.configRecyclerView(PLATE_DISPLAY_ITEM_SIZE, RecyclerView.VERTICAL, false)
        industryPlateLayout?.plateName = PLATE_INDUSTRY
        industryPlateLayout?.plateId = INDUSTRY_ID
        // Gets the plate's cbas segment first; it is set again once the layout's period cbas is
        // known.
        industryAdapter = AdvancerPlateAdapter(context, industryPlateLayout).apply {
            //传入当前板块的cbas名称
            setPeriod("hangyebankuai")
        }

        industryPlateLayout?.setAdapter(industryAdapter!!)

        industryPlateLayout?.deployExpand(false)
        industryPlateLayout?.deployMoreGroup(true)

        industryPlateLayout?.initTabSegment(mPeriodList)
        industryPlateLayout?.platePeriodChangeListener = this
        // Bound to the layout with the plate name and id, starting on the first period.
        industryPeriodManager = UsPlatePeriodRequestManager(industryPlateLayout!!, PLATE_INDUSTRY, INDUSTRY_ID).apply {
            setPeriod(mPeriodList?.get(0))
        }

        // Joins the layout's current period cbas to the detail-click event name with "$",
        // following the same pattern as the "more" strings.
        industryAdapter?.setPeriod(industryPlateLayout?.getPeriodCbas() + "\$marketMeiGu_hangYeBanKuai_viewDetail")
        industryPlateLayout?.isEmptyViewEnable = true
        industryPlateLayout?.setPeriodEnable(true)

        // The concept plate repeats the industry setup step by step, with its own name, id, title
        // and event names.
        conceptPlateLayout!!.configRecyclerView(PLATE_DISPLAY_ITEM_SIZE, RecyclerView.VERTICAL, false)
        conceptPlateLayout?.plateName = PLATE_CONCEPT
        conceptPlateLayout?.plateId = CONCEPT_ID
        conceptAdapter = AdvancerPlateAdapter(context, conceptPlateLayout).apply {
            //传入当前板块的cbas名称
            setPeriod("gainianbankuai")
        }
        conceptPlateLayout!!.setAdapter(conceptAdapter!!)

        conceptPlateLayout!!.deployExpand(false)
        conceptPlateLayout!!.deployMoreGroup(true)

        conceptPlateLayout?.initTabSegment(mPeriodList)
        conceptPlateLayout?.platePeriodChangeListener = this
        conceptPeriodManager = UsPlatePeriodRequestManager(conceptPlateLayout!!, PLATE_CONCEPT, CONCEPT_ID).apply {
            setPeriod(mPeriodList?.get(0))
        }

        conceptAdapter?.setPeriod(conceptPlateLayout?.getPeriodCbas() + "\$marketMeiGu_gaiNianBanKuai_viewDetail")
        conceptPlateLayout?.isEmptyViewEnable = true
        conceptPlateLayout?.setPeriodEnable(true)

        // Both plates share the first frame argument and differ only in the second.
        industryPlateLayout!!.setGoToFrameParams(3251, 4099)
        conceptPlateLayout!!.setGoToFrameParams(3251, 5022)

        addTopContentChild(industryPlateLayout)
        addTopContentChild(conceptPlateLayout)
        addFuturesChart()
        addTreasuryChart()
    }

    /**
     * Index bar first, then the statistics chart, then the plates and charts, which fixes their
     * order on screen.
     */
    override fun initTopContentView() {
        addZhiShuBar("meigu.meigu.zhishu.\$marketMeiGu_relatedIndexSector_viewDetail")
        addStatisticalChart()
        addBankuaiViews()
    }

    /**
     * Runs after super so the zero margins are the last ones applied to the index container.
     */
    override fun addZhiShuBar(cbasPre: String) {
        super.addZhiShuBar(cbasPre)
        //清除指数容器的外边距
        val params = llIndexContainer.layoutParams as LinearLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
        llIndexContainer.layoutParams = params
    }

    /**
     * Inflates the sticky title bar above the featured list and keeps its title view.
     */
    override fun initAdsorbentContent() {
        adsorbentLayout =
            LayoutInflater.from(context).inflate(R.layout.gangmeigu_us_list_title_layout, null, false) as GangMeiGuAdsorbentLayout
        featuredTitleView = adsorbentLayout.findViewById<View>(R.id.featured_list_title) as TextView
    }

    /**
     * Same frame id passed to the plate, chart and index-bar requests sent by this page.
     */
    override fun provideFrameId(): Int {
        return 5211
    }

    /**
     * The header, id and tab providers below all delegate to USFeaturedListManager, so their
     * arrays line up by tab index.
     */
    override fun provideHeaderNames(): Array<Array<String>>? {
        return USFeaturedListManager.getStateTexts()
    }

    override fun providePageIds(): IntArray? {
        return USFeaturedListManager.getExtraIds()
    }

    override fun provideTabNames(): Array<String>? {
        return USFeaturedListManager.getTitles()
    }

    override fun onPageFinishInflate() {}

    override fun onActivity() {}

    override fun request() {}

    /**
     * Sends the tab click event only when targetIndex is within the tab names; if there are no
     * names the size counts as 0 and nothing is sent.
     */
    override fun sendTabChangeCBAS(targetIndex: Int) {
        super.sendTabChangeCBAS(targetIndex)
        if ((provideTabNames()?.size ?: 0) > targetIndex) {
            NewCBASBuilder()
                .addParam("tabName", provideTabNames()?.get(targetIndex))
                .send("marketMeiGu_hangQingList_tabClick")
            // Re-tags the list adapter so later detail clicks carry the new tab's name.
            adapter?.setCbasParams("", "marketMeiGu_hangQingList_viewDetail", provideTabNames()?.get(targetIndex))
        }
    }

    override fun provideTabCBASPres(): Array<String>? {
        return USFeaturedListManager.getExtraTexts()
    }

    override fun provideRequestText(): Array<String> {
        return USFeaturedListManager.getRequestTexts()
    }

    override fun provideIDS(): Array<IntArray> {
        return USFeaturedListManager.getDataIds()
    }

    override fun unSortAbleIDS(): Array<IntArray>? {
        return USFeaturedListManager.getSharedIds()
    }

    override fun defaultSortIDS(): IntArray? {
        return USFeaturedListManager.getStateIds()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        //功能无需实现
    }

    /**
     * Sends every module's request: index bar, statistics page, current list tab, both plates and
     * both charts.
     */
    override fun requestDate() {
        //请求指数条
        sendZhiShuBarRequest()
        //请求统计数据
        if (statisticalWebContainer != null) {
            // The first visit loads the URL; after onForeground clears isFirstInPage, the
            // container only reloads if it decides to.
            if (isFirstInPage) {
                statisticalWebContainer?.loadUrl(MarketUtil.getUrlByKey(US_STATISTICAL_URL))
            } else {
                statisticalWebContainer?.reloadUrlIfNeed()
            }
        }
        // Requests the featured list for whichever tab is selected now.
        sendRequest(tabBar.currentSelectIndex)
        // Both plates use the same frame and page ids, sort ids and request template, and differ
        // only in the manager that holds their plate id and period.
        industryPeriodManager?.sendRequest(5211, 4115,
            plateSortIds, requestTextFormat)
        conceptPeriodManager?.sendRequest(5211, 4115,
            plateSortIds, requestTextFormat)
        //请求期货主力图
        futuresRequestManager?.sendRequest(
            5211,
            1282,
            HQDataConstant.FUTURE_MAIN_FORCE_DATA_IDS,
            futuresRequestText
        )
        //请求美股国债主力图
        treasuryRequestManager?.sendRequest(
            5211,
            1959,
            HQDataConstant.US_TREASURY_DATA_IDS,
            bondsRequestText
        )

    }

    /**
     * Sends the same index-bar query, 3 rows starting at row 0, twice under one handler id: once
     * buffered and once with acknowledgment, so replies reach receive on this object.
     */
    private fun sendZhiShuBarRequest() {
        val handler = QueueManagement.getInstanceId(this)

        MarketRequest.sendBufferedRequest(
            5211,
            1676,
            handler,
            "rowcount=3\r\nstartrow=0\r\nclassifyId=5"
        )
        MarketRequest.sendRequestWithAck(
            5211,
            1676,
            handler,
            "rowcount=3\r\nstartrow=0\r\nclassifyId=5",
            true,
            true
        )
    }

    /**
     * Pauses the web container and calls the chart managers with the same frame and page ids used
     * in requestDate.
     */
    override fun onBackground() {
        statisticalWebContainer?.onBackground()
        futuresRequestManager?.requestPage(5211, 1282)
        treasuryRequestManager?.requestPage(5211, 1959)
    }

    /**
     * Clears isFirstInPage after reload handling, so the next requestDate calls reloadUrlIfNeed
     * instead of loadUrl.
     */
    override fun onForeground() {
        needReload()
        statisticalWebContainer?.onForeground()
        isFirstInPage = false
    }

    /**
     * Unregisters from ThemeManager and tears down the statistics container.
     */
    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
        statisticalWebContainer!!.onRemove()
    }

    /**
     * Rebuilds both chart lists, refreshes the index cards and the header bar after a
     * configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        futuresChartLayout?.resetRecycleView()
        treasuryChartLayout?.resetRecycleView()
        mIndexCardAdapter?.notifyDataSetChanged()
        refreshHeaderBar()
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        statisticalWebContainer?.initTheme()
    }

    /**
     * Resends the current tab's request for the new header through GlobalHandler.runOnMain, so the
     * work runs on the main thread.
     */
    override fun notifyTradeStateChange() {
        GlobalHandler.runOnMain { sendRequestOnHeaderChange(tabBar.currentSelectIndex) }
    }

    /**
     * Applies the theme to the base page, plates, index cards, top content and both charts.
     */
    override fun initTheme() {
        super.initTheme()
        initBanKuaiTheme()
        mIndexCardAdapter?.updateTheme()
        industryPlateLayout?.initTheme()
        conceptPlateLayout?.initTheme()
        initTopContentTheme()
        futuresChartLayout?.initTheme()
        treasuryChartLayout?.initTheme()
    }

    override fun lock() {
        // 当前不需要实现加锁解锁实时行情推送
    }

    override fun unlock() {
        // 当前不需要实现加锁解锁实时行情推送
    }

    /**
     * The pattern's first placeholder gets the sort order (0 when currentSortOrder is true,
     * otherwise 1) and the second gets the sort id; for example, true with id 34818 formats as (0,
     * 34818).
     */
    override fun getRequestText(tabIndex: Int): String? {
        val sortId = headerBar.currentSortId
        val sortOrder = if (headerBar.currentSortOrder) 0 else 1
        val pattern = provideRequestText()[tabIndex]
        return String.format(pattern, sortOrder, sortId)
    }

    /**
     * Paging variant: the arguments go in as rowCount, startRow, sortOrder, sortId, so this tab's
     * pattern must have its placeholders in that order.
     */
    override fun getRequestText(tabIndex: Int, startRow: Int, rowCount: Int): String? {
        val sortId = headerBar.currentSortId
        val sortOrder = if (headerBar.currentSortOrder) 0 else 1
        val pattern = provideRequestText()[tabIndex]
        return String.format(pattern, rowCount, startRow, sortOrder, sortId)
    }

    override fun getTabDefaultSortOrder(currentTab: Int): IntArray {
        // One zero per data id of the tab, for example three ids give [0, 0, 0].
        return IntArray(provideIDS()[currentTab].size)
    }

    /**
     * Only table replies are handled; each is parsed with the valuation id set and applied to the
     * views on the main thread, and other struct types are ignored.
     */
    override fun receive(struct: StuffBaseStruct?) {
        if (struct is StuffTableStruct) {
            val model = HQDataModel.parseStuffTableStruct(struct, HQDataConstant.MEIGU_GUZHI_IDS)
            GlobalHandler.runOnMain { updateGuzhiView(model) }
        }
    }

    override fun needRequestWhenScroll(): Boolean {
        return true
    }

    override fun updateHkUsListData(mode: HkUsHQHybridDataMode?) {}

    /**
     * 收集当前可见模块的页面信息
     */
    fun getPageInfoModels(): ArrayList<PageInfoModel>? {
        // Adds one model for each module that CurPageInfoManager reports as visible, in page
        // order; an empty list means none is visible.
        val list = ArrayList<PageInfoModel>()
        if (CurPageInfoManager.getInstance().isViewVisible(llIndexContainer)) {
            val model = PageInfoModel()
            // The index card uses an empty page id and its adapter's stock JSON.
            model.pageId = ""
            model.cardData = mIndexCardAdapter?.stockJson
            list.add(model)
        }
        if (CurPageInfoManager.getInstance().isViewVisible(industryPlateLayout)) {
            val model = PageInfoModel()
            model.pageId = MODULE_SECTORS
            // Each plate becomes a "stock" array of "stockCode,marketID" strings; a null model
            // still yields an empty array.
            val stockModel = industryPlateLayout.stockModel as ArrayList<PlateDataModel>?
            val info = JSONObject()
            val array = JSONArray()
            if (stockModel != null) {
                for (plate in stockModel) {
                    array.put(plate.stockCode + "," + plate.marketID)
                }
            }
            try {
                info.put("stock", array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            model.cardData = info
            list.add(model)
        }
        if (CurPageInfoManager.getInstance().isViewVisible(conceptPlateLayout)) {
            val model = PageInfoModel()
            model.pageId = MODULE_CONCEPTUAL
            // Same serialization as the industry plate, under its own module id.
            val stockModel = conceptPlateLayout.stockModel as ArrayList<PlateDataModel>?
            val info = JSONObject()
            val array = JSONArray()
            if (stockModel != null) {
                for (plate in stockModel) {
                    array.put(plate.stockCode + "," + plate.marketID)
                }
            }
            try {
                info.put("stock", array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            model.cardData = info
            list.add(model)
        }
        if (CurPageInfoManager.getInstance().isViewVisible(futuresChartLayout)) {
            val model = PageInfoModel()
            model.pageId = MODULE_FUTURES
            // The chart modules report the JSON their request managers build, which is null when
            // the manager is null.
            model.cardData = futuresRequestManager?.buildRequestJson()
            list.add(model)
        }
        if (CurPageInfoManager.getInstance().isViewVisible(treasuryChartLayout)) {
            val model = PageInfoModel()
            model.pageId = MODULE_BONDS
            model.cardData = treasuryRequestManager?.buildRequestJson()
            list.add(model)
        }
        if (CurPageInfoManager.getInstance().isViewVisible(listComponent)) {
            val model = PageInfoModel()
            model.pageId = MODULE_RANKINGS
            // These stay -1 when there is no list or its layout manager is not a
            // LinearLayoutManager, and getStockListJson then receives -1 for both.
            var firstPosition = -1
            var lastPosition = -1
            if (listComponent != null) {
                val layoutManager = listComponent.recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    firstPosition = layoutManager.findFirstVisibleItemPosition()
                    lastPosition = layoutManager.findLastVisibleItemPosition()
                }
            }
            // Sends the visible row range so only rows on screen are described.
            model.cardData = CurPageInfoManager.getInstance().getStockListJson(dataModel, firstPosition, lastPosition)
            list.add(model)
        }
        return list
    }

    /**@return industryRequestManager*/
    fun getIndustryRequestManager(): UsPlatePeriodRequestManager? {
        return industryPeriodManager
    }

    /**
     * @param industryRequestManager 要设置成的 industryRequestManager
     */
    fun setIndustryRequestManager(industryRequestManager: UsPlatePeriodRequestManager?) {
        industryPeriodManager = industryRequestManager
    }

    /**@return conceptRequestManager*/
    fun getConceptRequestManager(): UsPlatePeriodRequestManager? {
        return conceptPeriodManager
    }

    /**
     * @param conceptRequestManager 要设置成的 conceptRequestManager
     */
    fun setConceptRequestManager(conceptRequestManager: UsPlatePeriodRequestManager?) {
        conceptPeriodManager = conceptRequestManager
    }

    companion object {
        /**
         * Plate ids, assigned to the layouts and passed to their period managers.
         */
        const val INDUSTRY_ID = 2029
        const val CONCEPT_ID = 2030
        /**
         * Plate names set on the layouts and matched in onPlatePeriodChange to choose the plate.
         */
        const val PLATE_INDUSTRY = "industry"
        const val PLATE_CONCEPT = "concept"
        private val TAG = "MeiguHangQingPageLayout"
        private const val US_STATISTICAL_URL = "url_us_statistical_chart"
        private const val CBAS_PREFIX = "marketMeiGu_"
        private val SECTOR_TAB_INDEX = 1
        private val CONCEPT_TAB_INDEX = 2
        private const val TYPE_INDEX = 0
        private const val TYPE_INDUSTRY = 1
        private const val TYPE_CONCEPT = 2
        private const val PLATE_DISPLAY_ITEM_SIZE = 3
        private const val WEB_TIME_OUT_DURATION = 3000L
        private const val MODULE_SECTORS = "Sectors"
        private const val MODULE_CONCEPTUAL = "Conceptual"
        private const val MODULE_FUTURES = "Futures"
        private const val MODULE_BONDS = "Bonds"
        private const val MODULE_RANKINGS = "Rankings"
        private val moduleNames = ArrayList<String>()
        /**
         * Sort ids passed with both plate requests in requestDate.
         */
        private val plateSortIds =
            intArrayOf(55, 4, 34313, 36103, 35284, 34376, 34377, 34849, 34850, 35279, 35286)
        private val INDUSTRY_PLATE_TITLE = "行业板块"
        private val CONCEPT_PLATE_TITLE = "概念板块"
        /**
         * Fixed chart queries: both sort on the same id in order 0, the futures one asks for 3
         * rows and the bonds one for 6, each on its own market.
         */
        private const val futuresRequestText = "startrow=0\r\nrowcount=3\r\nsortid=34818\r\nsortorder=0\r\nmarketid=85"
        private val bondsRequestText = "startrow=0\r\nrowcount=6\r\nsortid=34818\r\nsortorder=0\r\nmarketid=86"
        /**
         * Template with two %d slots, filled with the sort id and market id; both plate managers
         * receive it for requests and period switches.
         */
        private val requestTextFormat =
            "startrow=0\r\nrowcount=3\r\nsortid=%d\r\nsortorder=0\r\nmarketid=%d"
        private val NULL_LABEL = 3
    }

}
