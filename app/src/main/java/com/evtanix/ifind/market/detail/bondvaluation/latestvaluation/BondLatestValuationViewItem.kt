/*
 * Shows a bond's latest valuation as a horizontally scrollable table inside a titled item.
 * initContainerView inflates the layout, creates the request manager and sets up the table, and
 * onForeground picks the stock from extData. beforeRequest then asks for the latest valuation, and
 * the shared listener either fills the table or switches to a no-data, retry or content view. The
 * last successful rows are kept so that a failed refresh can keep showing them; onActivity clears
 * them and resets the table. The table is sized to fit all rows and has nested scrolling turned
 * off.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation

import android.view.View
import android.view.ViewGroup
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.adapter.BondLatestValuationListAdapter
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationRequestManager
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model.BondLatestValuationResponseModel
import com.evtanix.ifind.market.first.item.BaseTitleViewItem
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.request.BaseRequest

class BondLatestValuationViewItem : BaseTitleViewItem() {

    companion object {
        const val TAG = "BondLatestValuationViewItem"
        /**
         * Passed as the fields argument of every latest-valuation request.
         */
        const val DEFAULT_FIELDS = "0,1,2,3"

        /**
         * Row clicks from [BondLatestValuationItemClickListener] go to the table adapter by position.
         */
        @JvmStatic
        fun dispatchItemClick(viewItem: BondLatestValuationViewItem, position: Int) {
            viewItem.tableAdapter.onItemClick(position)
        }
    }

    /**
     * Holds the last rows from a code 1 response and is null before that and again after
     * onActivity. Failure handling checks it to choose between the retry view and the old content.
     */
    private var dataList: List<BondLatestValuationResponseModel.Data>? = null

    /**
     * These lateinit fields are assigned in initContainerView, with tableAdapter assigned in
     * initTable. Any use before that throws UninitializedPropertyAccessException,
     * dispatchItemClick included.
     */
    private lateinit var llContainer: ViewGroup
    private lateinit var hxTableView: SupportHXHorizontalTableView
    private var divider: CommonDivider? = null
    private lateinit var requestManager: BondValuationRequestManager
    private lateinit var tableAdapter: BondLatestValuationListAdapter

    private var stockInfo: EQBasicStockInfo? = null

    private fun initTable() {
        hxTableView.setShowCompleteTitleWhenScroll(true)
        hxTableView.showMoreView()
        tableAdapter = BondLatestValuationListAdapter(mContext)
        hxTableView.setAdapter(tableAdapter)
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        divider =
            CommonDivider(1, SkinManager.getInstance().getColor(R.color.common_main_line_color))
        // The decoration is added only once here. notifyThemeChanged and onActivity recolor this
        // same divider instead of adding another.
        hxTableView.recyclerView.addItemDecoration(divider!!)
        // Nested scrolling is off because applyTableHeight makes the table tall enough for every
        // row.
        hxTableView.recyclerView.isNestedScrollingEnabled = false
        hxTableView.setItemOnClickListener(BondLatestValuationItemClickListener(this))
    }

    private val listener =
        object : BaseRequest.IOnParseFinishListener<BondLatestValuationResponseModel> {
            override fun onParseFinish(data: BondLatestValuationResponseModel?) {
                // Only code 1 counts as success. Any other code, or a null model, is handled like
                // a failure in the else branch.
                if (data != null && data.code == 1) {
                    dataList = data.getDataList()
                    if (dataList.isNullOrEmpty()) {
                        showNoDataView()
                    } else {
                        dataList?.let {
                            // The height is set before the rows are handed to the adapter and the
                            // table is refreshed.
                            applyTableHeight(it.size)
                            tableAdapter.setContentData(it)
                            hxTableView.notifyDataChanged()
                            showContentView()
                        }
                    }
                } else {
                    // While earlier rows remain in dataList, the old table stays visible instead
                    // of a retry prompt.
                    if (dataList.isNullOrEmpty()) {
                        showRetryView()
                    } else {
                        showContentView()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                if (dataList.isNullOrEmpty()) {
                    showRetryView()
                } else {
                    showContentView()
                }
            }
        }

    override fun addCommonPage() {
        getCommonPage()?.setPageType(23)
        llContainer.addView(getCommonPage())
    }

    override fun getNeedHiddenViewWhenAbnormal(): View {
        return hxTableView
    }

    override fun initContainerView(): View {
        llContainer =
            View.inflate(mContext, R.layout.valuation_tab_latest_valuation_item_view, null) as ViewGroup
        hxTableView = llContainer.findViewById<SupportHXHorizontalTableView>(R.id.latest_list_table)
        hxTableView.setNeedHandleHorizontalMove(true)
        requestManager = BondValuationRequestManager()
        initTable()
        return llContainer
    }

    override fun beforeRequest(): Boolean {
        stockInfo?.let {
            // A missing code becomes an empty string. With no stockInfo at all no request is sent,
            // yet true is still returned.
            requestManager.requestLatestValuation(
                it.mHexinCode ?: "",
                DEFAULT_FIELDS,
                listener
            )
        }
        return true
    }

    override fun retry() {
        // The loading view is shown only when beforeRequest will really send a request, so a
        // missing stock never leaves a loading state on screen.
        if (stockInfo != null) {
            showLoadingView()
        }
        beforeRequest()
    }

    override fun notifyThemeChanged() {
        divider?.setColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        // A missing or wrongly typed stockInfo entry keeps the previous stock.
        val data = extData?.get("stockInfo")
        if (data is EQBasicStockInfo) {
            stockInfo = data
        }
    }

    override fun onActivity() {
        super.onActivity()
        divider?.setColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        // Clearing the cache means a failure after reactivation shows the retry view rather than
        // stale rows.
        dataList = null
        resetTable()
    }

    override fun onRemove() {
        super.onRemove()
        resetTable()
    }

    private fun resetTable() {
        hxTableView.onRemove()
        hxTableView.scrollToStart(500, null)
    }

    /**
     * 根据结果list的长度设置表的高度
     */
    private fun applyTableHeight(dataSize: Int) {
        // The height is one title row plus one row per item. If DP_36 and DP_48 resolve to 36 and
        // 48 pixels, 3 rows give 36 + 3 × 48 = 180 pixels.
        val titleHeight = mContext.resources.getDimensionPixelSize(R.dimen.DP_36)
        val itemHeight = mContext.resources.getDimensionPixelSize(R.dimen.DP_48)
        val layoutParams = hxTableView.layoutParams
        val finalHeight = titleHeight + dataSize * itemHeight
        layoutParams.height = finalHeight
        hxTableView.layoutParams = layoutParams
    }
}
