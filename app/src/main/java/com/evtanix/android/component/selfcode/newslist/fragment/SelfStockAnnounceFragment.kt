/*
 * Shows the announcement list for the selected stock group by configuring a
 * CompanyAnnouncementTabLayout with a list endpoint and request parameters, then fetching a filter
 * config whose first built tab initializes the layout. The status field is shared between the
 * config request callbacks and the layout's beforeRequest hook. As a result, a config fetch that
 * failed or never started is retried before the next list request. Group changes from the shared
 * SelfStockZXViewModel are observed only between onResume and onPause and are written into the
 * layout's request parameters, while item clicks and filter changes send NewCBASBuilder events.
 */
package com.evtanix.android.component.selfcode.newslist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.evtanix.android.component.selfcode.SelfCodeConfig
import com.evtanix.android.component.selfcode.bean.SelfCodeGroupBean
import com.evtanix.android.component.selfcode.newslist.viewmodel.SelfStockZXViewModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.announcement.CompanyAnnouncementTabConfigManager
import com.evtanix.ifind.announcement.list.IListItem
import com.evtanix.ifind.announcement.list.IRequest
import com.evtanix.ifind.announcement.model.AnnouncementConfigResponseModel
import com.evtanix.ifind.announcement.model.AnnouncementListResponseModel
import com.evtanix.ifind.announcement.view.CompanyAnnouncementTabLayout
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.MoshiUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.evtanix.net.okhttp.parser.OkGsonParser
import com.evtanix.net.okhttp.parser.OkMoshiParser
import com.evtanix.request.model.HttpRequestModel

import java.io.IOException

import okhttp3.Call

class SelfStockAnnounceFragment : Fragment(R.layout.fragment_self_stock_announce) {

    companion object {

        const val TAG = "SelfStockAnnounceFragment"

        const val STATUS_INIT        = 0

        const val STATUS_REQUESTING  = 1

        const val STATUS_SUCCESS     = 2

        const val STATUS_FAILED      = 3

    }

    private lateinit var rootView: View

    private lateinit var companyAnnouncementTabLayout: CompanyAnnouncementTabLayout

