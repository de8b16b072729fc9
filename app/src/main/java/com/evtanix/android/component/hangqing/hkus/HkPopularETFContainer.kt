/*
 * Shows a list of ETF modules in a RecyclerView, with a status view in front of it until data
 * arrives. Control runs from onForeground or a refresh click to request, which dispatches a TCP
 * request for frame 5305, page 4112 under this view's QueueManagement instance id. The reply comes
 * back through receive, which parses it as PopularDataBean. On success it posts a task that
 * replaces moduleDataList, hides the status view and rebinds the adapter. onBackground unregisters
 * the view from QueueManagement.
 */
package com.evtanix.android.component.hangqing.hkus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.hangqing.gangmeigu.HkUsPageStatusView
import com.evtanix.android.component.hangqing.hkus.adapter.AdapterModuleList
import com.evtanix.android.component.hangqing.hkus.model.ModuleETFDataBean
import com.evtanix.android.component.hangqing.hkus.model.PopularDataBean
import com.evtanix.android.component.hangqing.hkus.util.parseStruct
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.DimensHelper
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.request.model.TCPRequestModel

/**
 * The views and adapter are lateinit and set only in onFinishInflate, so the view must finish
 * inflation before any reply is handled.
 */
class HkPopularETFContainer(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), Component, NetWorkClinet,
    HkUsPageStatusView.OnRefreshClickListener {

    private lateinit var rvModule: RecyclerView
    private lateinit var moduleAdapter: AdapterModuleList
    private lateinit var pageStatusView: HkUsPageStatusView

    /**
     * Cleared and refilled only inside the task posted from receive, then handed to the adapter on
     * each refresh.
     */
    private var moduleDataList: MutableList<ModuleETFDataBean> = mutableListOf()
    /**
     * The same map is given to the adapter at construction and again on every refresh; this class
     * never writes to it.
     */
    private var moduleIndexMap: MutableMap<String, Int> = linkedMapOf()

    override fun onFinishInflate() {
        super.onFinishInflate()

        initViews()
        initPageStatusView()
    }

    private fun initPageStatusView() {
        pageStatusView.onRefreshClickListener = this
    }

    private fun initViews() {
        rvModule = findViewById(R.id.rv_module)
        pageStatusView = findViewById(R.id.net_problem)

        // 默认显示默认页面状态
        pageStatusView.setTopOffset(DimensHelper.getDimensionPixelSize(R.dimen.DP_148))
        // The status view is hidden only in hidePageStatusAndRefresh, so whatever updateStatus
        // shows here stays until the first successful reply.
        pageStatusView.updateStatus()

        // 初始化模块列表
        val layoutManager = LinearLayoutManager(context)
        rvModule.layoutManager = layoutManager
        // Built with a null second argument and the shared index map; the module list is supplied
        // later, in refreshModuleAdapter.
        moduleAdapter = AdapterModuleList(context, null, moduleIndexMap)
        rvModule.adapter = moduleAdapter
    }

    override fun parseRuntimeParam(param: EQParam?) {
        // do nothing
    }

    /**
     * Each return to the foreground issues a new request.
     */
    override fun onForeground() {
        request()
    }

    override fun onBackground() {
        // request asks QueueManagement for an instance id again on the next foreground.
        QueueManagement.removeClient(this)
    }

    override fun onRemove() {
    }

    override fun onPageFinishInflate() {

    }

    override fun receive(structBase: StuffBaseStruct?) {
        // A null result fails the isSuccess check and takes the else branch, where it is only
        // logged.
        val dataBean = parseStruct(structBase, PopularDataBean::class.java, "UTF-8")
        if (dataBean?.isSuccess == true) {
            val popularETFdataBean = dataBean.popularETFdataBean
            popularETFdataBean?.let {
                val etfModuleList = it.moduleETFDataBeanList
                // A missing popularETFdataBean or module list leaves the current list and status
                // view untouched, and nothing is logged.
                etfModuleList?.let {
                    // The list is filled and the views are touched only in the posted task, which
                    // the global handler runs later.
                    GlobalHandler.post {
                        moduleDataList.clear()
                        moduleDataList.addAll(etfModuleList)
                        hidePageStatusAndRefresh(this)
                    }
                }
            }
        } else {
            HXLog.hkHangqingLogger().d(TAG, "hk ETF get data faile")
        }
    }

    /**
     * Called only from hidePageStatusAndRefresh, after the posted task has refilled
     * moduleDataList; the whole list is redrawn.
     */
    private fun refreshModuleAdapter() {
        moduleAdapter.setModuleList(moduleDataList)
        moduleAdapter.setModuleSelectMap(moduleIndexMap)
        moduleAdapter.notifyDataSetChanged()
    }

    /**
     * Returns 0 without looking at the url.
     */
    override fun OnNotifyProcess(url: String?): Int = 0

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }

    /**
     * A new model is built for each call, with the instance id QueueManagement holds for this
     * view, the same registration onBackground removes.
     */
    override fun request() {
        val tcpRequestModel =
            TCPRequestModel()
        tcpRequestModel.frameId = 5305
        tcpRequestModel.pageId = 4112
        tcpRequestModel.instanceId = QueueManagement.getInstanceId(this)
        tcpRequestModel.isAddRequestToBuffer = true
        MarketRequest.dispatchRequest(tcpRequestModel)
    }

    /**
     * A refresh click only repeats request; the status view keeps its state until a successful
     * reply.
     */
    override fun onRefreshClick() {
        request()
    }

    companion object {
        const val TAG = "HkPopularETFContainer"

        @JvmStatic
        private fun hidePageStatusAndRefresh(que: HkPopularETFContainer) {
            que.pageStatusView.setVisibility(View.GONE)
            que.refreshModuleAdapter()
        }
    }

}
