/*
 * Shows a quote table for a dynamic stock group. It reacts to the shared board model from
 * SelfStockViewModel, accepts only dynamic models, and asks DynamicGroupViewModel to query the
 * group's stocks. Query results arrive through stocksLiveData, are written back into the model and
 * redrawn. Table requests are posted with a 330 ms delay and then run on a thread pool, but only
 * while the fragment is resumed. A download sync callback is registered in onResume and removed in
 * onPause, and it re-syncs the model from StockGroupManager.
 */
package com.evtanix.android.component.selfstock.dynamicgroup

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.android.component.hangqing.selfstock.SelfStockTable
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupItemBean
import com.evtanix.android.component.selfcode.first.OnNoDataInterface
import com.evtanix.android.component.selfcode.manager.SelfCodeAddGroupManager
import com.evtanix.android.component.selfstock.viewmodel.SelfStockViewModel
import com.evtanix.android.component.stockgroup.BanKuaiModel
import com.evtanix.android.component.stockgroup.StockGroupManager
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupDownloadSyncCallback
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.ifind.tool.log.Log

/**
 * 自选股动态组合 - 表格页面
 * 包含动态组合的股票行情表格
 */
class SelfStockDynamicGroupTableFragment : Fragment(R.layout.fragment_self_stock_dynamic_group_table), OnNoDataInterface {

    /**
     * The inflated view is kept after the first inflation, so a recreated view hierarchy reuses
     * the same table and initView runs only once.
     */
    private lateinit var rootView: View
    private lateinit var dgTable: SelfStockTable
    private lateinit var dgLoading: ProgressBar
    private lateinit var dgNoStockLayout: View
    private lateinit var dynamicGroupViewModel: DynamicGroupViewModel
    /**
     * Only the board-model observer assigns this, and only with dynamic models; the stocks
     * observer, refresh, load and sync paths all check isInitialized first because they can run
     * before that.
     */
    private lateinit var currentModel: BanKuaiModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onCreate()")
        // Obtained here, before onViewCreated attaches its observers to loadingLiveData and
        // stocksLiveData.
        dynamicGroupViewModel = DynamicGroupViewModel.obtain(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout id passed to the Fragment constructor lets super.onCreateView inflate it;
        // later calls skip inflation and return the kept view.
        if (!::rootView.isInitialized) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HXLog.selfcodeLogger().i(TAG, "onViewCreated()")
        observeViewModels()
    }

