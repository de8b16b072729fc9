/*
 * Shows a fund data table inside a detail-page section, with display options read from the
 * "config" entry of extData and rows read from an HTTP response. initContainerView inflates the
 * layout and prepares the table and adapter, then parses the config into flags and adapter
 * settings. refreshView parses the response, chooses the retry, empty or content state, passes the
 * row counts to the adapter and builds a footer that toggles between a collapsed and a full row
 * count. The fields shownCount, totalCount and showMore are shared by refreshView and the footer's
 * click handler.
 */
package com.evtanix.ifind.market.detail.fund.information.view

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.frameworkjson.model.SimpleHttpDataModel
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.fund.information.adapter.FundTableAdapter
import com.evtanix.ifind.market.detail.fund.information.model.FundTableConfigModel
import com.evtanix.ifind.market.detail.fund.information.model.FundTableResponseModel
import com.evtanix.ifind.market.detail.manager.GGTabControl
import com.evtanix.ifind.market.detail.template.f9.util.F9JumpUtils
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.util.StockMarketUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.zenvivo.android.b2c.libandroid.view.content.HXTableItemDecoration

open class FundTableViewItem : FundInformationViewItemBase() {
    private lateinit var footView: TextView
    private lateinit var adapter: FundTableAdapter
    private var fundTableResponse: FundTableResponseModel? = null
    private  var configModel: FundTableConfigModel? = null

    /**
     * Rows the adapter currently renders: DEFAULT_SHOW_COUNT while collapsed, totalCount while
     * expanded.
     */
    private var shownCount = 0

    /**
     * Size of the content list in the last accepted response, or 0 when it is missing.
     */
    private var totalCount = 0

    private var showMore = false

    /**
     * When set, an empty result hides the whole section instead of showing the empty view.
     */
    private var enableHideView = false

    private var useOwnDivideLine = false

    @SuppressLint("InflateParams")
    override fun initContainerView(): View {
        setContentView(
            LayoutInflater.from(mContext).inflate(
                R.layout.layout_tto_fund_table_view,
                null
            )
        )
        // initTableView must run first because initConfig calls setters on the lateinit adapter,
        // which would throw if it were not yet assigned.
        initViews()
        return getContentView() as ViewGroup
    }

    private fun initViews() {
        initTableView()
        initConfig()
    }

    private fun initConfig() {
        val extData = extData
        val map = extData?.get("config")
        try {
            val type = object : TypeToken<FundTableConfigModel?>() {}.type
            // The raw config map is written back to JSON and parsed into the typed model; a
            // failure is caught below, and any flag not yet assigned stays false.
            configModel = GsonUtil.fromJsonType(GsonUtil.gson.toJson(map), type)
            showMore = configModel?.tableConfig?.showMore ?: false
            adapter.setShowMoreText(showMore)
            adapter.setConfigModel(configModel)
            enableHideView = configModel?.tableConfig?.enableHideView ?: false
            // Both enableHideView and useOwnDivideLine make the same division_line view visible.
            if (enableHideView) {
                getContentView()!!.findViewById<View>(R.id.division_line).visibility = View.VISIBLE
            }
            useOwnDivideLine = configModel?.tableConfig?.useOwnDivideLine ?: false
            if (useOwnDivideLine) {
                getContentView()!!.findViewById<View>(R.id.division_line).visibility = View.VISIBLE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initFootView() {
        footView = getContentView()!!.findViewById(R.id.footView)
        // The footer appears only when collapsing is enabled and there are more than
        // DEFAULT_SHOW_COUNT rows; for example, showMore with 5 rows shows it, while 3 rows or
        // showMore off hides it.
        if (showMore && totalCount > DEFAULT_SHOW_COUNT) {
            footView.visibility = View.VISIBLE
            footView.text = mContext.resources.getText(R.string.fund_tto_show_more)
            val arrowDownDrawable = SkinManager.getInstance().getDrawable(R.drawable.fund_tto_more_down)
            // Drawables passed to setCompoundDrawables need explicit bounds, so both arrows are
            // sized as 12dp squares.
            arrowDownDrawable.setBounds(
                0,
                0,
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_12),
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_12)
            )
            val arrowUpDrawable = SkinManager.getInstance().getDrawable(R.drawable.fund_tto_more_up)
            arrowUpDrawable.setBounds(
                0,
                0,
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_12),
                mContext.resources.getDimensionPixelOffset(R.dimen.DP_12)
            )
            footView.setCompoundDrawables(null, null, arrowDownDrawable, null)
            footView.setOnClickListener {
                // Equal counts mean the table is expanded, so a click collapses it; with 5 rows,
                // clicks move shownCount 3 → 5 → 3, swapping the text and arrow each time.
                if (shownCount == totalCount) {
                    shownCount = DEFAULT_SHOW_COUNT
                    footView.text = mContext.resources.getText(R.string.fund_tto_show_more)
                    footView.setCompoundDrawables(null, null, arrowDownDrawable, null)
                } else {
                    shownCount = totalCount
                    footView.text = mContext.resources.getText(R.string.fund_tto_show_less)
                    footView.setCompoundDrawables(null, null, arrowUpDrawable, null)
                }
                // The adapter only re-renders the new row count after notifyDataSetChanged.
                adapter.setCurrentCount(shownCount)
                adapter.notifyDataSetChanged()
            }
        } else {
            footView.visibility = View.GONE
        }
    }

