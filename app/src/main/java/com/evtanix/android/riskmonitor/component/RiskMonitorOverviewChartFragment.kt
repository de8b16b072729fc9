/*
 * Shows the risk-monitor overview as a combined line/bar chart built from a server request, inside
 * a CommonPage that switches between loading, content and error states. The shared detail view
 * model drives it: changes to detail, org id or filters clear the shared failed flag. The
 * failed-flag observer then either hides this fragment or reads the current detail, org id and
 * dates and posts them to the chart URL. The response is turned into one index-aligned list per
 * series and handed to the chart view. A failed response sets the flag instead, which hides this
 * view and lets the common-page fragment show its error.
 */
package com.evtanix.android.riskmonitor.component

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.evtanix.android.riskmonitor.model.RiskMonitorDetailModel
import com.evtanix.android.riskmonitor.model.RiskMonitorOverviewChartModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorDetailViewModel
import com.evtanix.android.riskmonitor.viewmodel.RiskMonitorOverviewViewModel
import com.evtanix.hexinuilib.component.commonpage.CommonPage
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.FileUtil
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.fileupdate.FileUpdateCtrl
import com.evtanix.ifind.market.detail.template.f9.hummer.HXLineBarCombinedChartView
import com.evtanix.ifind.market.detail.template.f9.hummer.LineBarCombinedChartModel
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * <p>
 * 风险监控 - 概览 - 图表 - 碎片
 */
internal class RiskMonitorOverviewChartFragment : Fragment(R.layout.layout_risk_monitor_overview_chart) {
    private var overviewViewModel: RiskMonitorOverviewViewModel? = null
    private var detailViewModel: RiskMonitorDetailViewModel? = null
    private var chartView: HXLineBarCombinedChartView? = null
    private var commonPage: CommonPage? = null

    /**
     * Created on the first load and reused afterwards; each new load stops the previous one, and
     * onDestroy stops it too.
     */
    private var request: GsonBaseRequestImp? = null

