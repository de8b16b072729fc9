/*
 * Drives one bond market table through a subscribe, push and render cycle. The inflated layout
 * supplies the tips text, table and common page in onFinishInflate, so setTabModel and every later
 * call must come after inflation. sendSubscribeData turns the tab and the current filters into a
 * BusinessParamModel, drops any earlier subscription and subscribes with the shared dataCallback.
 * Pushed data is posted to the UI thread: updateListItem events become table rows in showRows, and
 * notifyTableMode maps switch the common page between no-data and complete. onForeground
 * subscribes again and onBackground unsubscribes, with subscribedModel holding what must be
 * dropped.
 */
package com.evtanix.ifind.kamis.card.market.bond.marketlist.page

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableView
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataListValueModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.market.bond.HxBondManager
import com.evtanix.ifind.market.bond.listener.DataCallback
import com.evtanix.ifind.market.bond.model.BondEventModel
import com.evtanix.ifind.market.bond.model.BondMarketListConfigModel
import com.evtanix.ifind.market.bond.model.BondMarketListTabModel
import com.evtanix.ifind.market.bond.model.BusinessParamModel
import com.evtanix.quotes.core.templatemodule.f5bond.today.permission.BrokerPermissionManager

/**
 * One tab of the bond market list: subscribes the tab's business (its tabsKey) through
 * HxBondManager with the page's filter params, and shows the rows it pushes in a table.
 */
class NewBondMarketCommonListPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    companion object {
        /**
         * These names must match the event name and map keys carried by the pushed data, or
         * handleData ignores the push.
         */
        private const val EVENT_UPDATE_LIST_ITEM = "updateListItem"
        private const val KEY_UPDATE_ITEM_DATA = "updateItemData"
        private const val KEY_NOTIFY_TABLE_MODE = "notifyTableMode"

