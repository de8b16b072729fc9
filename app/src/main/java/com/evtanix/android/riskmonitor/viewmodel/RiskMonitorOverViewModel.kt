/*
 * Fetches the over-list figures from the server and publishes the parsed Data to overLiveData. The
 * caller sets dateType, seq and templateId before calling request(), because all three are read
 * when the request is built. One GsonBaseRequestImp is built on the first call and reused, and it
 * is stopped before each later call. A failure or an unsuccessful reply publishes null.
 */
package com.evtanix.android.riskmonitor.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.riskmonitor.model.RiskMonitorOverModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

/**
 * 智能监控--我创建的/我参与的--组件数据
 */
class RiskMonitorOverViewModel(application: Application) : AbsAndroidViewModel(application) {

    //界面--total-数据
    var overLiveData: MutableLiveData<RiskMonitorOverModel.Data?> = MutableLiveData()

    //参数
    var dateType: Int? = null    //日期类型
    var seq //分页
            : String? = null
    var templateId: String? = null   //模板id

    private var overRequest: GsonBaseRequestImp? = null

    override fun request() {
        if (overRequest == null) {
            overRequest = GsonBaseRequestImp(
                    "my_risk_monitor_over_list_url",
                    RiskMonitorOverModel::class.java)
        } else {
            overRequest?.stopRequest()
        }
        val httpRequestModel = HttpRequestModel()
        httpRequestModel.urlStr = MiddlewareProxy.resolveServerUrl("my_risk_monitor_over_list_url")
        httpRequestModel.cookie = MiddlewareProxy.getLoginCookie()
        // 1000 * 20 is 20000, four times the 5000 used by the dialog and search requests.
        httpRequestModel.timeout = 1000 * 20

        val paramsMap: MutableMap<String, String> = HashMap()
        // Each parameter goes through toString, so an unset value is sent as the text "null"; for
        // example a dateType of 3 is sent as "3".
        paramsMap["dateType"] = dateType.toString()
        paramsMap["seq"] = seq.toString()
        paramsMap["templateId"] = templateId.toString()

        httpRequestModel.postParams = paramsMap

        overRequest?.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<RiskMonitorOverModel?> {
            override fun onParseFinish(data: RiskMonitorOverModel?) {
                // Only a reply whose requestSuccess() is true updates the data; anything else
                // clears it to null.
                if(data?.requestSuccess() == true) {
                    overLiveData.value = data.data
                }else {
                    overLiveData.value = null
                }

            }

            override fun onFailed(canToast: Boolean) {
                overLiveData.value = null
            }

        })
    }
}
