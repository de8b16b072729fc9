/*
 * Loads the template list and the component list for a chosen template and publishes each result
 * through its own LiveData for the UI to observe. Each loader builds its GsonBaseRequestImp on
 * first use, keyed by the same config name that is resolved to the URL, and reuses it on later
 * calls. templateId is read when requestComponentList runs, so it must be set before that call. A
 * failed, unparsed or unsuccessful reply publishes null.
 */
package com.evtanix.android.riskmonitor.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.riskmonitor.model.RiskMonitorComponentModel
import com.evtanix.android.riskmonitor.model.RiskMonitorTemplateModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

/**
 * <p>
 *     智能风险监控-氛围设置-视图层
 */
class RiskMonitorDialogViewModel(application: Application): AbsAndroidViewModel(application) {

    //界面--模板-数据
    var templateLiveData: MutableLiveData<RiskMonitorTemplateModel.Data?> = MutableLiveData()

    //界面--组件-数据
    var componentLiveData: MutableLiveData<RiskMonitorComponentModel.Data?> = MutableLiveData()

    //param
    var templateId: String? = null      //模板id
    var riskTypeId: String? = null      //风险类型id
    var riskSourceId: String? = null    //风险事件id

    /**
     * Created on the first requestTemplate call and reused afterwards; null means no template
     * request has been made yet.
     */
    private var templateRequest: GsonBaseRequestImp? = null

    private var componentRequest: GsonBaseRequestImp? = null

    /**
     * 请求模板列表
     */
    fun requestTemplate() {
        if(templateRequest == null) {
            templateRequest = GsonBaseRequestImp(
                    "risk_monitor_search_template_url",
                    RiskMonitorTemplateModel::class.java)
        }else {
            // A repeat call stops the previous request on this reused instance before the new one
            // starts.
            templateRequest?.stopRequest()
        }

        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_search_template_url")
        model.cookie = MiddlewareProxy.getLoginCookie()
        model.timeout = 5000
        templateRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<RiskMonitorTemplateModel?>{
            override fun onParseFinish(data: RiskMonitorTemplateModel?) {
                // data.data is published only when requestSuccess() returns true; a null reply or
                // a false result publishes null, the same as onFailed.
                if(data?.requestSuccess() == true) {
                    templateLiveData.value = data.data
                }else {
                    templateLiveData.value = null
                }
            }

            override fun onFailed(canToast: Boolean) {
                templateLiveData.value = null
            }

        })
    }

    /**
     * 请求组件列表上次请求类型 false-请求刷新组件 true-点击刷新组件
     */
    fun requestComponentList(isClick: Boolean) {
        if(componentRequest == null) {
            componentRequest = GsonBaseRequestImp(
                    "risk_monitor_component_url",
                    RiskMonitorComponentModel::class.java)
        }else {
            componentRequest?.stopRequest()
        }

        val model = HttpRequestModel()
        model.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_component_url")
        model.cookie = MiddlewareProxy.getLoginCookie()
        model.timeout = 5000

        val paramsMap: MutableMap<String, String> = HashMap()
        // toString on a null templateId sends the literal text "null", so set templateId before
        // calling.
        paramsMap["templateId"] = templateId.toString()
        model.postParams = paramsMap

        componentRequest?.startRequest(model, object : BaseRequest.IOnParseFinishListener<RiskMonitorComponentModel?> {
            override fun onParseFinish(data: RiskMonitorComponentModel?) {
                if(data?.requestSuccess() == true) {
                    // The flag is written onto the returned data before it is published, so
                    // observers can tell a click refresh from a plain refresh; if data.data is
                    // null no flag is set and null is published.
                    data.data?.isClick = isClick
                    componentLiveData.value = data.data
                }else {
                    componentLiveData.value = null
                }
            }

            override fun onFailed(canToast: Boolean) {
                componentLiveData.value = null
            }

        })
    }

    override fun request() {

    }
}
