/*
 * Shows a tabbed economic-calendar card: one tab per configured sub view model, each fetching its
 * own data and rendering either a short list or a bar chart. Tab clicks and refreshes go through
 * requestData, which writes the server's current date into the request and, on the macroscopic
 * tab, waits for authorization first. Responses arrive in updateUI and are parsed into a model
 * type chosen by the current tab index. refreshAllViews then lazily creates the head, row and bar
 * holders inside contentContainer and binds each one. Holders are kept and reused across tabs, and
 * each hides itself when the model does not match the current tab.
 */
package com.evtanix.android.component.homepage.view.economiccalendar

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.JsonParseException
import com.evtanix.android.component.economiccalendar.model.ECBondFundReleaseResponseModel
import com.evtanix.android.component.economiccalendar.model.ECMacroscopicResponseModel
import com.evtanix.android.component.economiccalendar.model.ECStockIpoResponseModel
import com.evtanix.android.component.economiccalendar.model.ECTableResponseModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.BaseDataModel
import com.evtanix.android.ui.frameworkjson.model.HxViewModel
import com.evtanix.android.ui.frameworkjson.model.JsonViewModel
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.view.HxAuthDialogManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.FontManager
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.action.EQGotoFrameAction
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.param.EQGotoParam
import com.evtanix.ifind.tool.date.ServerTimeProvider
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListenerManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator

import kotlin.math.min

/**
 * 经济日历
 */
class HomePageEconomicCalendarViewItem : BaseTitleViewItem(), HxViewModel.OnPageDataUpdate {
    /**
     * Root inflated in initContainerView; every lateinit field below is set from it, so no other
     * method may run before initContainerView.
     */
    private lateinit var container: ViewGroup
    private lateinit var tabSegment: CommonStyleQMUITabSegment
    private lateinit var contentContainer: LinearLayout
    /**
     * Created on first need by ensureHeadViewHolder and then kept; null until a list tab has at
     * least one row to show.
     */
    private var headViewHolder: HeadViewHolder? = null
    /**
     * Grows only and is never trimmed, so it holds as many rows as the largest list shown so far;
     * rows beyond the current count are bound with null and hide themselves.
     */
    private var contentViewHolders: MutableList<ContentViewHolder> = ArrayList()
    private var barViewHolder: BarViewHolder? = null
    /**
     * tabTitles, viewModels and tabIds are filled together in loadViewModels, so the same index
     * refers to the same tab in all three.
     */
    private var tabTitles: MutableList<String> = ArrayList()
    private var viewModels: MutableList<HxViewModel> = ArrayList()
    private val tabIds: MutableList<String> = ArrayList()

    /**
     * The view model whose request is in flight or was last answered; set lazily in requestData
     * and replaced on tab click.
     */
    private var currentViewModel: HxViewModel? = null
    /**
     * Serves both as the index into the parallel tab lists and as the TAB_* constant that picks
     * parser, header and bar layout, so the configured sub view model order must follow those
     * constants.
     */
    private var currentTab = 0
    /**
     * Last parsed response. It is cleared on tab switch, so a null value here means nothing has
     * been parsed yet for the current tab.
     */
    private var responseModel: Any? = null
    /**
     * Date string last written into the request by fillRequestDate; openDetailPage passes it on to
     * the detail page.
     */
    private var currentDate = ""

