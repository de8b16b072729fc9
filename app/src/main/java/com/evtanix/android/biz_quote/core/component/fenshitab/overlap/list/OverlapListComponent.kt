/*
 * Hosts the overlap list in a two-column grid and connects it to a data model that fetches related
 * groups, price changes and up/down labels. init supplies the stock and adapter settings, and
 * onFinishInflate builds the grid before any data arrives. onForeground starts observing the
 * toolbar's quote period, registers this view as the model's listener and issues requests, while
 * onBackground removes the observer, unregisters and releases the model. Results return through
 * the OverlapListDataListener callbacks, which push them into OverlapListAdapter and switch
 * between the list and the empty view.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapGroupInfo
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListDataListener
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListDataModel
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapListItemEventListener
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.OverlapMode
import com.evtanix.android.biz_quote.core.component.fenshitab.overlap.list.data.OverlapListDataImpl
import com.evtanix.android.biz_quote.core.templatemodule.toolbar.ToolbarViewModel
import com.evtanix.android.uiframe.event.param.EQParam
import com.evtanix.android.uiframe.page.Component
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo

/**
 * 叠加弹窗列表组件(正股 相关)
 */
class OverlapListComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Component, OverlapListDataListener {

    private var stockInfo: EQBasicStockInfo? = null
    /**
     * Lazy lookups need the inflated children, so they are first touched from onFinishInflate
     * onward.
     */
    private val emptyView by lazy { findViewById<View>(R.id.overlap_empty_view) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.overlap_expandable_recyclerview) }
    private val relativeAdapter by lazy { OverlapListAdapter(context) }
    /**
     * The adapter's overlap mode is read once, on first access, so init must set the mode before
     * onForeground first touches the model.
     */
    private val dataModel: OverlapListDataModel by lazy { OverlapListDataImpl(this, relativeAdapter.getOverlapMode()) }
    /**
     * Stays empty until a non-empty related list arrives, and onForeground uses that emptiness to
     * decide whether to request price changes.
     */
    private var groupInfoList: List<OverlapGroupInfo> = arrayListOf()

    /**
     * Kept as a field so the same instance given to observeForever can be removed in onBackground.
     */
    private val periodObserver =
        Observer<Int> { period -> relativeAdapter.setDialogType(DialogType.fromPeriod(period)) }

    override fun unlock() {
        TODO("Not yet implemented")
    }

    fun parseRuntimeParam(param: EQParam) {

    }

    override fun onPageFinishInflate() {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onRemove() {
    }

    override fun onBackground() {
        ToolbarViewModel.fromContext(context)?.getQuotePeriod()?.removeObserver(periodObserver)
        // Unregistering first stops later callbacks from reaching this view.
        dataModel.registerListener(null)
        dataModel.release()
        dataModel.requestRelateList(stockInfo)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initRecyclerView()
    }

    override fun lock() {
    }

    override fun onActivity() {
    }

    override fun onForeground() {
        // observeForever is not tied to a lifecycle, which is why onBackground must remove it.
        ToolbarViewModel.fromContext(context)?.getQuotePeriod()?.observeForever(periodObserver)
        relativeAdapter.updateDefaultSelection()
        dataModel.registerListener(this)
        if (groupInfoList.isEmpty()) {
            // A missing stock is sent as empty code and market strings.
            dataModel.requestZdf(stockInfo?.mStockCode ?: "", stockInfo?.mMarket ?: "")
        }
        dataModel.requestUpDownLabel(stockInfo)
    }

    private fun initRecyclerView() {
        // With vertical scrolling disabled, the grid does not consume vertical scroll gestures
        // itself.
        val gridLayoutManager = object : GridLayoutManager(context, SPAN_COUNT, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                // 设置布局不能垂直滚动
                return false
            }
        }
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 视图类型 1、2 占一列，其余占满整行
                return when (relativeAdapter.getItemViewType(position)) {
                    1,
                    2 -> 1
                    else -> 2
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = relativeAdapter
    }

    /**
     * Null or empty input only shows the empty view and keeps the previously cached groups.
     */
    override fun onReceiveRelateList(groupInfoList: List<OverlapGroupInfo>?) {
        if (groupInfoList.isNullOrEmpty()) {
            setContentVisible(false)
        } else {
            this.groupInfoList = groupInfoList
            relativeAdapter.setGroupInfoList(groupInfoList.toMutableList())
            // Visibility follows the list built by updateDataList, so groups that produce no rows
            // still show the empty view.
            setContentVisible(relativeAdapter.updateDataList(groupInfoList.toMutableList(), null, false).isNotEmpty())
            dataModel.requestUpDownLabel(stockInfo)
        }
    }

    /**
     * 如果列表为空，则RecyclerView不可见，空布局可见，反之亦然
     */
    private fun setContentVisible(visible: Boolean) {
        recyclerView.visibility = if (visible) VISIBLE else GONE
        emptyView.visibility = if (visible) GONE else VISIBLE
    }

    override fun onReceiveZdf(codeArray: Array<String>?, zdfArray: Array<String>?, colorArray: IntArray?) {
        relativeAdapter.setStockData(codeArray, zdfArray, colorArray)
    }

    override fun onReceiveUpDownLabel(upAndDownMap: Map<String, Int>?) {
        relativeAdapter.updateUpAndDown(upAndDownMap)
    }

    /**
     * The stock stored here is also used by the later up/down label requests, so this should run
     * before onForeground.
     */
    fun init(stockInfo: EQBasicStockInfo, overlapMode: OverlapMode, isFenShi: Boolean?) {
        this.stockInfo = stockInfo
        relativeAdapter.setStockInfo(stockInfo)
        relativeAdapter.setOverlapMode(overlapMode)
        relativeAdapter.setFenshiOverride(isFenShi)
    }

    fun setItemEventListener(itemEventListener: OverlapListItemEventListener?) {
        relativeAdapter.setItemEventListener(itemEventListener)
    }

    /**
     * 重置选中项
     */
    fun clearSelectStatus() {
        relativeAdapter.clearSelection()
    }

    /**
     * Re-applies the adapter's default selection after the overlap choice changes.
     */
    fun onOverlapChange() {
        relativeAdapter.updateDefaultSelection()
    }

    companion object {
        /**
         * Must match the full-row span of 2 returned by getSpanSize.
         */
        private const val SPAN_COUNT = 2
    }
}