    private lateinit var hxTable: SupportHXHorizontalTableView

    private fun initTableView() {
        hxTable = getContentView()!!.findViewById(R.id.hxTableView)
        // Styles the table with 1px row dividers and a title line in color_E2, and turns off
        // nested scrolling so the list moves with its outer scrolling parent.
        hxTable.setNeedHandleHorizontalMove(true)
        hxTable.addItemDecoration(
            HXTableItemDecoration(
                1, SkinManager.getInstance().getColor(
                    R.color.color_E2
                )
            )
        )
        hxTable.showTitleLineView()
        hxTable.setTitleLineViewHeight(1)
        hxTable.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.color_E2))
        hxTable.recyclerView.isNestedScrollingEnabled = false

        adapter = FundTableAdapter(mContext)
    }

    override fun beforeRequest(): Boolean {
        // For fund C stocks, the section configured with viewKey "risk_analysis" is hidden, and
        // true is returned without calling the base check.
        if (StockMarketUtils.isFundCStock(getStockInfo())) {
            val extData = extData
            val viewKey = extData?.get("viewKey")
            if (viewKey == "risk_analysis") {
                containerView!!.visibility = View.GONE
                return true
            }

        }
        return super.beforeRequest()
    }

    override fun onClickMore() {
        val cbasStr = extData["cbasStr"]
        // The event name is the fund prefix, then cbasStr, then the fixed suffix "gengduo".
        CBASUtil.sendCbas("${GGTabControl.getFundCbasPrefix(getStockInfo())}${cbasStr}gengduo")
        val extData = extData
        // f9NodeId stays an empty string unless extData supplies a value; a non-empty id opens
        // that F9 page, otherwise the base handler runs.
        var f9NodeId: Any = ""
        if (extData != null) {
            val f9NodeId1 = extData["f9NodeId"]
            if (f9NodeId1 != null) {
                f9NodeId = f9NodeId1
            }
        }
        val f9NodeIdText = f9NodeId.toString()
        if(!TextUtils.isEmpty(f9NodeIdText)){
            F9JumpUtils.openF9Page(mContext, getStockInfo(), f9NodeIdText)
        }else{
            super.onClickMore()
        }
    }

    override fun refreshView() {
        super.refreshView()
        // Data that is not a SimpleHttpDataModel, or that fails checkDataIsSuccess, falls through
        // to the retry view at the end.
        if (mModel.data is SimpleHttpDataModel) {
            val data = mModel.data as SimpleHttpDataModel
            if (checkDataIsSuccess(data.result, data.resultCode)) {
                try {
                    fundTableResponse = GsonUtil.fromJsonClass(
                        data.result,
                        FundTableResponseModel::class.java
                    )
                    if (fundTableResponse == null || !fundTableResponse!!.requestSuccess()) {
                        showRetryView()
                        return
                    }
                    // A missing data or content list counts as 0 rows and leads to the empty view.
                    totalCount = fundTableResponse?.data?.content?.size ?: 0
                    if (totalCount == 0) {
                        showEmptyView()
                        return
                    }
                    showContentView()
                    // With showMore and 10 rows, the table starts at 3 rows; without showMore it
                    // shows all 10.
                    shownCount = if (showMore && totalCount > DEFAULT_SHOW_COUNT)
                        DEFAULT_SHOW_COUNT else totalCount
                    adapter.setResponseModel(fundTableResponse)
                    adapter.setTotalCount(totalCount)
                    adapter.setCurrentCount(shownCount)
                    hxTable.setAdapter(adapter)
                    adapter.notifyDataSetChanged()
                    // The footer is built after the counts are set because it reads totalCount and
                    // showMore; each refresh assigns a new click listener and resets the arrow.
                    initFootView()
                } catch (e: Exception) {
                    showRetryView()
                    e.printStackTrace()
                }
                // Returning here keeps a handled response, whether it succeeded or failed, from
                // reaching the retry call below.
                return
            }
        }
        showRetryView()
    }

    override fun showContentView() {
        // Makes the container visible again in case an earlier empty result with enableHideView
        // hid it.
        containerView!!.visibility = View.VISIBLE
        super.showContentView()
    }

    override fun showEmptyView() {
        // With enableHideView, an empty result hides the whole container instead of showing the
        // base empty view.
        if (enableHideView) {
            containerView!!.visibility = View.GONE
        } else {
            super.showEmptyView()
        }
    }

    companion object {
        // Rows shown while the table is collapsed
        const val DEFAULT_SHOW_COUNT = 3
    }
}