    // 记录公告筛选配置请求的状态, 取值见 STATUS_* 常量
    private var filterConfigRequestStatus: Int = STATUS_INIT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root view inflated from the constructor's layout id is kept and returned on later
        // calls, so initView runs only once per fragment instance.
        if (!this::rootView.isInitialized) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)!!
            initView()
        }
        return rootView
    }

    private fun initView() {
        companyAnnouncementTabLayout = rootView.findViewById(R.id.companyAnnouncementTabLayout)
        // The list endpoint key depends on SelfCodeConfig.isAddDefaultGroupEnabled, and
        // AppProvider resolves the key to the actual server address.
        val serverID = if (SelfCodeConfig.isAddDefaultGroupEnabled) {
            "search_announcement_list_new"
        } else {
            "search_announcement_list"
        }
        companyAnnouncementTabLayout.setListRequestUrl(AppProvider.getServer(serverID))
        companyAnnouncementTabLayout.setSupportSearch(false)
        companyAnnouncementTabLayout.putRequestParam("nodeId", "912", false)
        // The group is seeded from the LiveData's current value if one exists; when it is null,
        // groupId and groupName are first set by groupBeanObserver once onResume registers it.
        SelfStockZXViewModel.sharedOf(this)
            .getGroupBeanLiveData().value?.let {
                companyAnnouncementTabLayout.putRequestParam("groupId", it.id, false)
                companyAnnouncementTabLayout.putRequestParam("groupName", it.name, false)
        }
        companyAnnouncementTabLayout.putRequestParam("hqMarket",
            MiddlewareProxy.buildStockCodeQuery(false, null), false)
        companyAnnouncementTabLayout.putRequestParam("supportThird", "true", false)
        companyAnnouncementTabLayout.cbas = "gonggao"
        // The hook runs before each list request and starts a new config fetch only from INIT or
        // FAILED, so no second fetch is sent while one is REQUESTING or after a SUCCESS.
        companyAnnouncementTabLayout.setIRequest(object : IRequest {
            override fun beforeRequest(requestModel: HttpRequestModel?) {
                if (filterConfigRequestStatus == STATUS_INIT ||
                        filterConfigRequestStatus == STATUS_FAILED) {
                    requestFilterConfig()
                }
            }
        })
        companyAnnouncementTabLayout.filterItemChangeListener = (object: CompanyAnnouncementTabLayout.FilterItemChangeListener{
            override fun itemChangeSendCBAS(modelCbas: String?, itemName: String?, modelName: String?, subTab: String?) {
                NewCBASBuilder()
                    .addParam("itemName", itemName)
                    .send("ziXuanZiXun_sift_gongGaoType")
            }
        })
        companyAnnouncementTabLayout.setItemClickListener(object : IListItem {
            override fun onItemClick(view: View, position: Int, dataBean: AnnouncementListResponseModel.DataBean?) {
                NewCBASBuilder()
                    .addParam("itemId", dataBean?.seq ?: "")
                    .addParam("itemName", dataBean?.title ?: "")
                    .addParam("position", position)
                    .send("ziXuanZiXun_pubnotelist_viewDetail")
            }
        }, false)
        // The first config fetch starts here. It moves the status from INIT to REQUESTING, so the
        // beforeRequest hook does not duplicate it while it is in flight.
        requestFilterConfig()
    }

    private fun requestFilterConfig() {
        filterConfigRequestStatus = STATUS_REQUESTING
        val appProvider = AppProvider
        val server = appProvider.getServer("self_stock_announcement_filter_config")
        // HexinUtils.canDeserializeAny decides whether the response is parsed with Moshi or with
        // Gson.
        val parser = if (HexinUtils.canDeserializeAny()) OkMoshiParser(MoshiUtil.getMoshi()) else OkGsonParser(GsonUtil.getGson())
        // This is a GET to the filter config server with the app cookie and no extra params, and
        // the connect and read timeouts are each 3000 ms.
        val request = OkHttpUtils.get()
            .url(server)
            .tag("self_stock_announcement_filter_config")
            .addHeader("cookie", appProvider.getCookie())
            .params(null)
            .build()
            .connTimeOut(3000L)
            .readTimeOut(3000L)
        request.execute(object : OkCallback<AnnouncementConfigResponseModel?>(parser, AnnouncementConfigResponseModel::class.java) {
            // A parse error marks the status FAILED, so the next list request triggers another
            // fetch.
            override fun onParseError(e: Exception?) {
                filterConfigRequestStatus = STATUS_FAILED
            }

            override fun onSuccess(call: Call?, result: AnnouncementConfigResponseModel?) {
                // A null result, or one whose requestSuccess is false, is treated the same as a
                // network failure.
                if (result != null && result.requestSuccess()) {
                    filterConfigRequestStatus = STATUS_SUCCESS
                    handleAnnounceConfigResponseModel(result)
                } else {
                    filterConfigRequestStatus = STATUS_FAILED
                }
            }

            override fun onFailure(call: Call?, e: IOException) {
                filterConfigRequestStatus = STATUS_FAILED
            }
        })
    }

    private fun handleAnnounceConfigResponseModel(responseModel: AnnouncementConfigResponseModel) {
        // With null data the status remains SUCCESS, so no retry follows and the layout is never
        // initialized from config.
        val dataArray = responseModel.data ?: return
        val tabConfigList = CompanyAnnouncementTabConfigManager.buildTabList(dataArray)
        if (tabConfigList.isNotEmpty()) {
            // Only the first tab config is used. An empty list leaves the layout without an init
            // call.
            companyAnnouncementTabLayout.init(tabConfigList[0])
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        companyAnnouncementTabLayout.onRemove()
    }

    override fun onPause() {
        super.onPause()
        // The observer is removed on pause so that group changes reach the layout only while the
        // fragment is resumed.
        SelfStockZXViewModel.sharedOf(this).getGroupBeanLiveData().removeObserver(groupBeanObserver)
        companyAnnouncementTabLayout.onBackground()
    }

    override fun onResume() {
        super.onResume()
        // Observing LiveData that already holds a value delivers it right away, so every resume
        // reapplies the current group to the request parameters.
        SelfStockZXViewModel.sharedOf(this)
            .getGroupBeanLiveData().observe(viewLifecycleOwner, groupBeanObserver)
        companyAnnouncementTabLayout.onForeground()
    }

    /**
     * The property initializer runs during construction, so the observer exists before any
     * lifecycle callback uses it. Of the two puts, only groupName passes true as the last
     * argument.
     */
    private val groupBeanObserver = Observer<SelfCodeGroupBean> {
        companyAnnouncementTabLayout.putRequestParam("groupId", it.id, false)
        companyAnnouncementTabLayout.putRequestParam("groupName", it.name, true)
    }

}
