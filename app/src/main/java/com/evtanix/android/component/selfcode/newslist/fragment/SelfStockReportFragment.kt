/*
 * Shows research reports for the selected self-stock group, with a "deep only" toggle and filter
 * tabs configured by the server. The view is built once: initView sets up the
 * ResearchReportTabLayout with its style, fixed request params and listeners, then fetches the
 * filter config over HTTP. On success, the first tab model built from that config initializes the
 * layout. The group id is read once at setup and then observed from a shared view model while
 * resumed. filterConfigRequestStatus is shared by the request callbacks and the list-count
 * callback, which retries the fetch while the status is initial or failed.
 */
package com.evtanix.android.component.selfcode.newslist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.newslist.viewmodel.SelfStockZXViewModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.MarkCheckBox
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.researchreport.center.ResearchReportTabConfigManager
import com.evtanix.ifind.researchreport.center.model.ReportConfigResponseModel
import com.evtanix.ifind.researchreport.center.model.ResearchReportStyleModel
import com.evtanix.ifind.researchreport.center.view.ResearchReportTabLayout
import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import com.evtanix.ifind.researchreport.reportlist.IReportItem
import com.evtanix.ifind.researchreport.reportlist.IReportList
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkBaseParser
import com.evtanix.net.okhttp.parser.OkGsonParser
import com.evtanix.net.okhttp.parser.OkMoshiParser

import java.io.IOException

import okhttp3.Call

class SelfStockReportFragment : Fragment(R.layout.fragment_self_stock_report) {
    /**
     * Cached across onCreateView calls, so the layout is inflated and initView runs only once per
     * fragment instance.
     */
    private var rootView: View? = null
    private lateinit var mcbOnlyDeep: MarkCheckBox
    private lateinit var tvOnlyDeep: TextView
    private lateinit var researchReportTabLayout: ResearchReportTabLayout

    /**
     * Request status of the filter config, one of the STATUS_* values.
     */
    private var filterConfigRequestStatus = STATUS_INIT

    /**
     * Passes the selected group on to the report request.
     */
    private val groupBeanObserver =
        Observer<SelfCodeGroupBean> {
            // Runs on each group emission while resumed, including the current value that LiveData
            // delivers when observation starts.
            researchReportTabLayout.putRequestParam("groupId", it.id)
        }

    /**
     * Gives the localized selected or not-selected text, sent as the CBAS "status" param.
     */
    private fun getCheckCBAS(isChecked: Boolean): String =
        resources.getString(if (isChecked) R.string.string_filter_selected else R.string.string_filter_no_selected)

    /**
     * Only the first built tab model is used; null data or an empty list leaves the layout
     * uninitialized, although the status is already SUCCESS.
     */
    private fun handleReportConfigResponseModel(responseModel: ReportConfigResponseModel) {
        val data = responseModel.data
        if (data != null) {
            val tabModelList = ResearchReportTabConfigManager.buildTabModels(data)
            if (tabModelList.size > 0) {
                researchReportTabLayout.init(tabModelList[0])
            }
        }
    }

    /**
     * The checkbox listener uses researchReportTabLayout, which is only assigned further down; the
     * listener runs only when the box is toggled later.
     */
    private fun initView() {
        mcbOnlyDeep = rootView!!.findViewById(R.id.mcb_only_deep)
        tvOnlyDeep = rootView!!.findViewById(R.id.tv_only_deep)
        mcbOnlyDeep.background = SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.btn_check)
        // Maps the checked state to the "isHighLevel" param, "1" for checked and "0" for
        // unchecked.
        mcbOnlyDeep.setOnCheckedChangeListener { _, isChecked ->
            researchReportTabLayout.putRequestParam("isHighLevel", if (isChecked) "1" else "0")
            // CBAS statistics
            NewCBASBuilder()
                .addParam("status", getCheckCBAS(isChecked))
                .send("ziXuanZiXun_reportFilter_deepFilter")
        }
        // Tapping the label flips the checkbox, which in turn fires the listener above.
        tvOnlyDeep.setOnClickListener {
            mcbOnlyDeep.isChecked = !mcbOnlyDeep.isChecked
        }

