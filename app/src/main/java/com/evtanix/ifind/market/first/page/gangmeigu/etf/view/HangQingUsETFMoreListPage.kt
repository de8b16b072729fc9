/*
 * Shows a "more" page of US ETFs: a filter header, a paged list and an empty-state tip, with
 * loading deferred until runtime parameters arrive. Binding is skipped at inflation and runs from
 * parseRuntimeParam, which parses the encoded value, sets the requested sort, then calls bindView
 * and initView. Loading is routed through request, which either asks the list manager for filtered
 * data or has USEtfPmRequestDataManager refresh its own data first. changeHeaderSort and
 * refreshStockList rebuild column or stock settings, reset the adapter and load again, while
 * showEmptyView swaps the list for the no-data tip and cancels pending requests.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import android.app.ActionBar
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.scrollview.ListComponent
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.market.detail.warrant.morepage.manager.GangMeiGuPresenter
import com.evtanix.ifind.market.first.page.gangmeigu.TabBarListManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFRequestConfig
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFStateManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USETFTabBarListManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.USEtfPmRequestDataManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.UsETFMoreListTabBarListManager
import com.evtanix.ifind.market.first.page.gangmeigu.etf.entity.USETFRecyclerViewConfigModel
import com.evtanix.ifind.market.first.page.gangmeigu.etf.widget.SelectedHeaderView
import com.evtanix.ifind.tool.bean.param.EQHangqingGotoParam
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.ifind.tool.util.toIntOrDefault

/**
 * 美股ETF更多页面
 *
 */