        /** Called by the common page's retry button. */
        @JvmStatic
        fun retryRequest(listPage: NewBondMarketCommonListPage) {
            // sendSubscribeData sets loading again when it subscribes; when it returns early the
            // page stays in the loading state set here.
            listPage.commonPage.loading()
            listPage.sendSubscribeData()
        }
    }

    /**
     * Reading any of these before onFinishInflate throws, so setTabModel, notifyThemeChange and
     * the state methods need the inflated view.
     */
    private lateinit var tipsView: TextView
    private lateinit var tableView: HummerTableView
    private lateinit var commonPage: CommonPage
    private var tableAdapter: HXHMConvenientTableAdapter? = null

    private var configModel: BondMarketListConfigModel? = null
    private var tabModel: BondMarketListTabModel? = null
    /**
     * Null sends no filters; refreshRequestParams sets this deliberately.
     */
    private var filterParams: HashMap<String, List<String>>? = null

    /** The subscription currently held, so that it can be dropped with the same model. */
    private var subscribedModel: BusinessParamModel? = null

    /** False while the broker permission this tab needs has not been granted. */
    var isSubscribeEnabled = true

    /**
     * The same instance goes to subscribeData and unsubscribeData so the manager can match the
     * pair.
     */
    private val dataCallback = object : DataCallback {
        override fun onDataReceive(data: Any?) {
            // View.post runs the handling on the UI thread, where the table and common page are
            // touched.
            post { handleData(data) }
        }

        override fun onDataError(errorCode: Int, errorMsg: String?) {
            post { commonPage.failed() }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tipsView = findViewById(R.id.new_bond_market_page_tips)
        tableView = findViewById(R.id.new_bond_market_page_table)
        commonPage = findViewById(R.id.new_bond_market_page_common_page)
        // The safe call skips the retry listener when setPageType returns null.
        commonPage.setPageType(28)?.setRetryListener(NewBondMarketListRetryListener(this))
        tableAdapter = HXHMConvenientTableAdapter(context).also { tableView.setAdapter(it) }
    }

    /**
     * Binds the page to its tab; with request set the tab is subscribed at once.
     */
    fun setTabModel(
        configModel: BondMarketListConfigModel?,
        tabModel: BondMarketListTabModel?,
        filterParams: HashMap<String, List<String>>?,
        request: Boolean
    ) {
        this.configModel = configModel
        this.tabModel = tabModel
        // A null argument keeps the earlier filters, so only refreshRequestParams clears them.
        if (filterParams != null) {
            this.filterParams = filterParams
        }
        val tips = tabModel?.tipsStr
        tipsView.text = tips
        tipsView.visibility = if (TextUtils.isEmpty(tips)) View.GONE else View.VISIBLE
        if (request) {
            sendSubscribeData()
        }
    }

    /**
     * No request is sent here; the new filters apply on the next sendSubscribeData.
     */
    fun updateFilterParams(params: HashMap<String, List<String>>?) {
        filterParams = params
    }

    /** The filters were reset to their defaults: the next request carries none. */
    fun refreshRequestParams() {
        filterParams = null
    }

    /**
     * Subscribes the tab with the current filters, dropping an earlier subscription first. A tab
     * that needs a broker source asks for the permission first and subscribes once it is granted.
     */
    fun sendSubscribeData() {
        val tab = tabModel ?: return
        // An empty permission source string counts as not granted: a listener is registered,
        // permission is requested, and nothing is subscribed on this call.
        if (isSourceJudgeNeeded() && TextUtils.isEmpty(BrokerPermissionManager.getInstance().permissionSources)) {
            BrokerPermissionManager.getInstance().addPermissionListener(NewBondMarketAuthRetListener(this, true))
            BrokerPermissionManager.getInstance().requestPermission(context)
            return
        }
        if (!isSubscribeEnabled) {
            return
        }
        // Dropping first keeps at most one subscription per page.
        unsubscribe()
        val model = BusinessParamModel().apply {
            businessId = configModel?.businessId
            businessType = tab.tabsKey
            subscribeId = tab.tabsKey
            // Null values are left out, so {a=1, b=null} is sent as {a=1}; the result is a new
            // map.
            parameters = tab.requestParams?.let { HashMap<String?, Any>(it.filterValues { v -> v != null }.mapValues { e -> e.value!! }) }
            filterParams = this@NewBondMarketCommonListPage.filterParams?.let { HashMap<String?, List<String>>(it) }
            // A non-numeric string becomes null, for example "3000" gives 3000 and "abc" gives
            // null.
            pushRefreshTimeMilliSec = tab.pushRefreshTimeMilliSec?.toLongOrNull()
            needSourceJudge = isSourceJudgeNeeded()
        }
        subscribedModel = model
        commonPage.loading()
        HxBondManager.getInstance().subscribeData(model, dataCallback)
    }

    fun onForeground() {
        sendSubscribeData()
    }

    fun onBackground() {
        unsubscribe()
    }

    fun notifyThemeChange() {
        tableAdapter?.notifyTheme()
        commonPage.notifyEmptyThemeChanged()
        tableView.notifyDataChanged()
    }

    fun showNoPermissionWithText() {
        commonPage.noPermission()
    }

    /** The granted broker sources changed: the no-permission state no longer applies. */
    fun refreshSourceList() {
        commonPage.clearNoPermissionView()
    }

    private fun isSourceJudgeNeeded(): Boolean {
        val flag = tabModel?.needSourceJudge
        // "1" or "true" in any case enables it; null or any other value gives false.
        return flag == "1" || flag.equals("true", ignoreCase = true)
    }

    private fun unsubscribe() {
        // The held model is passed back unchanged, so repeated calls after the first do nothing.
        subscribedModel?.let { HxBondManager.getInstance().unsubscribeData(it, dataCallback) }
        subscribedModel = null
    }

    private fun handleData(data: Any?) {
        if (data is BondEventModel && data.eventName == EVENT_UPDATE_LIST_ITEM) {
            // A missing or mistyped payload returns without touching the table, and entries of
            // other types are dropped from the list.
            val rows = (data.eventData as? Map<*, *>)?.get(KEY_UPDATE_ITEM_DATA) as? List<*> ?: return
            showRows(rows.filterIsInstance<HMTableDataListValueModel>())
        } else if (data is Map<*, *>) {
            // 1: the answer held no rows; 2: rows follow through updateListItem.
            when (data[KEY_NOTIFY_TABLE_MODE]) {
                // Any other mode value leaves the page state unchanged.
                1 -> commonPage.nodata()
                2 -> commonPage.complete()
            }
        }
    }

    private fun showRows(rows: List<HMTableDataListValueModel>) {
        val headers = tabModel?.headers ?: ArrayList()
        val headerData = ArrayList<HMTableHeaderDataModel>()
        val titles = ArrayList<String?>()
        val ids = ArrayList<String?>()
        for (header in headers) {
            headerData.add(HMTableHeaderDataModel().apply {
                // A header without a width gets 0.
                titleWidth = header.width ?: 0
                // No sort field means no sorting; isNumber equal to 1 sorts numerically, anything
                // else sorts as text.
                sortType = if (TextUtils.isEmpty(header.sortField)) HMTableHeaderDataModel.SORT_TYPE_NONE
                    else if (header.isNumber == 1) HMTableHeaderDataModel.SORT_TYPE_NUMBER
                    else HMTableHeaderDataModel.SORT_TYPE_STRING
                contentColor = header.contentTextColor
                tagColor = header.tagColorStr
            })
            titles.add(header.name)
            ids.add(header.id)
        }
        val tableData = HMTableDataModel().apply {
            headerTitles = titles
            sortIds = ids
            // total counts the rows after the type filter, so it always equals the list size.
            list = ArrayList<HMTableDataListValueModel?>(rows)
            total = rows.size
        }
        tableAdapter?.setData(null, headerData, tableData, null)
        tableView.notifyDataChanged()
        // An empty push shows no-data even if a mode 2 message already marked the page complete.
        if (rows.isEmpty()) commonPage.nodata() else commonPage.complete()
    }
}
