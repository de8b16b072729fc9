/*
 * Shows the latest valuation rows of one convertible bond in a horizontally scrolling table, and
 * switches to a status page when the result is empty or fails. After inflation, the view sets up
 * the table with its adapter, divider and click listener, and registers for theme changes. The
 * host then passes the bond through parseRuntimeParam, which starts the network request. The
 * result, cached in dataList, decides whether the table is filled and resized or the status page
 * shows no data or an error. onActivity clears that cache and rewinds the table, and onRemove also
 * unregisters the theme listener.
 */
package com.evtanix.ifind.market.detail.bondvaluation.latestvaluation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.hexinuilib.component.table.hxtableview.SupportHXHorizontalTableView
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.widget.custom.CommonDivider
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.adapter.ConvertibleBondLatestValuationListAdapter
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.manager.BondValuationRequestManager
import com.evtanix.ifind.market.detail.bondvaluation.latestvaluation.model.BondLatestValuationResponseModel
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener

import okhttp3.Call

class ConvertibleBondLatestValuationView : LinearLayout, Component, OnThemeChangeListener {

    /**
     * Set only from a runtime parameter whose value is an EQBasicStockInfo; its mHexinCode is what
     * loadData puts into the request URL.
     */
    var mStockInfo: EQBasicStockInfo? = null
    private lateinit var container: ViewGroup

    private var commonPage: CommonPage? = null
    private var contentLayout: LinearLayout? = null
    private lateinit var hxTableView: SupportHXHorizontalTableView
    private var divider: CommonDivider? = null
    private lateinit var tableAdapter: ConvertibleBondLatestValuationListAdapter
    private lateinit var requestManager: BondValuationRequestManager
    /**
     * Holds the list from the last non-null response, so a later null response can keep the old
     * rows on screen instead of showing an error. onActivity sets it back to null.
     */
    private var dataList: List<BondLatestValuationResponseModel.Data>? = null