class HangQingUsETFMoreListPage(context: Context, attrs: AttributeSet?) :
        AbstractHangQingUsETFMoreListPage<UsETFMoreListTabBarListManager>(context, attrs) {
    private lateinit var mHqUsEtfFilterHeader: SelectedHeaderView
    private lateinit var mHqUsEtfListComponent: ListComponent
    private lateinit var mTvEmptyTip: CommonPage
    private lateinit var mDivider: View
    /**
     * Stays -1 until parseValue runs; a second field that cannot be parsed as a number becomes -2
     * instead.
     */
    private var outType = -1
    private var extraText = ""
    /**
     * layoutType receives a pixel size here, converted from the dp_15 dimension for the current
     * screen density.
     */
    private val mUSETFRecyclerViewConfigModel: USETFRecyclerViewConfigModel by lazy {
        USETFRecyclerViewConfigModel().apply {
            titles = USETFRequestConfig.getTabLabels()
            layoutType = DimensHelper.getDimensionPixelSize(R.dimen.dp_15)
        }
    }
    private val mTabBarListManager: UsETFMoreListTabBarListManager by lazy {
        UsETFMoreListTabBarListManager(this, context)
    }
    /**
     * Read once on first access, so later changes to USETFStateManager.stateTextResId are not seen
     * by this page.
     */
    private val mStateStringId: Int by lazy {
        USETFStateManager.stateTextResId
    }
    /**
     * Lazy, so it captures outType on first use; initView is the first caller, which runs after
     * parseValue has set outType.
     */
    private val mUSRequestDataConfig: USEtfPmRequestDataManager by lazy {
        USEtfPmRequestDataManager(context, outType, mHqUsEtfFilterHeader)
    }

    /**
     * 获取数据ID数组
     */
    private val sourceDataIds: IntArray
        get() = USETFRequestConfig.getFieldIds()

    /**
     * 获取指标名称数组
     */
    private val sourceHeaderNames: Array<String>
        get() = USETFRequestConfig.getPageHeaders()

    /**
     * 将包含收益类型的列换到前面，并按该收益类型重新排序请求
     */
    fun changeHeaderSort(incomeType: String) {
        // pos ends up equal to the array size if no header contains incomeType, in which case no
        // swap happens.
        var pos = 0
        val headArray = sourceHeaderNames
        val dataArray = sourceDataIds
        for (s in headArray) {
            if (s.contains(incomeType)) {
                // The two swaps give index 1 the matched entry, index 3 the old entry at 1, and
                // pos the old entry at 3; for pos 5, [h0..h5] becomes [h0,h5,h2,h1,h4,h3].
                swapHeaderNames(headArray, pos)
                swapDataIds(dataArray, pos)
                break
            }
            pos++
        }
        val tabBarListManager: UsETFMoreListTabBarListManager = mTabBarListManager
        val configModel: TabBarListManager.TabBarConfigModel = tabBarListManager.configModel
        // The config has to be complete before updateHeaders and resetAdapter, because request
        // then loads with the new columns and default sort.
        configModel.setColumnIds(USETFRequestConfig.getDataIdGroups(dataArray))
        configModel.setDefaultSortIds(getFilterSortIdFromParams(incomeType))
        configModel.setHeaderNames(USETFRequestConfig.getHeaderGroups(headArray))
        mTabBarListManager.updateHeaders()
        mUsETFMoreList.resetAdapter()
        request()
    }

    override fun bindView() {
        val tabBarListManager = mUsETFMoreList
        // The tab config is applied before paging and view binding, so the manager already has its
        // columns, headers and sort when the list is bound.
        applyTabConfig()
        tabBarListManager.setRequestOnScroll(true)
        // With request-on-scroll enabled, each further page fetched while scrolling holds 24 rows.
        tabBarListManager.setPageSize(24)
        tabBarListManager.bindViewsByType(R.id.hangqing_us_etf_more_list, R.layout.ganggu_tabbar_layout, 3)
        tabBarListManager.hideTabBar()
    }

    private fun applyTabConfig() {
        val tabBarListManager: UsETFMoreListTabBarListManager = mTabBarListManager
        val configModel: TabBarListManager.TabBarConfigModel = tabBarListManager.configModel

        val tabConfig: USETFRequestConfig = USETFRequestConfig

        configModel.setCbasNames(
            "list_usetf",
            "",
            tabConfig.getTabIdSuffixes()
        );
        configModel.setFrameConfig(
            5211,
            tabConfig.getAlternateFlagIds(),
            tabConfig.getZeroIds(),
            tabConfig.getZeroStrings()
        );
        configModel.setAllConfig(
            tabConfig.getEmptyStrings(),
            tabConfig.getDataIdGroups(sourceDataIds),
            tabConfig.getHeaderGroups(sourceHeaderNames),
            tabConfig.getDefaultSortIds(),
            tabConfig.getEmptyIdGroups(),
            tabConfig.getRequestFormats()
        );
        configModel.setEtfConfig(mUSETFRecyclerViewConfigModel);
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    override fun createTabBarListManager(): UsETFMoreListTabBarListManager {
        return mTabBarListManager
    }

    override fun getListHeight(): Int {
        // Leaves a dp_40 strip of the page's height for content outside the list.
        return height - context.resources.getDimensionPixelOffset(R.dimen.dp_40)
    }

    override fun initTheme() {
        super.initTheme()
        mDivider.setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_gray_EEEEEE))
    }

    override fun initView() {
        super.initView()
        mUsETFMoreList.presenter?.setSendSortCbas(false)
        mHqUsEtfFilterHeader.setSelectedHeaderParams(this, mUSRequestDataConfig)
    }

    override fun isNeedBindViewOnFinishInflate(): Boolean {
        // Returning false leaves binding to parseRuntimeParam, so no list loads before the page
        // parameters are known.
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // The column layout is rebuilt for the new configuration, such as after a rotation.
        mTabBarListManager.refreshView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mHqUsEtfFilterHeader = findViewById(R.id.hq_us_etf_filter_header)
        mHqUsEtfListComponent = findViewById(R.id.hangqing_us_etf_more_list)
        mDivider = findViewById(R.id.divider)
        mTvEmptyTip = findViewById(R.id.list_no_data_tip)
        mTvEmptyTip.setEmptyText(context.resources.getString(R.string.hq_us_etf_filter_no_data_hint_text))
    }

    override fun onInnerBack(): Boolean {
        return false
    }

    override fun onRemove() {
        super.onRemove()
        mUsETFMoreList.onDestroy()
        mHqUsEtfFilterHeader.onRemove()
    }

    override fun parseRuntimeParam(param: EQParam?) {
        if (param != null && param is EQHangqingGotoParam) {
            val eqParam: EQHangqingGotoParam = param
            // Kotlin's split(String) matches "." literally, so "2.1.Tech.x" yields four parts; a
            // value with any other number of parts is ignored entirely.
            if (eqParam.value is String) parseValue((eqParam.value as String).split("."))
            mAssignSort = eqParam.sortId
            mAssignSortOrder = eqParam.sortType
            // bindView and initView run again on every accepted parameter, after the sort fields
            // are set.
            bindView()
            initView()
        }
    }

    private fun parseValue(valueArray: List<String>?) {
        // Example "2.1.Tech.x": default tab 2, outType 1, title "Tech" plus the title suffix, and
        // extraText "x".
        if (!valueArray.isNullOrEmpty() && valueArray.size == 4) {
            mDefaultTab = valueArray[0].toIntOrDefault()
            //解析列表类型
            outType = valueArray[1].toIntOrDefault(-2)
            mTitle = appendTitleEnd(valueArray[2])
            if (isOfferetFilterState()) {
                // For a leverage state, the resolved state text is appended in parentheses, giving
                // "Title(state text)".
                mTitle = "$mTitle(${context.getString(mStateStringId)})"
            }
            extraText = valueArray[3]
        }
    }

    fun refreshStockList(stockListText: String?) {
        // A null or empty text shows the empty view and stops here; otherwise the list reloads its
        // current page with the new stock list.
        val empty = stockListText.isNullOrEmpty()
        showEmptyView(empty)
        if (empty) return
        val tabBarListManager: UsETFMoreListTabBarListManager = mUsETFMoreList
        tabBarListManager.setStockListText(stockListText!!)
        tabBarListManager.resetAdapter()
        tabBarListManager.requestCurrentPage()
        // Queued market requests are sent right away on a background thread, not when the next
        // scheduled flush happens.
        MarketRequest.flushInBackground()
    }

    fun refreshStockListByFilterType() {
        val tabBarListManager: UsETFMoreListTabBarListManager = mUsETFMoreList
        tabBarListManager.resetAdapter()
        request()
    }

    override fun request() {
        val configData: USEtfPmRequestDataManager = mUSRequestDataConfig
        // When the data manager needs a refresh, no list request is issued here; only
        // refreshViewModelData runs.
        if (!configData.getNeedsRefresh()) {
            val tabBarListManager: USETFTabBarListManager = mUsETFMoreList

            tabBarListManager.requestWithFilter(configData, mHqUsEtfFilterHeader, configData.getSelectedChildIds())
        } else {
            configData.refreshViewModelData()
        }
    }

    fun showEmptyView(isEmptyData: Boolean) {
        if (isEmptyData) mTvEmptyTip.nodata() else mTvEmptyTip.complete()
        // GONE rather than INVISIBLE, so the hidden list gives up its layout space to the tip.
        mHqUsEtfListComponent.visibility = if (isEmptyData) View.GONE else View.VISIBLE
        if (isEmptyData) {
            val presenter: GangMeiGuPresenter? = mUsETFMoreList.presenter
            // Cancelling stops replies to earlier requests from repopulating the list that was
            // just hidden.
            presenter?.cancelRequest()
        }
    }

    /**
     * 获取标题正确的结尾语
     */
    private fun appendTitleEnd(title: String): String {
        val usEtfTitleEndText =
            HXCommonContext.getApplicationContext().resources.getString(R.string.hq_us_etf_title_end)
        // The check ignores case, so a title that already ends with the suffix in any letter case
        // is returned unchanged, while "Tech" gets the suffix appended.
        return if (title.contains(
                usEtfTitleEndText,
                true
            )
        ) {
            title
        } else {
            title + usEtfTitleEndText
        }
    }

    /**
     * 互换指标Item
     *
     * @param headArray
     * @param pos
     */
    private fun swapHeaderNames(headArray: Array<String>, pos: Int) {
        var temp: String
        temp = headArray[pos]
        headArray[pos] = headArray[1]
        headArray[1] = temp

        temp = headArray[pos]
        headArray[pos] = headArray[3]
        headArray[3] = temp
    }

    /**
     * 互换数据ID
     *
     * @param dataArray
     * @param pos
     */
    private fun swapDataIds(dataArray: IntArray, pos: Int) {
        var temp: Int
        temp = dataArray[pos]
        dataArray[pos] = dataArray[1]
        dataArray[1] = temp
        temp = dataArray[pos]
        dataArray[pos] = dataArray[3]
        dataArray[3] = temp
    }


    private fun containerText(incomeType: String, stringId: Int): Boolean {
        val string = context.resources.getString(stringId)
        return incomeType.contains(string)
    }

    /**
     * 判断标题状态是否杠杆筛选
     */
    private fun isOfferetFilterState(): Boolean {
        // Only the two leverage resource ids count; any other state id leaves the title without
        // the parenthesised state.
        return (mStateStringId == R.string.hq_us_etf_lever_no || mStateStringId == R.string.hq_us_etf_lever_yes)
    }


    /**
     * 获取筛选的正确排序ID
     *
     * @param incomeType
     */
    private fun getFilterSortIdFromParams(incomeType: String): IntArray {
        // Branches are tested in order and the first resource text found inside incomeType decides
        // the id; text matching none falls back to 34818.
        return USETFRequestConfig.getIdsWithValue(
            when {
                containerText(incomeType, R.string.hq_us_etf_filter_near_week_text) -> 34848
                containerText(incomeType, R.string.hq_us_etf_filter_near_month_text) -> 34849
                containerText(incomeType, R.string.hq_us_etf_filter_near_three_month_text) -> 34850
                containerText(incomeType, R.string.hq_us_etf_filter_near_half_year_text) -> 34851
                containerText(incomeType, R.string.hq_us_etf_filter_near_year_text) -> 34852
                else -> 34818
            }
        )
    }


    companion object {
        private const val TABLE_TYPE_10 = 0
        private const val TABLE_TYPE_11 = 1
        private const val TABLE_TYPE_12 = 2
        private const val TABLE_TYPE_13 = 3
        private const val TABLE_TYPE_9 = 4

        /**
         * These two share the values of TABLE_TYPE_11 and TABLE_TYPE_13, so the constants here are
         * not unique identifiers.
         */
        private const val TABLE_TYPE_12_ALT = 1
        private const val TABLE_TYPE_13_ALT = 3

        private const val STATE_NONE = 24
    }
}