    companion object {
        const val TAG = "HomePageEconomicCalendarViewItem"
        const val TAB_MACROSCOPIC = 0
        const val TAB_STOCK_IPO = 1
        const val TAB_BOND_FUND_RELEASE = 2
        const val TAB_BOND_FUND_PAYMENT = 3
        const val TAB_CONTRACT_TABLE = 4

        /**
         * Caps the rows shown for the list tabs; the bar tabs are not capped.
         */
        const val MAX_DISPLAY_COUNT = 5
        const val SEPARATOR = "-"
        const val KEY_INDEX = "index"
        const val KEY_DATE = "date"
        /**
         * Compared with a macroscopic row's value text in onValueClick; a match opens the auth
         * dialog instead of the detail page.
         */
        const val LOCK_FLAG = "锁"

        /**
         * Chained after the HQ auth callback for the macroscopic tab. It fetches the "sessionid"
         * auth and then requests the item's current view model whatever bRet says, so the request
         * goes out even when that auth result is false.
         */
        private fun requestAfterAuth(item: HomePageEconomicCalendarViewItem) {
            HXAuthorManager.getInstance().getAuth("sessionid", object: AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    item.currentViewModel?.request()
                }
            })
        }
    }

    /**
     * Inflates the card layout and wires the tabs and view models before returning it, so tabs
     * exist before the first beforeRequest.
     */
    override fun initContainerView(): View {
        container = View.inflate(
            mContext,
            R.layout.home_page_concept_stock_select_item_view, null
        ) as ViewGroup
        init(container)
        return container
    }

    override fun addCommonPage() {
        container.addView(getCommonPage())
    }

    /**
     * Starts the first load without the loading view; returning true lets the base class carry on.
     */
    override fun beforeRequest(): Boolean {
        requestData(false)
        return true
    }

    /**
     * The base class hides this view in abnormal states, which covers the head, rows and bar chart
     * together.
     */
    override fun getNeedHiddenViewWhenAbnormal(): View? {
        return contentContainer
    }

    override fun notifyThemeChanged() {
        tabSegment.notifyThemeChanged()
    }

    override fun onBackground() {
        super.onBackground()
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
    }

    /**
     * Goes straight to requestWithAuth, so the date written into the request and the chosen view
     * model stay as they were at the last requestData call.
     */
    override fun retry() {
        showLoadingView()
        requestWithAuth()
    }

    /**
     * Only answers from the current tab's view model are used; late answers from a tab the user
     * has left are dropped by the id check.
     */
    override fun updateUI(vmId: String?, data: BaseDataModel?) {
        if (vmId != null && currentTab in tabIds.indices && vmId == tabIds[currentTab]) {
            if (data is SimpleHttpDataModel) {
                val rawData = data.result
                val resultCode = data.resultCode
                // Success parses and redraws. Otherwise the retry view appears only when nothing
                // is shown, so content already on screen stays after a failed refresh.
                if (checkDataIsSuccess(rawData, resultCode)) {
                    parseData(rawData)
                    refreshAllViews()
                    return
                }
            }
            // After a tab switch responseModel is null, so isEmptyData is true here and a failed
            // first load shows retry.
            if (isEmptyData) {
                showRetryView()
            }
        }
    }

    private fun init(v: View) {
        tabSegment = v.findViewById(R.id.financial_report_tab)
        contentContainer = v.findViewById(R.id.concept_container)
        loadViewModels()
        initTab()
    }

    /**
     * Sub models whose view model cannot be built are skipped whole, which keeps titles, ids and
     * view models index-aligned; a missing title or id becomes an empty string.
     */
    private fun loadViewModels() {
        val subModels: List<JsonViewModel>? = mModel?.jsonModel?.subViewModel
        if (!subModels.isNullOrEmpty()) {
            for (item in subModels) {
                val vm: HxViewModel = HxViewModel.buildViewModel(item) ?: continue
                vm.ext = item.ext
                // Each view model reports to this item, and updateUI tells them apart by id.
                vm.setPageDataUpdater(this)
                tabTitles.add(item.title ?: "")
                tabIds.add(item.id ?: "")
                viewModels.add(vm)
            }
        }
    }

    /**
     * Resets and rebuilds the segment from tabTitles, so loadViewModels must run first; the stored
     * currentTab is selected at the start.
     */
    private fun initTab() {
        tabSegment.reset()
        tabSegment.initTab(tabTitles)
        tabSegment.handleCompact = true
        tabSegment.setOptimizeSelectedTabCenter(true)
        tabSegment.setHasIndicator(false)
        tabSegment.selectTab(currentTab)
        tabSegment.notifyThemeChanged()
        tabSegment.setOnTabClickListener { position ->
            if (position != currentTab && position in 0..tabTitles.size) {
                // Stops the old tab's request and drops its model before switching, so stale data
                // is neither delivered nor drawn under the new tab.
                currentViewModel?.stopRequest()
                responseModel = null
                currentViewModel = viewModels[position]
                currentTab = position
                setJumpIndex(position)
                sendCBAS()
                requestData(true)
            }
        }
    }

    /**
     * Writes the selected tab index under "index" into the more-action's parameter map, only when
     * that value is a HashMap; any other type is left untouched.
     */
    private fun setJumpIndex(index: Int) {
        if (mModel?.moreAction?.param?.value != null
            && mModel.moreAction.param.value is HashMap<*, *>) {
            val map: HashMap<String, Any> = mModel.moreAction.param.value as HashMap<String, Any>
            map[KEY_INDEX] = index
            mModel.moreAction.param.value = map
        }
    }

    /**
     * Reports a tab click as the item's clickStr joined directly with the current view model's
     * clickStr; nothing is sent unless both ext values are strings.
     */
    private fun sendCBAS() {
        if (currentViewModel == null && mModel == null) {
            return
        }
        val tabId = mModel!!.jsonModel?.getExtValue("clickStr")
        val itemId = currentViewModel!!.jsonModel?.getExtValue("clickStr")
        if (tabId is String && itemId is String) {
            CBASUtil.sendCbasModel(
                CbasModel(
                    1, tabId + itemId,
                    CbasJumpPageModel(true)
                )
            )
        }
    }

    /**
     * Like sendCBAS, with "." and the row position appended, sent together with the target frame
     * id; callers pass a 1-based position.
     */
    private fun sendItemCbas(pos: Int, frameId: Int) {
        if (currentViewModel == null && mModel == null) {
            return
        }
        val tabId = mModel!!.jsonModel?.getExtValue("clickStr")
        val itemId = currentViewModel!!.jsonModel?.getExtValue("clickStr")
        if (tabId is String && itemId is String) {
            CBASUtil.sendCbasToFrame(tabId + itemId + "." + pos,
                frameId)
        }
    }

    /**
     * Quietly does nothing when there are no view models or currentTab is out of range. It picks
     * the view model only if none is set yet and stamps the date before each request.
     */
    private fun requestData(showLoading: Boolean) {
        if (viewModels.isNullOrEmpty() || currentTab !in viewModels.indices || currentTab < 0) {
            return
        }
        if (showLoading) {
            showLoadingView()
        }
        if (currentViewModel == null) {
            currentViewModel = viewModels[currentTab]
        }
        fillRequestDate()
        // Registers the updater again before requesting, so answers keep reaching updateUI.
        currentViewModel?.setPageDataUpdater(this@HomePageEconomicCalendarViewItem)
        requestWithAuth()
    }

    /**
     * Formats the server time, not the device clock, as year-month-day with zero-padded month and
     * day. The result is stored for detail pages and, when the request has post params, written
     * under "date".
     */
    @SuppressLint("SimpleDateFormat")
    private fun fillRequestDate() {
        val param = currentViewModel?.jsonModel?.net?.requestModelHttp?.postParams
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = ServerTimeProvider.getCurrentTimeMillis()
        val df = SimpleDateFormat("yyyy-MM-dd")
        val date = df.format(calendar.time)
        currentDate = date
        param?.set(KEY_DATE, date)
    }

    /**
     * The macroscopic tab first waits for the HQ auth callback and then the session auth in
     * requestAfterAuth; every other tab requests at once.
     */
    private fun requestWithAuth() {
        if (currentTab == TAB_MACROSCOPIC) {
            AuthProcessListenerManager.instance.runWithHQAuthCallBack {
                requestAfterAuth(this)
            }
        } else {
            currentViewModel?.request()
        }
    }

    /**
     * Picks the model class by currentTab, and the two bond tabs share one class. If Gson throws
     * JsonParseException, responseModel keeps its previous value, which after a tab switch is
     * null.
     */
    private fun parseData(text: String) {
        try {
            when (currentTab) {
                TAB_MACROSCOPIC -> {
                    responseModel = HexinUtils.getGson().fromJson<ECMacroscopicResponseModel>(
                        text,
                        ECMacroscopicResponseModel::class.java
                    )
                }

                TAB_STOCK_IPO -> {
                    responseModel = HexinUtils.getGson().fromJson<ECStockIpoResponseModel>(
                        text,
                        ECStockIpoResponseModel::class.java
                    )
                }

                TAB_BOND_FUND_RELEASE, TAB_BOND_FUND_PAYMENT -> {
                    responseModel = HexinUtils.getGson().fromJson<ECBondFundReleaseResponseModel>(
                        text,
                        ECBondFundReleaseResponseModel::class.java
                    )
                }

                TAB_CONTRACT_TABLE -> {
                    responseModel = HexinUtils.getGson().fromJson<ECTableResponseModel>(
                        text,
                        ECTableResponseModel::class.java
                    )
                }
            }
        } catch (e: JsonParseException) {
            e.printStackTrace()
        }
    }

    /**
     * List tabs make sure the head and rows exist, and bond tabs make sure the bar holder exists.
     * Every tab then binds head, rows and bars, so holders left over from other tabs are bound
     * with data that does not fit and hide themselves.
     */
    private fun refreshAllViews() {
        when (currentTab) {
            TAB_MACROSCOPIC, TAB_STOCK_IPO -> {
                ensureContentViewHolders()
                updateHeadAndContent()
                updateBarView(currentTab)
            }

            TAB_BOND_FUND_RELEASE, TAB_BOND_FUND_PAYMENT -> {
                ensureBarViewHolder()
                updateHeadAndContent()
                updateBarView(currentTab)
            }

            TAB_CONTRACT_TABLE -> {
                ensureContentViewHolders()
                updateHeadAndContent()
                updateBarView(currentTab)
            }
        }
        // Runs after binding, so the loading, retry or empty view reflects the newly parsed model.
        updateViewState()
    }

    /**
     * Row count for the list tabs only, capped at MAX_DISPLAY_COUNT; bond models and a model that
     * does not match currentTab give 0. For example, 8 macroscopic entries give min(8, 5) = 5.
     */
    private fun getDisplayItemCount(): Int {
        var count = 0
        when (responseModel) {
            is ECMacroscopicResponseModel -> {
                if (currentTab == TAB_MACROSCOPIC) {
                    count = (responseModel as ECMacroscopicResponseModel).data?.size ?: 0
                    count = min(count, MAX_DISPLAY_COUNT)
                }
            }

            is ECStockIpoResponseModel -> {
                if (currentTab == TAB_STOCK_IPO) {
                    count = (responseModel as ECStockIpoResponseModel).data?.size ?: 0
                    count = min(count, MAX_DISPLAY_COUNT)
                }
            }

            is ECTableResponseModel -> {
                if (currentTab == TAB_CONTRACT_TABLE) {
                    count = (responseModel as ECTableResponseModel).data?.body?.size ?: 0
                    count = min(count, MAX_DISPLAY_COUNT)
                }
            }
        }
        return count
    }

    /**
     * Adds rows until the list reaches the display count and never removes any. With 0 rows
     * nothing is created, not even the head. On the first call the head is added before the rows,
     * so it sits above them.
     */
    private fun ensureContentViewHolders() {
        val itemCount = getDisplayItemCount()
        if (itemCount <= 0) {
            return
        }
        ensureHeadViewHolder()
        var index = contentViewHolders.size
        if (index < itemCount) {
            while (index < itemCount) {
                val rootView = LayoutInflater.from(mContext).inflate(
                    R.layout.home_page_economic_calendar_content_view,
                    contentContainer, false
                ) as ViewGroup
                val holder = ContentViewHolder(rootView)
                contentViewHolders.add(holder)
                contentContainer.addView(rootView)
                index++
            }
        }
    }

    /**
     * Created once and added to contentContainer below whatever views were added before it.
     */
    private fun ensureBarViewHolder() {
        if (barViewHolder == null) {
            val rootView = LayoutInflater.from(mContext).inflate(
                R.layout.home_page_economic_calendar_bar_graph_view,
                contentContainer, false
            ) as ViewGroup
            barViewHolder = BarViewHolder(rootView)
            contentContainer.addView(rootView)
        }
    }

    private fun ensureHeadViewHolder() {
        if (headViewHolder == null) {
            val rootView = LayoutInflater.from(mContext).inflate(
                R.layout.home_page_economic_calendar_head_view,
                contentContainer, false
            ) as ViewGroup
            headViewHolder = HeadViewHolder(rootView)
            contentContainer.addView(rootView)
        }
    }

    /**
     * Binds the head with the whole model and each row with its entry. Rows at or past the count
     * get null and hide, so with 5 rows held and 3 entries, rows 3 and 4 are hidden.
     */
    private fun updateHeadAndContent() {
        val count = getDisplayItemCount()
        if (count > 0) {
            headViewHolder?.bind(0, responseModel)
        } else {
            headViewHolder?.bind(0, null)
        }
        for (i in contentViewHolders.indices) {
            if (i < count) {
                contentViewHolders[i].bind(i, getItemData(i))
            } else {
                contentViewHolders[i].bind(i, null)
            }
        }
    }

    /**
     * Returns the entry at position for the list tabs; for a bond tab or a model that does not
     * match currentTab it returns null, which hides the row.
     */
    private fun getItemData(position: Int): Any? {
        var data: Any? = null
        if (responseModel is ECMacroscopicResponseModel
            && currentTab == TAB_MACROSCOPIC) {
            data = getListItem(
                position,
                (responseModel as ECMacroscopicResponseModel).data
            )
        } else if (responseModel is ECStockIpoResponseModel
            && currentTab == TAB_STOCK_IPO) {
            data = getListItem(
                position,
                (responseModel as ECStockIpoResponseModel).data
            )
        } else if (responseModel is ECTableResponseModel
            && currentTab == TAB_CONTRACT_TABLE) {
            data = getListItem(
                position,
                (responseModel as ECTableResponseModel).data?.body
            )
        }
        return data
    }

    /**
     * Returns null rather than throwing for a null list or an index out of range.
     */
    private fun getListItem(index: Int, listBean: List<Any>?): Any? {
        return if (listBean != null && listBean.isNotEmpty() && index >= 0 && index < listBean.size) {
            listBean[index]
        } else {
            null
        }
    }

    /**
     * Counts for the empty check: it matches getDisplayItemCount for the list tabs but also counts
     * the bond entries, uncapped, so a bond tab with data is not treated as empty.
     */
    private fun getItemCount(): Int {
        var count = 0
        if (responseModel is ECMacroscopicResponseModel
            && currentTab == TAB_MACROSCOPIC) {
            count = (responseModel as ECMacroscopicResponseModel).data?.size ?: 0
            count = min(count, MAX_DISPLAY_COUNT)
        } else if (responseModel is ECStockIpoResponseModel
            && currentTab == TAB_STOCK_IPO) {
            count = (responseModel as ECStockIpoResponseModel).data?.size ?: 0
            count = min(count, MAX_DISPLAY_COUNT)
        } else if (responseModel is ECBondFundReleaseResponseModel
            && currentTab == TAB_BOND_FUND_RELEASE) {
            count = (responseModel as ECBondFundReleaseResponseModel).data?.size ?: 0
        } else if (responseModel is ECBondFundReleaseResponseModel
            && currentTab == TAB_BOND_FUND_PAYMENT) {
            count = (responseModel as ECBondFundReleaseResponseModel).data?.size ?: 0
        } else if (responseModel is ECTableResponseModel
            && currentTab == TAB_CONTRACT_TABLE) {
            count = (responseModel as ECTableResponseModel).data?.body?.size ?: 0
            count = min(count, MAX_DISPLAY_COUNT)
        }
        return count
    }

    /**
     * No items and no model means loading or parsing failed, so retry is offered; a parsed model
     * with no items shows the no-data view instead.
     */
    private fun updateViewState() {
        if (isEmptyData) {
            if (responseModel == null) {
                showRetryView()
            } else {
                showNoDataView()
            }
        } else {
            showContentView()
        }
    }

    private val isEmptyData: Boolean
        get() {
            return getItemCount() <= 0
        }

    //region 柱状图区域
    private fun updateBarView(position: Int) {
        barViewHolder?.bindData(position, responseModel)
    }

    /**
     * Bar chart for the two bond tabs: totals in the header texts and one bar per remaining entry,
     * with bar views reused across binds.
     */
    inner class BarViewHolder(var itemView: View) {
        private var barViews: MutableList<CommonBarView> = ArrayList()
        var allStrView: TextView
        var allNumView: TextView
        var totalPriceView: TextView
        var barContainer: LinearLayout
        /**
         * The release tab sorts by amount and the payment tab by number, both largest first.
         */
        var amountComparator: Comparator<ECBondFundReleaseResponseModel.Bean> =
            Comparator<ECBondFundReleaseResponseModel.Bean> { t1, t2 -> compareByAmount(t1, t2) }
        var numberComparator: Comparator<ECBondFundReleaseResponseModel.Bean> =
            Comparator<ECBondFundReleaseResponseModel.Bean> { t1, t2 -> compareByNumber(t1, t2) }

        init {

            allStrView = itemView.findViewById(R.id.all_str_tv)
            allNumView = itemView.findViewById(R.id.all_num)
            totalPriceView = itemView.findViewById(R.id.total_price)
            barContainer = itemView.findViewById(R.id.bar_container)
        }

        /**
         * Hides the whole chart unless the model is a bond model with a non-empty list.
         */
        fun bindData(position: Int, data: Any?) {
            if (data is ECBondFundReleaseResponseModel) {
                val dataList: List<ECBondFundReleaseResponseModel.Bean>? =
                    data.data
                if (!dataList.isNullOrEmpty()) {
                    bindBarData(position, dataList)
                } else {
                    itemView.visibility = View.GONE
                }
            } else {
                itemView.visibility = View.GONE
            }
        }

        @SuppressLint("SetTextI18n")
        private fun bindBarData(position: Int, dataList: List<ECBondFundReleaseResponseModel.Bean>) {
            if (dataList.isEmpty()) {
                itemView.visibility = View.GONE
                return
            }
            // The first bean is the totals entry. Its getAmount() and getNumber() are shown as the
            // overall figures, and the bars start from the second entry.
            val data: ECBondFundReleaseResponseModel.Bean = dataList[0]
            if (data.amount != null) {
                // The amount text is shown only when the raw amount field is non-null; otherwise
                // the total line is hidden.
                totalPriceView.text = data.getAmount().toString() + "亿"
                totalPriceView.visibility = View.VISIBLE
            } else {
                totalPriceView.visibility = View.GONE
            }
            when (position) {
                TAB_BOND_FUND_RELEASE -> {
                    allNumView.text = data.getNumber().toString() + "个"
                    // Sorts the given list in place, including its first entry, before the bars
                    // are drawn from index 1 onward.
                    Collections.sort(dataList, amountComparator)
                }

                TAB_BOND_FUND_PAYMENT -> {
                    allNumView.text = data.getNumber().toString() + "支"
                    Collections.sort(dataList, numberComparator)
                }
            }
            updateBars(position, dataList)
            itemView.visibility = View.VISIBLE
        }

        /**
         * Draws one bar for each entry after the first, sized against the value of the entry at
         * index 1. The outer loop runs the full build once for each such entry, and every pass
         * gives the same result.
         */
        private fun updateBars(position: Int, dataList: List<ECBondFundReleaseResponseModel.Bean>) {
            val count: Int = dataList.size - 1
            var totalNumber = 0f
            for (i in dataList.indices) {
                if (i != 0) { // 跳过首项（总计）
                    if (i == 1) {
                        when (position) {
                            // totalNumber holds the first bar's value after sorting. Sorted
                            // amounts 30 and 20 give bar ratios 30/30 = 1.0 and 20/30 ≈ 0.67. If
                            // that value is 0, the float division yields NaN or Infinity, which is
                            // passed to setDate as is.
                            TAB_BOND_FUND_RELEASE -> totalNumber = dataList[i].getAmount().toFloat()
                            TAB_BOND_FUND_PAYMENT -> totalNumber = dataList[i].getNumber().toFloat()
                        }
                    }
                    var currentCount: Int = barViews.size
                    // Bar views are inflated only until there are size - 1 of them; extra views
                    // from an earlier, longer list are hidden below.
                    if (currentCount < count) {
                        while (currentCount < count) {
                            val view: CommonBarView =
                                LayoutInflater.from(mContext)
                                    .inflate(
                                        R.layout.home_page_economic_calendar_bar_view,
                                        barContainer, false
                                    )
                                        as CommonBarView
                            barViews.add(view)
                            barContainer.addView(view)
                            currentCount++
                        }
                    }
                    for (index in 0 until barViews.size) {
                        val barView: CommonBarView = barViews.get(index)
                        val listIndex: Int = index + 1
                        if (index < count) {
                            val data: ECBondFundReleaseResponseModel.Bean = dataList[listIndex]
                            when (position) {
                                TAB_BOND_FUND_RELEASE -> {
                                    // Each tab sets its own pair of widths before the data.
                                    barView.setWidth(
                                        mContext.getResources()
                                            .getDimensionPixelOffset(com.fennevex.R.dimen.DP_116),
                                        mContext.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_57)
                                    )
                                    var amount = data.amount
                                    // The unit is appended only to numeric amounts; a non-numeric
                                    // text is shown as received.
                                    if (HexinUtils.isNumeric(amount)) {
                                        amount += "亿"
                                    }
                                    var num = data.number
                                    // A non-integer count is shown as "--", and either way it is
                                    // wrapped in parentheses, so "12" becomes "(12)".
                                    if (!HexinUtils.isInteger(num)) {
                                        num = "--"
                                    }
                                    num = "($num)"
                                    barView.setDate(
                                        data.name,
                                        num, amount,
                                        data.getAmount() / totalNumber
                                    )
                                }

                                TAB_BOND_FUND_PAYMENT -> {
                                    barView.setWidth(
                                        mContext.getResources()
                                            .getDimensionPixelOffset(com.fennevex.R.dimen.DP_60),
                                        mContext.getResources().getDimensionPixelOffset(com.fennevex.R.dimen.DP_40)
                                    )
                                    var num = data.number
                                    // The unit is added only to integer counts, and the middle
                                    // text is left empty for this tab.
                                    if (HexinUtils.isInteger(num)) {
                                        num += "支"
                                    }
                                    barView.setDate(
                                        data.name,
                                        "", num,
                                        data.getNumber() / totalNumber
                                    )
                                }
                            }
                            barView.visibility = View.VISIBLE
                        } else {
                            barView.visibility = View.GONE
                        }
                    }
                }
            }
        }

        /**
         * Sorts descending by getAmount(): the larger value comes first, and equal values compare as
         * 0.
         */
        private fun compareByAmount(
            o1: ECBondFundReleaseResponseModel.Bean,
            o2: ECBondFundReleaseResponseModel.Bean,
        ): Int {
            var result = 0
            if (o2.getAmount() > o1.getAmount()) {
                result = 1
            } else if (o2.getAmount() < o1.getAmount()) {
                result = -1
            }
            return result
        }

        /**
         * Sorts descending by getNumber(), the same way as compareByAmount.
         */
        private fun compareByNumber(
            o1: ECBondFundReleaseResponseModel.Bean,
            o2: ECBondFundReleaseResponseModel.Bean,
        ): Int {
            var result = 0
            if (o2.getNumber() > o1.getNumber()) {
                result = 1
            } else if (o2.getNumber() < o1.getNumber()) {
                result = -1
            }
            return result
        }
    }
    //endregion

    //region 头部区域
    open inner class HeadViewHolder(open var itemView: View) {
        private val headerTitles =
            arrayListOf("名称", "公布值", "前值")
        private val stockIpoHeaders =
            arrayListOf("名称", "当前阶段", "预计发行价(元)", "发行股数(万股)")
        private val bondHeaders =
            arrayListOf("名称", "合约基准价", "合约到期日")
        var titleView: TextView
        var column1: TextView
        var column2: TextView
        var column3: TextView

        init {
            titleView = itemView.findViewById(R.id.title_tv)
            column1 = itemView.findViewById(R.id.column_name_1)
            column2 = itemView.findViewById(R.id.column_name_2)
            column3 = itemView.findViewById(R.id.column_name_3)
        }

        /**
         * Widths are reset to DP_92 on every bind because the holder is reused across tabs and the
         * macroscopic branch narrows them to DP_81. Only the IPO layout shows column1; any other
         * model or tab hides the row.
         */
        open fun bind(position: Int, data: Any?) {
            column2.layoutParams.width = mContext.resources
                .getDimensionPixelOffset(com.fennevex.R.dimen.DP_92)
            column3.layoutParams.width = mContext.resources
                .getDimensionPixelOffset(com.fennevex.R.dimen.DP_92)
            if (data is ECMacroscopicResponseModel
                && currentTab == TAB_MACROSCOPIC) {
                titleView.text = headerTitles[TAB_MACROSCOPIC]
                column1.visibility = View.GONE
                column2.text = headerTitles[TAB_STOCK_IPO]
                column3.text = headerTitles[TAB_BOND_FUND_RELEASE]
                column2.layoutParams.width = mContext.resources
                    .getDimensionPixelOffset(com.fennevex.R.dimen.DP_81)
                column3.layoutParams.width = mContext.resources
                    .getDimensionPixelOffset(com.fennevex.R.dimen.DP_81)
                itemView.visibility = View.VISIBLE
            } else if (data is ECStockIpoResponseModel
                && currentTab == TAB_STOCK_IPO) {
                titleView.text = stockIpoHeaders[TAB_MACROSCOPIC]
                column1.text = stockIpoHeaders[TAB_STOCK_IPO]
                column1.visibility = View.VISIBLE
                column2.text = stockIpoHeaders[TAB_BOND_FUND_RELEASE]
                column3.text = stockIpoHeaders[TAB_BOND_FUND_PAYMENT]
                itemView.visibility = View.VISIBLE
            } else if (data is ECTableResponseModel
                && currentTab == TAB_CONTRACT_TABLE) {
                titleView.text = bondHeaders[TAB_MACROSCOPIC]
                column1.visibility = View.GONE
                column2.text = bondHeaders[TAB_STOCK_IPO]
                column3.text = bondHeaders[TAB_BOND_FUND_RELEASE]
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
            }
        }
    }
    //endregion

    //region 列表内容区域
    inner class ContentViewHolder(itemView: View) : HeadViewHolder(itemView) {
        private var codeText: TextView
        private var titleLabel: TextView

        init {
            codeText = itemView.findViewById(R.id.code_tv)
            titleLabel = itemView.findViewById(R.id.tv_title_label)
            // Rounded, stroked border in the skin color; the color is read once when the holder is
            // built.
            titleLabel.setBackground(
                HxDrawableUtil.newBuilder(0)
                    .cornerRadius(
                        mContext.getResources()
                            .getDimension(com.fennevex.R.dimen.DP_1)
                    )
                    .stroke(
                        mContext.getResources()
                            .getDimensionPixelOffset(com.fennevex.R.dimen.DP_1),
                        SkinManager.getInstance().getColor(
                            com.evtanix.form.R.color.common_3165A6_4691EE
                        )
                    )
                    .build()
            )
        }

        /**
         * The label and column widths are reset first for the same reuse reason as in the head.
         * Each branch sets its own click behavior; a row bound with null only hides and keeps its
         * earlier listeners.
         */
        override fun bind(position: Int, data: Any?) {
            titleLabel.setVisibility(View.GONE)
            column2.layoutParams.width = mContext.resources
                .getDimensionPixelOffset(com.fennevex.R.dimen.DP_92)
            column3.layoutParams.width = mContext.resources
                .getDimensionPixelOffset(com.fennevex.R.dimen.DP_92)
            if (data is ECMacroscopicResponseModel.Bean
                && currentTab == TAB_MACROSCOPIC) {
                titleView.text = (data as ECMacroscopicResponseModel.Bean).title
                column1.visibility = View.GONE
                column2.text = (data as ECMacroscopicResponseModel.Bean).currentValue
                column3.text = (data as ECMacroscopicResponseModel.Bean).previousValue
                codeText.visibility = View.GONE
                val link: String? = (data as ECMacroscopicResponseModel.Bean).url
                titleLabel.visibility =
                    if (!TextUtils.isEmpty(link)) View.VISIBLE else View.GONE
                column2.layoutParams.width = mContext.resources
                    .getDimensionPixelOffset(com.fennevex.R.dimen.DP_81)
                column3.layoutParams.width = mContext.resources
                    .getDimensionPixelOffset(com.fennevex.R.dimen.DP_81)
                itemView.visibility = View.VISIBLE
                // Row clicks open the detail page, while value clicks go through onValueClick so
                // that a locked value asks for authorization.
                itemView.setOnClickListener { v ->
                    openDetailPage(position, data as ECMacroscopicResponseModel.Bean)
                }
                column2.isClickable = true
                column3.isClickable = true
                column2.setOnClickListener { v ->
                    onValueClick(
                        position,
                        data as ECMacroscopicResponseModel.Bean,
                        (data as ECMacroscopicResponseModel.Bean).currentValue
                    )
                }
                column3.setOnClickListener { v ->
                    onValueClick(
                        position,
                        data as ECMacroscopicResponseModel.Bean,
                        (data as ECMacroscopicResponseModel.Bean).previousValue
                    )
                }
            } else if (data is ECStockIpoResponseModel.Bean
                && currentTab == TAB_STOCK_IPO) {
                titleView.text = (data as ECStockIpoResponseModel.Bean).name
                column1.text = getProcessText(
                    (data as ECStockIpoResponseModel.Bean).getCurrentProcess()
                )
                column1.visibility = View.VISIBLE
                column2.text = (data as ECStockIpoResponseModel.Bean).price
                column3.text = (data as ECStockIpoResponseModel.Bean).totalIssue
                codeText.text = (data as ECStockIpoResponseModel.Bean).code
                codeText.setTypeface(
                    FontManager.getInstance()
                        .getRegularTypeface(mContext)
                )
                codeText.visibility = View.VISIBLE
                itemView.visibility = View.VISIBLE
                val url: String? = (data as ECStockIpoResponseModel.Bean).url
                // Records the click with the row position counted from 1, then opens frame 5324
                // with the row's url.
                itemView.setOnClickListener { v ->
                    sendItemCbas(position + 1, 5324)
                    val action: EQAction = EQGotoFrameAction(
                        1,
                        5324
                    )
                    action.setParam(EQGotoParam(19, url))
                    AppProvider.startPage(mContext, action)
                }
                column2.isClickable = false
                column3.isClickable = false
            } else if (data is Map<*, *>
                && currentTab == TAB_CONTRACT_TABLE) {
                titleView.text = (data as MutableMap<String, String>).get("name")
                column1.visibility = View.GONE
                column2.text = (data as MutableMap<String, String>).get("price")
                column3.text = (data as MutableMap<String, String>).get("limitDate")
                codeText.visibility = View.GONE
                itemView.visibility = View.VISIBLE
                itemView.setOnClickListener(null)
                column2.isClickable = false
                column3.isClickable = false
            } else {
                itemView.visibility = View.GONE
            }
        }

        private fun onValueClick(
            position: Int,
            data: ECMacroscopicResponseModel.Bean,
            value: String?,
        ) {
            // Only an exact match with LOCK_FLAG shows the auth dialog; any other value, null
            // included, opens the detail page.
            if (LOCK_FLAG == value) {
                HxAuthDialogManager.getInstance().postShowAuthDialog(mContext)
            } else {
                openDetailPage(position, data)
            }
        }

        /**
         * Always records the click first. With no url a toast is shown for 2000 ms and nothing
         * opens; otherwise frame 11057 opens with the url, the request date and the row title.
         */
        private fun openDetailPage(pos: Int, data: ECMacroscopicResponseModel.Bean) {
            sendItemCbas(pos + 1, 11057)
            if (TextUtils.isEmpty(data.url)) {
                ToastUtil.showResToastOnMain(
                    mContext,
                    R.string.ifind_string_no_historical_data, 2000
                )
            } else {
                val action: EQAction = EQGotoFrameAction(
                    1,
                    11057
                )
                action.setParam(EQGotoParam(12, null))
                action.param.setValue(19, data.url)
                action.param.setValue(245, currentDate)
                action.param.setValue(247, data.title)
                AppProvider.startPage(mContext, action)
            }
        }

        /**
         * Stages 2 to 6 have their own labels; any other value, 0 and 1 included, falls back to
         * the default label.
         */
        private fun getProcessText(currentProcess: Int): String {
            val result: String
            result = when (currentProcess) {
                2 -> "询价终止"
                3 -> "询价结果"
                4 -> "网上/网下申购"
                5 -> "中签结果"
                6 -> "中签缴款"
                else -> "询价开始"
            }
            return result
        }
    }
    //endregion
}