    companion object {
        /**
         * Used both as the key for looking up the server URL and as the tag on the HTTP call.
         */
        const val REQUEST_KEY = "convertible_bond_latest_valuation"
        const val TAG = "BondLatestValuationViewItem"

        /**
         * A row click (ConvertibleBondLatestValuationItemClickListener) goes to the table's adapter.
         */
        @JvmStatic
        fun dispatchItemClick(view: ConvertibleBondLatestValuationView, position: Int) {
            // tableAdapter is lateinit, so this must only run after onFinishInflate has called
            // initTableView.
            view.tableAdapter.onItemClick(position)
        }
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs once the XML children exist. initTableView must finish before anything touches
     * hxTableView or tableAdapter, because both are lateinit.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentLayout = findViewById(R.id.ll_content)
        initCommonPage()
        initTableView()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // Any other parameter, including null, is ignored and no request is sent.
        if (param != null && param.value is EQBasicStockInfo) {
            mStockInfo = param.value as EQBasicStockInfo
            loadData()
        }
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onRemove() {
        resetTable()
        ThemeManager.removeThemeChangeListener(this)
    }

    override fun onActivity() {
        // Recolors the lines the same way notifyThemeChanged does, then drops the cached list.
        // From then on, a null response falls back to the error page until a new success arrives.
        divider?.setColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        dataList = null
        resetTable()
    }

    override fun onForeground() {
    }

    override fun onBackground() {
    }

    override fun notifyThemeChanged() {
        divider?.setColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
        hxTableView.setTitleLineViewColor(SkinManager.getInstance().getColor(R.color.common_main_line_color))
    }

    override fun onPageFinishInflate() {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    private fun resetTable() {
        hxTableView.onRemove()
        // Rewinds the table horizontally to its first column so the next data starts from the
        // beginning.
        hxTableView.scrollToStart(500, null)
    }

    private fun initCommonPage() {
        commonPage = findViewById(R.id.commonPage)
        commonPage?.setPageType(23)
    }

    private fun initTableView() {
        hxTableView = findViewById(R.id.latest_list_table)
        hxTableView.setNeedHandleHorizontalMove(true)
        hxTableView.setShowCompleteTitleWhenScroll(true)
        hxTableView.showMoreView()
        tableAdapter = ConvertibleBondLatestValuationListAdapter(context)
        hxTableView.setAdapter(tableAdapter)

        hxTableView.setTitleLineViewColor(
            SkinManager.getInstance().getColor(R.color.common_main_line_color)
        )
        divider = CommonDivider(
            1,
            SkinManager.getInstance().getColor(R.color.common_main_line_color)
        )
        // The divider is kept in a field so that onActivity and notifyThemeChanged recolor the
        // same instance that is attached to the list.
        hxTableView.recyclerView.addItemDecoration(divider!!)
        // Stops the inner list from passing its vertical scroll to a parent. setTableViewHeight
        // sizes the table so that every row fits.
        hxTableView.recyclerView.isNestedScrollingEnabled = false
        hxTableView.setItemOnClickListener(ConvertibleBondLatestValuationItemClickListener(this))

        requestManager = BondValuationRequestManager()

        //横向滚动后隐藏"更多"提示，回到起点时再显示
        hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                // Checks the table's absolute horizontal offset rather than the per-event delta,
                // so any position past the start keeps the hint hidden.
                if (hxTableView.currentHorizontalScrollX > 0) {
                    hxTableView.hideMoreView()
                } else {
                    hxTableView.showMoreView()
                }
            }

            override fun onScrollStart() {

            }

            override fun onScrollEnd(
                isDataRangeChanged: Boolean,
                visibleRanges: MutableList<Int>
            ) {
            }
        })
    }

    private fun loadData() {
        // The server URL is a format string, and String.format inserts mHexinCode into it.
        val url = AppProvider.getServer(REQUEST_KEY)
        val formatUrl = String.format(
            url, mStockInfo?.mHexinCode
        )


        val cookie = AppProvider.getCookie()
        // Sends the app cookie as a header and tags the call with REQUEST_KEY.
        OkHttpUtils.get().url(formatUrl).addHeader(
            "cookie",
            cookie
        ).tag(REQUEST_KEY)
            .build(null)
            .execute(object :
                OkCallback<BondLatestValuationResponseModel>(BondLatestValuationResponseModel::class.java) {
                override fun onSuccess(call: Call?, response: BondLatestValuationResponseModel?) {
                    // A non-null response always replaces dataList, even when its list is empty;
                    // an empty list then shows the no-data page.
                    if (response != null) {
                        dataList = response.getDataList()
                        if (dataList == null || dataList!!.isEmpty()) {
                            showNoData()
                        } else {
                            // The height is set before the adapter gets the rows, so the table
                            // already has room for all of them when notifyDataChanged redraws it.
                            setTableViewHeight(dataList!!.size)
                            tableAdapter.setContentData(dataList)
                            hxTableView.notifyDataChanged()
                            showContent()
                        }
                    } else {
                        // A null response keeps the earlier content if a non-empty list from a
                        // previous success is still cached; otherwise the error page is shown.
                        if (dataList == null || dataList!!.isEmpty()) {
                            showError()
                        } else {
                            showContent()
                        }
                    }
                }

                override fun onParseError(e: Exception?) {
                    // A parse failure shows the error page even when rows from an earlier load are
                    // still cached.
                    showError()
                }
            })
    }

    private fun showContent() {
        contentLayout?.visibility = View.VISIBLE
        commonPage?.visibility = View.GONE
    }

    /**
     * 显示无数据页面
     */
    private fun showNoData() {
        contentLayout?.visibility = View.GONE
        commonPage?.nodata()
    }

    /**
     * 显示错误页面
     */
    private fun showError() {
        contentLayout?.visibility = View.GONE
        commonPage?.failed()
    }

    private fun setTableViewHeight(listDataSize: Int) {
        //标题行高度
        val titleHeight = context.resources.getDimensionPixelSize(R.dimen.DP_36)
        //单行数据行高度
        val dataHeight = context.resources.getDimensionPixelSize(R.dimen.DP_48)

        hxTableView.layoutParams = hxTableView.layoutParams.apply {
            // Title height plus one data-row height per item. For example, 3 rows give titleHeight
            // + 3 × dataHeight. This is only reached with a non-empty list, so the table is never
            // sized for the title alone.
            height = titleHeight + listDataSize * dataHeight
        }
    }
}
