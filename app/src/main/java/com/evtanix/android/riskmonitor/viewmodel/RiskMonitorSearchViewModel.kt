/*
 * Sends the current text in queryLiveData to the search endpoint and publishes the result list in
 * listLiveData. queryLiveData must be set before request(), because its value is read when the
 * call starts. A single GsonBaseRequestImp is created on first use and stopped before each reuse.
 */
package com.evtanix.android.riskmonitor.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.riskmonitor.model.RiskMonitorSearchModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

/**
 * <p>
 *     智能风险监控-搜索-视图层
 */
class RiskMonitorSearchViewModel(application: Application): AbsAndroidViewModel(application) {

    //界面--搜索-数据
    var queryLiveData: MutableLiveData<String?> = MutableLiveData()

    //界面--搜索-数据
    var listLiveData: MutableLiveData<List<RiskMonitorSearchModel.Data?>?> = MutableLiveData()

    private var searchRequest: GsonBaseRequestImp? = null

    override fun request() {
        if(searchRequest == null) {
            searchRequest = GsonBaseRequestImp(
                    "risk_monitor_search_url",
                    RiskMonitorSearchModel::class.java)
        }else {
            searchRequest?.stopRequest()
        }

        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_search_url")
        model.cookie = MiddlewareProxy.getLoginCookie()
        model.timeout = 5000

        val paramsMap: MutableMap<String, String> = HashMap()
        // A null query is sent as the text "null" because toString is called on a nullable value.
        paramsMap["query"] = queryLiveData.value.toString()
        model.postParams = paramsMap

        searchRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<RiskMonitorSearchModel?>{
            override fun onParseFinish(data: RiskMonitorSearchModel?) {
                if(data?.requestSuccess() == true) {
                    // An empty list means a successful search with no hits, while null means a
                    // failed or unsuccessful request, so the UI can show different states. A null
                    // data list also becomes an empty list.
                    if(!data.data.isNullOrEmpty()) {
                        listLiveData.value = data.data
                    }else {
                        listLiveData.value = arrayListOf()
                    }
                }else {
                    listLiveData.value = null
                }
            }

            override fun onFailed(canToast: Boolean) {
                listLiveData.value = null
            }

        })
    }
}