        researchReportTabLayout = rootView!!.findViewById(R.id.researchReportTabLayout)
        // The list endpoint key depends on SelfCodeConfig.isAddDefaultGroupEnabled.
        researchReportTabLayout.urlKey = if (SelfCodeConfig.isAddDefaultGroupEnabled) {
            "self_stock_research_report_list_new"
        } else {
            "self_stock_research_report_list"
        }
        val styleModel = ResearchReportStyleModel()
        styleModel.hideFilterDivider = true
        // This local shadows the fragment's resources and is nullable, so each dimension below
        // falls back to 0 when there is no context.
        val resources = context?.resources
        // Only the last of the four padding values is non-zero.
        styleModel.filterPadding = intArrayOf(
            0,
            0,
            0,
            resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_7) ?: 0
        )
        styleModel.hideLabel = true
        styleModel.minHeight = resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_29) ?: 0
        researchReportTabLayout.setStyleModel(styleModel)

        // "nodeId" is fixed to "1" for this list.
        researchReportTabLayout.putRequestParam("nodeId", "1", false)
        // CBAS statistics of the filter items
        researchReportTabLayout.filterItemChangeListener =
            object : ResearchReportTabLayout.FilterItemChangeListener {
                // The event name ends with modelCbas; for example, "industry" gives
                // "ziXuanZiXun_reportFilter_industry", and null gives the suffix "null".
                override fun itemChangeSendCBAS(modelCbas: String?, itemName: String?) {
                    NewCBASBuilder()
                        .addParam("itemName", itemName)
                        .send("ziXuanZiXun_reportFilter_$modelCbas")
                }
            }
        // If no group is set yet, nothing is put here and the groupId arrives later through
        // groupBeanObserver.
        SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().value?.let {
            researchReportTabLayout.putRequestParam("groupId", it.id, false)
        }
        researchReportTabLayout.cbas = "yanbao"
        researchReportTabLayout.setIReportList(object : IReportList {
            // Called on every list count, whatever the count or requestFail. STATUS_REQUESTING and
            // STATUS_SUCCESS block a new fetch, so a failed config load is retried on the next
            // list load.
            override fun onListCount(count: Int, requestFail: Boolean) {
                // load the filter config again if it has not been loaded yet
                if (filterConfigRequestStatus == STATUS_INIT || filterConfigRequestStatus == STATUS_FAILED) {
                    requestFilterConfig()
                }
            }
        })
        researchReportTabLayout.setItemClickListener(object : IReportItem {
            override fun onItemClick(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
                // A missing bean is reported with empty id and title.
                val itemId = dataBean?.seq ?: ""
                val itemName = dataBean?.title ?: ""
                // CBAS statistics
                NewCBASBuilder()
                    .addParam("itemId", itemId)
                    .addParam("itemName", itemName)
                    .addParam("position", position)
                    .send("ziXuanZiXun_reportlist_viewDetail")
            }

            // Deleting an item does nothing here.
            override fun onItemDelete(
                view: View,
                position: Int,
                dataBean: SearchReportResponseModel.DataBean?
            ) {
            }
        }, false)
        // The first config fetch, made only after the layout is fully configured.
        requestFilterConfig()
    }

    /**
     * Requests the filter config of the report tabs.
     */
    private fun requestFilterConfig() {
        // Set before sending so that a list count arriving during the request does not start a
        // second one.
        filterConfigRequestStatus = STATUS_REQUESTING
        val appProvider = AppProvider
        val url: String = appProvider.getServer("self_stock_research_report_filter_config")
        // Uses the Moshi parser when HexinUtils allows it, and otherwise Gson.
        val parser: OkBaseParser = if (HexinUtils.canDeserializeAny()) {
            OkMoshiParser(MoshiUtil.getMoshi())
        } else {
            OkGsonParser(GsonUtil.getGson())
        }
        // The connect and read timeouts are each 3000 ms.
        OkHttpUtils.get()
            .url(url)
            .tag("self_stock_research_report_filter_config")
            .addHeader("cookie", appProvider.getCookie())
            .build(null)
            .connTimeOut(3000)
            .readTimeOut(3000)
            .execute(object : OkCallback<ReportConfigResponseModel>(
                parser,
                ReportConfigResponseModel::class.java
            ) {

                override fun onSuccess(
                    call: Call?,
                    result: ReportConfigResponseModel?
                ) {
                    // A null result or requestSuccess() being false counts as failure, which
                    // re-enables the retry in onListCount.
                    if (result != null && result.requestSuccess()) {
                        filterConfigRequestStatus = STATUS_SUCCESS
                        handleReportConfigResponseModel(result)
                    } else {
                        filterConfigRequestStatus = STATUS_FAILED
                    }
                }

                override fun onFailure(call: Call?, e: IOException) {
                    filterConfigRequestStatus = STATUS_FAILED
                }

                override fun onParseError(e: Exception?) {
                    filterConfigRequestStatus = STATUS_FAILED
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (rootView == null) {
            // super.onCreateView inflates the layout id passed to the Fragment constructor; the !!
            // requires it to be non-null.
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        return rootView!!
    }

    /**
     * Cleanup happens in onDestroy rather than onDestroyView, matching the cached rootView that
     * outlives view destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        researchReportTabLayout.onRemove()
    }

    override fun onPause() {
        super.onPause()
        // The observer is removed on pause and added again on resume, so group changes reach the
        // request params only while resumed.
        SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().removeObserver(groupBeanObserver)
        researchReportTabLayout.onBackground()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-registers the observer, which then receives the current group value
        // again.
        SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData()
            .observe(viewLifecycleOwner, groupBeanObserver)
        researchReportTabLayout.onForeground()
    }

    companion object {
        const val TAG = "SelfStockReportFragment"

        /**
         * Values of filterConfigRequestStatus: initial, in flight, loaded, failed.
         */
        const val STATUS_INIT = 0

        const val STATUS_REQUESTING = 1

        const val STATUS_SUCCESS = 2

        const val STATUS_FAILED = 3
    }
}
