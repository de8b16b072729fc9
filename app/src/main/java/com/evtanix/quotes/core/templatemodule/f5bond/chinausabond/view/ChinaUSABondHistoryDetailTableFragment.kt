/*
 * Shows a scrollable history-detail table whose rows come from a shared
 * ChinaUSABondHistoryDetailViewModel. initView builds the table view, adapter, footer and state
 * overlay, wires the scroll listeners, then observes the view model's tableData, tableViewState
 * and loadMoreState. Each tableData emission stores the data model and rebuilds headers and
 * content through updateTable. A vertical scroll that ends at the bottom, with footer state 2,
 * asks the view model for the next page. A retry from the overlay resets the view model and
 * requests the first page again.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTable
import com.evtanix.android.dsl.hummer.export.component.ui.table.HXHMConvenientTableAdapter
import com.evtanix.android.dsl.hummer.export.component.ui.table.HummerTableViewState
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableCombineHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableHeaderDataModel
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.HMTableListStyleModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.ifind.android.R
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5HXTableView
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5LinearLayout
import com.evtanix.quotes.core.templatemodule.f5bond.chinausabond.viewmodel.ChinaUSABondHistoryDetailViewModel
import com.zenvivo.android.b2c.libandroid.listener.OnTableScrollWithRangeListener
import com.zenvivo.android.b2c.libandroid.listener.TableScrollRangeDispatcher

class ChinaUSABondHistoryDetailTableFragment : Fragment(R.layout.ifind_china_usa_bond_f5_today_trade_table_fragment) {

    private lateinit var hxTableView: BondF5HXTableView
    private lateinit var adapter: HXHMConvenientTableAdapter
    private lateinit var hummerTableViewState: HummerTableViewState

    private var listStyleModel: HMTableListStyleModel? = null
    private var headerModels: ArrayList<HMTableHeaderDataModel>? = null
    private var dataModel: HMTableDataModel? = null
    private var combineHeaderModels: HashMap<String, HMTableCombineHeaderDataModel>? = null

    /**
     * Passed to the state overlay on every state change; only the retry key reacts, restarting
     * loading through refreshData.
     */
    private val onEventCallBack = object : HXHMConvenientTable.OnEventCallBack {
        override fun call(eventKey: String, params: Any?) {
            if (eventKey == "EMPTY_ERROR_RETRY") {
                refreshData()
            }
        }
    }

    /**
     * Only the number of titles is used, not their text. Column widths come from titleWidths by
     * index, and columns past the end reuse the last width: six titles give 91, 84, 84, 100, 100,
     * 100. Columns 4 and 5 get the "stockColor" content colour. A null title list yields an empty
     * header list.
     */
    private fun buildHeaderModels(headerTitles: ArrayList<String?>?): ArrayList<HMTableHeaderDataModel> {
        val result = ArrayList<HMTableHeaderDataModel>()
        headerTitles?.forEachIndexed { index, _ ->
            result.add(HMTableHeaderDataModel().apply {
                sortType = "none"
                contentFontSize = 14f
                contentFontStyle = 3
                titleWidth = if (index < titleWidths.size) titleWidths[index] else titleWidths[titleWidths.size - 1]
                if (colorColumnIndexes.contains(index)) {
                    contentColor = "stockColor"
                }
            })
        }
        return result
    }

    private fun buildListStyleModel(): HMTableListStyleModel {
        return HMTableListStyleModel().apply {
            contentHeight = 44
        }
    }

    /**
     * canScrollVertically(1) returning false means the list cannot move further down, so it is at
     * its end. A next-page request is sent only while the footer state is 2.
     */
    private fun checkLoadMore() {
        val isAtBottom = !hxTableView.recyclerView.canScrollVertically(1)
        if (isAtBottom) {
            val footState = adapter.footView.footViewState
            if (footState == 2) {
                getViewModel()?.requestHistory2(isNext = true)
            }
        }
    }

    /**
     * Values other than 0, 1 and 2 are ignored, leaving the footer unchanged.
     */
    private fun setFooterState(footerState: Int) {
        when (footerState) {
            0,
            1,
            2 -> adapter.footView.refreshFootView(footerState)
        }
    }

    private fun setTableViewState(refreshState: String) {
        hummerTableViewState.refreshTableViewState(refreshState, listStyleModel, onEventCallBack)
    }

    /**
     * sharedOf may throw. The exception is swallowed and null is returned, so every caller uses a
     * safe call and silently does nothing when no view model can be obtained.
     */
    private fun getViewModel(): ChinaUSABondHistoryDetailViewModel? {
        return try {
            ChinaUSABondHistoryDetailViewModel.sharedOf(this)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * The reset must come before the request, so that the first-page load starts from the view
     * model's initial state rather than continuing paging.
     */
    private fun refreshData() {
        getViewModel()?.reset()
        getViewModel()?.requestHistory2(isNext = false)
    }

    private fun showNormalState() {
        setTableViewState("tableViewStateNormal")
    }

    private fun showEmptyState() {
        setTableViewState("tableViewStateEmpty")
    }

    private fun showNetErrorState() {
        setTableViewState("tableViewStateNetError")
    }

    /**
     * Returns without changes until a data model has arrived. The adapter is re-attached only when
     * it reports no header titles after setData.
     */
    private fun updateTable() {
        (dataModel ?: return).let {
            headerModels = buildHeaderModels(it.headerTitles)
            listStyleModel = buildListStyleModel()
            adapter.setData(listStyleModel, headerModels, dataModel, combineHeaderModels)
            if (adapter.getHeaderTitleSize() <= 0) {
                hxTableView.setAdapter(adapter)
            }
            hxTableView.notifyDataChanged()
        }
    }

    /**
     * Drops the adapter's current header and rebuilds everything from the stored dataModel. If no
     * data has arrived yet, the header simply stays cleared.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter.clearTableHeader()
        updateTable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        hxTableView = requireView().findViewById(R.id.id_f5_trade_tableView)
        adapter = HXHMConvenientTableAdapter(requireContext())
        // The footer view is created before the adapter is attached, so that the footer states set
        // later have a view to refresh.
        adapter.footView.createFooterView()
        hxTableView.setAdapter(adapter)

        hxTableView.setTitleLineViewHeight(requireContext().resources.getDimensionPixelOffset(R.dimen.line_height_1px))
        var c: Int = SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_E2)
        hxTableView.setTitleLineViewColor(c)
        hxTableView.showTitleLineView()

        // The "more" view is shown initially. The horizontal listener hides it once the table is
        // scrolled right and shows it again when the scroll returns to x = 0.
        hxTableView.showMoreView()
        hxTableView.setNeedHandleHorizontalMove(true)
        hxTableView.setOnHorizontalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                val x = hxTableView.currentHorizontalScrollX
                val isScrolling = x > 0
                if (isScrolling) {
                    hxTableView.hideMoreView()
                } else {
                    hxTableView.showMoreView()
                }
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {

            }

            override fun onScrollStart() {
            }
        })

        // This callback is empty; overlay events are handled by onEventCallBack, which
        // setTableViewState passes on each refresh.
        hummerTableViewState = HummerTableViewState(requireContext(), hxTableView, object : HummerTableViewState.OnTableViewStateCallBack {
            override fun call(eventKey: String, params: Any?) {
            }
        })

        // Scroll progress and start are forwarded to TableScrollRangeDispatcher, and the end of
        // each scroll triggers the load-more check.
        hxTableView.setOnVerticalScrollListener(object : OnTableScrollWithRangeListener {
            override fun onScrolled(dScrollValue: Int, scrollValue: Int) {
                TableScrollRangeDispatcher.notifyScrolled(this, dScrollValue, scrollValue)
            }

            override fun onScrollEnd(isDataRangeChanged: Boolean, visibleRanges: MutableList<Int>) {
                checkLoadMore()
            }

            override fun onScrollStart() {
                TableScrollRangeDispatcher.notifyScrollStart(this)
            }
        })
        // When the root layout is a BondF5LinearLayout, it is handed the table's RecyclerView as
        // its child scroll view.
        if (requireView() is BondF5LinearLayout) {
            val layout: BondF5LinearLayout = requireView() as BondF5LinearLayout
            layout.setChildScrollView(hxTableView.recyclerView)
        }

        // Each emission switches to the normal state and sets footer state 2, which re-enables
        // load-more, even when the emitted data is null. In that case updateTable leaves the table
        // untouched.
        getViewModel()?.tableData?.observe(viewLifecycleOwner) {
            dataModel = it?.data
            showNormalState()
            setFooterState(2)
            updateTable()
        }

        // State strings other than these three are ignored.
        getViewModel()?.tableViewState?.observe(viewLifecycleOwner) {
            when (it) {
                "tableViewStateNetError" -> showNetErrorState()
                "tableViewStateEmpty" -> showEmptyState()
                "tableViewStateNormal" -> showNormalState()
            }
        }

        getViewModel()?.loadMoreState?.observe(viewLifecycleOwner) {
            setFooterState(it)
        }
    }

    companion object {
        /**
         * Indexed by column position; any column beyond index 3 reuses 100. Columns 4 and 5 get
         * the stock colour.
         */
        private val titleWidths = intArrayOf(91, 84, 84, 100)
        private val colorColumnIndexes = listOf(4, 5)

    }
}