    private fun observeViewModels() {
        // 观察板块模型变化
        SelfStockViewModel.sharedOf(this)
            .getBanKuaiModelData().observe(
                viewLifecycleOwner
            ) { model: BanKuaiModel ->
                HXLog.selfcodeLogger().i(TAG, """bkModelObserver:	${isResumed}${model.isDynamic}""")
                // A non-dynamic model leaves the previous dynamic model in place.
                if (!model.isDynamic) {
                    return@observe
                }
                currentModel = model
                updateCurrentModel(model)
                currentModel.setBKStockList(currentModel.getMobileDgStockList())
                // The scroll position resets only when the incoming model is not equal to the one
                // the table already shows.
                if (currentModel != dgTable.banKuaiModel) {
                    dgTable.resetListViewPosition()
                }
                dgTable.setBanKuaiModel(currentModel)
                // When the fragment is not resumed, the table still receives the model, but
                // querying waits for onResume, which calls loadStockData.
                if (!this.isResumed) {
                    return@observe
                }
                loadStockData()
                scheduleTableRefresh()
            }
        // The progress bar follows the query's loading state: VISIBLE when true, GONE when false.
        dynamicGroupViewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading: Boolean -> dgLoading.visibility = if (isLoading) View.VISIBLE else View.GONE }
        dynamicGroupViewModel.stocksLiveData.observe(viewLifecycleOwner) { stocks ->
            if (stocks == null || !::currentModel.isInitialized) {
                return@observe
            }
            currentModel.setMobileDgStockList(stocks)
            currentModel.setBKStockList(stocks)
            refreshTable()
            // The manager is notified only after both lists on the model hold the new stocks.
            DynamicGroupManager.getInstance().onDynamicGroupStockUpdated()
        }
    }

    /**
     * 刷新表格数据
     */
    private fun refreshTable() {
        if (!::currentModel.isInitialized) {
            return
        }
        dgTable.setBanKuaiModel(currentModel)
        scheduleTableRefresh()
        updateNoStockLayout()
    }

    private fun updateNoStockLayout() {
        // An empty stockList (size 0) shows the no-stock layout; any entry hides it.
        dgNoStockLayout.visibility = if (currentModel.stockList.size > 0) View.GONE else View.VISIBLE
    }

    private fun syncCurrentModel() {
        HXLog.selfcodeLogger().i(TAG, "syncCurrentModel()")
        val newModel = StockGroupManager.getInstance().getCurrentModel()
        if (newModel == null || !::currentModel.isInitialized) {
            return
        }
        HXLog.selfcodeLogger().i(TAG, """syncCurrentModel()	new:${newModel.sn} ${newModel.query}	currentModel:${currentModel.sn} ${currentModel.query}""")
        // Lists are copied only when the manager's current model equals this one; a different
        // model is left for the board-model observer to deliver.
        if (newModel == currentModel) {
            updateCurrentModel(currentModel)
            currentModel.setMobileDgStockList(newModel.getMobileDgStockList())
            currentModel.setBKStockList(newModel.getMobileDgStockList())
        }
    }

    private fun loadStockData() {
        if (!::currentModel.isInitialized) {
            return
        }
        // 已有数据时仅在条件变化后重新查询，否则直接刷新空态
        if (!TextUtils.isEmpty(currentModel.updateDate) && !currentModel.getMobileDgStockList().isEmpty()) {
            if (currentModel.isQueryChanged) {
                dynamicGroupViewModel.queryStocks(requireContext(), currentModel.query, DELAY_MILLIS)
                // The flag is cleared once the query is issued, so the next resume or
                // configuration change uses the cached list.
                currentModel.isQueryChanged = false
                return
            }
            updateNoStockLayout()
            return
        }
        dynamicGroupViewModel.queryStocks(requireContext(), currentModel.query, DELAY_MILLIS)
    }

    private fun scheduleTableRefresh() {
        // The resumed check happens when the runnable runs after 330 ms, not at posting time.
        GlobalHandler.postDelayed({ handleZXGTableRequest(this) }, 330L)
    }

    private fun initView() {
        dgTable = rootView.findViewById(R.id.dg_table)
        dgLoading = rootView.findViewById(R.id.dg_loading)
        dgNoStockLayout = rootView.findViewById(R.id.dg_no_stock_layout)
        dgTable.setOnNoDataInterface(this)
    }

    override fun onStockClick(stockInfo: EQBasicStockInfo?) {
        if (stockInfo == null) {
            return
        }
        SelfCodeAddGroupManager.getInstance().showAddToGroup(requireContext(), stockInfo, true)
    }

    private fun updateCurrentModel(currentModel: BanKuaiModel) {}
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // While resumed, data is reloaded, the table lays out again for the new configuration and
        // the table request is rescheduled.
        if (isResumed) {
            loadStockData()
            showTableInForeground()
        }
    }

    override fun onStockSelectChanged(stockInfo: EQBasicStockInfo?, stickyTop: Boolean) {
    }

    override fun onSelfGroupData(list: List<SelfCodeGroupItemBean?>?, stockInfo: EQBasicStockInfo?) {
    }

    override fun isCodeInList(hxCode: String?): Boolean {
        return true
    }

    override fun clickEdit() {
    }

    override fun onDataLoaded(list: List<SelfCodeGroupItemBean?>?, stockInfo: EQBasicStockInfo?) {
    }

    override fun onLoadingChanged(isNoData: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        HXLog.selfcodeLogger().i(TAG, "onResume()")
        loadStockData()
        // The callback is registered only while resumed; onPause removes the same instance.
        DynamicGroupManager.getInstance().addSyncCallback(downloadSyncCallback)
        showTableInForeground()
    }

    /**
     * Brings the table to the foreground, schedules the table request and redraws the rows.
     */
    private fun showTableInForeground() {
        // The table is moved to the foreground before the request is scheduled and the rows are
        // redrawn.
        dgTable.onForeground()
        scheduleTableRefresh()
        dgTable.refreshData()
    }

    override fun onPause() {
        super.onPause()
        HXLog.selfcodeLogger().i(TAG, "onPause()")
        // The callback is unregistered before the table goes to the background, so a sync
        // finishing afterwards does not reach this fragment.
        DynamicGroupManager.getInstance().removeSyncCallback(downloadSyncCallback)
        dgTable.onBackground()
    }

    /**
     * Created once per fragment instance, so addSyncCallback and removeSyncCallback get the same
     * object.
     */
    private val downloadSyncCallback = DynamicGroupDownloadSyncCallback { onDownloadSyncComplete(this@SelfStockDynamicGroupTableFragment) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the pending fetch is cancelled; rootView and the table are kept for reuse when the
        // view is recreated.
        dynamicGroupViewModel.cancelFetch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The table is released here rather than in onDestroyView because it lives with the kept
        // rootView.
        dgTable.onRemove()
    }

    companion object {
        const val TAG = "SelfStockDynamicGroupTableFragment"
        /**
         * Passed to queryStocks as the delay for each query.
         */
        const val DELAY_MILLIS: Long = 500

        /**
         * The model is synced from the manager before refreshTable hands it to the table and
         * updates the empty state.
         */
        private fun onDownloadSyncComplete(fragment: SelfStockDynamicGroupTableFragment) {
            HXLog.selfcodeLogger().i(TAG, "onDownloadSyncComplete()")
            fragment.syncCurrentModel()
            fragment.refreshTable()
        }

        private fun handleZXGTableRequest(fragment: SelfStockDynamicGroupTableFragment) {
            // This check runs on the main thread when the delayed runnable fires, so pauses during
            // the 330 ms delay cancel the request.
            if (!fragment.isResumed) {
                return
            }
            // The stop position is reset to -1 before each request.
            fragment.dgTable.mWhenStopPosition = -1
            HexinThreadPool.getExecutor().execute { zxgTableRequest(fragment) }
        }

        private fun zxgTableRequest(fragment: SelfStockDynamicGroupTableFragment) {
            // Checked again on the worker thread, since the fragment can pause between posting to
            // the executor and this task running.
            if (!fragment.isResumed) {
                return
            }
            Log.debug(TAG, "handleZXGTableRequest: ")
            fragment.dgTable.stockGroupRequest()
        }
    }
}