    /**
     * Parsed from the cached config on each view creation and applied to every chart model; it
     * stays at its previous value (null at first) if parsing throws.
     */
    private var chartStyle: LineBarCombinedChartModel.LineBarCombinedChartStyle? = null
    private var detailData: RiskMonitorDetailModel.Data? = null
    /**
     * These three, with detailData, are refreshed only by loadDetailData, so every request uses a
     * fresh snapshot of the shared view model.
     */
    private var orgId: String? = null
    private var startDate: String? = null
    private var endDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overviewViewModel = RiskMonitorOverviewViewModel.ofFragment(this)
        detailViewModel = RiskMonitorDetailViewModel.sharedOf(this)
    }

    override fun onDestroy() {
        request?.stopRequest()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the views are looked up, but LiveData only dispatches
        // once viewLifecycleOwner is started, and by then initViews has run.
        initViewModel()
        initViews(view)
    }

    private fun loadChartStyle() {
        val fileCache = FileUpdateCtrl.getInstance().getFileCache(CHART_CONFIG_PATH)
        var jsonStr = ""
        // Without a cached config file, the JSON string stays empty.
        if (fileCache != null) {
            jsonStr = FileUtil.readStreamAsString(fileCache)
        }
        try {
            chartStyle =
                HexinUtils.getGson().fromJson(jsonStr, LineBarCombinedChartModel.LineBarCombinedChartStyle::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initViews(view: View) {
        loadChartStyle()
        chartView = view.findViewById(com.evtanix.ifind.market.R.id.chart)
        chartView?.let {
            it.refreshSeekBar()
        }
        commonPage = view.findViewById(R.id.commonPage)
        commonPage?.let {
            it.setPageType(23)
            // Retry from this page goes through OverviewChartRetryListener, which holds a
            // reference to this fragment.
            it.setRetryListener(OverviewChartRetryListener(this))
        }
    }

    private fun requestData() {
        // Both dates and detailData are required; on a missing one it returns without sending
        // anything, even after a caller has already shown the loading view.
        if (detailData == null || TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return
        }
        showLoadingView()
        if (request == null) {
            request = GsonBaseRequestImp(
                CHART_URL_KEY,
                RiskMonitorOverviewChartModel::class.java
            )
        } else {
            // Stopping the earlier request means a slow older response cannot overwrite the chart
            // for newer parameters.
            request?.stopRequest()
        }
        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl(CHART_URL_KEY)
        model.cookie = MiddlewareProxy.getLoginCookie()
        model.timeout = 8000
        val postParams: MutableMap<String, String> = HashMap()
        // Only non-null values become POST fields; a null seq, for example, leaves out the "seq"
        // key entirely.
        detailData?.seq?.let { postParams["seq"] = it }
        detailData?.templateId?.let { postParams["templateId"] = it }
        startDate?.let { postParams["startDate"] = it }
        endDate?.let { postParams["endDate"] = it }
        orgId?.let { postParams["orgId"] = it }

        model.postParams = postParams
        request?.startRequest(model, object : BaseRequest.IOnParseFinishListener<RiskMonitorOverviewChartModel> {
            override fun onParseFinish(data: RiskMonitorOverviewChartModel?) {
                // Results are applied inside GlobalHandler.runOnMain because the callback touches
                // views.
                GlobalHandler.runOnMain {
                    val lineBarChartModel = LineBarCombinedChartModel()
                    lineBarChartModel.style = chartStyle
                    // A successful response with null data still shows the chart, styled but with
                    // no series; a null or unsuccessful response shows the error state.
                    if (data != null && data.requestSuccess()) {
                        if (data.data != null) {
                            lineBarChartModel.data = buildChartData(data)
                        }
                        chartView?.setData(lineBarChartModel)
                        showContentView()
                    } else {
                        showErrorView()
                    }
                }
            }

            override fun onFailed(canToast: Boolean) {
                GlobalHandler.runOnMain {
                    showErrorView()
                }
            }
        })
    }

    private fun showContentView() {
        commonPage?.complete()
        chartView?.visibility = View.VISIBLE
    }

    private fun showErrorView() {
        // Raising the shared flag makes the observer below hide this whole fragment, while the
        // common-page fragment shows its error page.
        detailViewModel?.setRequestFailed(true)
        commonPage?.failed()
        chartView?.visibility = View.GONE
    }

    private fun showLoadingView() {
        commonPage?.loading()
        chartView?.visibility = View.GONE
    }

    private fun initViewModel() {
        // These three observers only clear the failed flag, so any change to detail, org id or
        // filters reaches the reload branch of the flag observer.
        detailViewModel?.getDetailLiveData()?.observe(viewLifecycleOwner, Observer { data ->
            detailViewModel?.setRequestFailed(false)
        })
        detailViewModel?.getOrgIdLiveData()?.observe(viewLifecycleOwner, Observer { orgId ->
            detailViewModel?.setRequestFailed(false)
        })
        detailViewModel?.filterLiveData?.observe(viewLifecycleOwner, Observer { filters ->
            detailViewModel?.setRequestFailed(false)
        })
        // True hides the whole fragment view; false or null shows loading, reloads and makes the
        // view visible again.
        detailViewModel?.getRequestFailedLiveData()?.observe(viewLifecycleOwner, Observer { flag ->
            if (flag == true) {
                requireView().visibility = View.GONE
            } else {
                showLoadingView()
                loadDetailData()
                requireView().visibility = View.VISIBLE
            }
        })
    }

    private fun loadDetailData() {
        detailData = RiskMonitorDetailViewModel.sharedOf(this).getDetailData()
        orgId = RiskMonitorDetailViewModel.sharedOf(this).getOrgIdOrEmpty()
        startDate = RiskMonitorDetailViewModel.sharedOf(this).getStartDate()
        endDate = RiskMonitorDetailViewModel.sharedOf(this).getEndDate()
        requestData()
    }

    /**
     * For two points dated d1 and d2, with judicialType counts 3 and null, it produces xValue [d1,
     * d2] and judicialType ["3", null]; the other series follow the same index.
     */
    private fun buildChartData(data: RiskMonitorOverviewChartModel?): LineBarCombinedChartModel.LineBarCombinedChartData {
        val lineBarCombinedChartData = LineBarCombinedChartModel.LineBarCombinedChartData()
        data?.let {
            if (!it.data.isNullOrEmpty()) {
                val xValue: MutableList<String?> = ArrayList()
                // LinkedHashMap keeps the series in insertion order: judicialType, punishType,
                // eventType, riskId.
                val yValueMap: MutableMap<String, MutableList<String?>> = LinkedHashMap()
                val judicialTypeValue: MutableList<String?> = ArrayList()
                val punishTypeValue: MutableList<String?> = ArrayList()
                val eventTypeValue: MutableList<String?> = ArrayList()
                val riskIdValue: MutableList<String?> = ArrayList()
                // Every list gets exactly one entry per point, null when count or its field is
                // missing, so all series stay aligned with xValue.
                for ((index, chartData) in it.data!!.withIndex()) {
                    xValue.add(index, chartData.date)
                    judicialTypeValue.add(index, chartData.count?.judicialType?.toString())
                    punishTypeValue.add(index, chartData.count?.punishType?.toString())
                    eventTypeValue.add(index, chartData.count?.eventType?.toString())
                    riskIdValue.add(index, chartData.count?.riskId?.toString())
                }
                lineBarCombinedChartData.xValue = xValue as List<String>
                yValueMap[JUDICIAL_TYPE_KEY] = judicialTypeValue
                yValueMap[PUNISH_TYPE_KEY] = punishTypeValue
                yValueMap[EVENT_TYPE_KEY] = eventTypeValue
                yValueMap[RISK_ID_KEY] = riskIdValue
                lineBarCombinedChartData.lineYValue = yValueMap as MutableMap<String, MutableList<String>>
            }
        }
        return lineBarCombinedChartData
    }

    companion object {

        @JvmStatic
        fun refresh(fragment: RiskMonitorOverviewChartFragment) {
            fragment.showLoadingView()
            fragment.loadDetailData()
        }

        /**
         * Key passed to FileUpdateCtrl's file cache when the chart style is loaded.
         */
        const val CHART_CONFIG_PATH = "monitor/risk_monitor_overview_chart_config.json"
        /**
         * Used both to construct the request and to resolve the server URL through
         * MiddlewareProxy.
         */
        const val CHART_URL_KEY = "risk_monitor_overview_chart_url"

        /**
         * Series keys in the map handed to the chart as lineYValue.
         */
        const val JUDICIAL_TYPE_KEY = "judicialType"
        const val PUNISH_TYPE_KEY = "punishType"
        const val EVENT_TYPE_KEY = "eventType"
        const val RISK_ID_KEY = "riskId"
    }
}
