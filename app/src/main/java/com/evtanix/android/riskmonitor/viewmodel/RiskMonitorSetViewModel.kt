/*
 * Holds the state of a risk-monitor push-setting screen and sends four POST requests: load, add,
 * update and delete. Each result is published to its own LiveData. Each request object is created
 * on first use; a repeated call stops the earlier request on that object before starting a new
 * one. The caller sets seq, templateId and extraParams before calling; load and update send seq
 * and templateId, and update also merges extraParams. A failed or unsuccessful response publishes
 * null, so observers treat a non-null value as success.
 */
package com.evtanix.android.riskmonitor.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.evtanix.android.riskmonitor.model.RiskMonitorAddModel
import com.evtanix.android.riskmonitor.model.RiskMonitorErrorModel
import com.evtanix.android.riskmonitor.model.RiskMonitorSetModel
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel

class RiskMonitorSetViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Both seq and templateId are sent with toString(), so a null value is posted as the text
     * "null".
     */
    var seq: String? = null
    var templateId: String? = null
    /**
     * The "items" entry is compared with the loaded pushContent in isDataChanged. requestUpdate
     * posts every entry as well.
     */
    var extraParams: Map<String, String>? = null
    /**
     * Holds the last loaded settings; it is null before the first load and after a failed one.
     */
    var setData: MutableLiveData<RiskMonitorSetModel.Data?> = MutableLiveData()
    var addResult: MutableLiveData<RiskMonitorAddModel.Data?> = MutableLiveData()
    var updateResult: MutableLiveData<RiskMonitorErrorModel.Data?> = MutableLiveData()
    var deleteResult: MutableLiveData<RiskMonitorErrorModel.Data?> = MutableLiveData()
    /**
     * There is one reusable request object per endpoint, so a new call can stop the one still
     * running on it.
     */
    private var allMessageRequest: GsonBaseRequestImp? = null
    private var addRequest: GsonBaseRequestImp? = null
    private var updateRequest: GsonBaseRequestImp? = null
    private var deleteRequest: GsonBaseRequestImp? = null

    override fun request() {

    }

    /**
     * 数据是否有改变，默认不改变
     */
    fun isDataChanged(pushNum: String?): Boolean {
        // With nothing loaded there is nothing to compare, so the method reports no change.
        val data = setData.value
        if (data == null) {
            return false
        }
        // A missing "items" entry counts as an empty string. For example, a loaded pushContent of
        // "a" with no "items" gives "" != "a", so the result is true.
        val items = extraParams?.get("items") ?: ""
        return if (data.pushContent != items) {
            true
        } else if (data.templateId != templateId) {
            true
        } else {
            // The method is reached only when content and template match, so the result then
            // depends on pushNum alone; two nulls count as unchanged.
            data.pushNum != pushNum
        }
    }

    /**
     * 添加推送项
     */
    fun requestAdd(templateId: String) {
        // This runs the same way in every request method: build the object once, otherwise cancel
        // its earlier call.
        if (addRequest == null) {
            addRequest = GsonBaseRequestImp("risk_monitor_set_add_url", RiskMonitorAddModel::class.java)
        } else {
            addRequest!!.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_set_add_url")
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        requestModel.timeout = 20000
        val postParams: MutableMap<String, String> = HashMap()
        postParams["templateId"] = templateId.toString()
        requestModel.postParams = postParams
        addRequest?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<RiskMonitorAddModel> {
                override fun onParseFinish(dataModel: RiskMonitorAddModel?) {
                    // A successful response without data publishes an empty Data, so observers
                    // still see a non-null success value.
                    addResult.value = if (dataModel != null && dataModel
                            .requestSuccess()
                    ) dataModel
                        .data ?: RiskMonitorAddModel.Data() else null
                }

                override fun onFailed(canToast: Boolean) {
                    addResult.value = null
                }
            },
        )
    }

    /**
     * 获取风险监控组项
     */
    fun requestAllMessage() {
        if (allMessageRequest == null) {
            allMessageRequest =
                GsonBaseRequestImp("risk_monitor_set_all_message_url", RiskMonitorSetModel::class.java)
        } else {
            allMessageRequest!!.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_set_all_message_url")
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        requestModel.timeout = 20000
        val postParams: MutableMap<String, String> = HashMap()
        postParams["templateId"] = templateId.toString()
        postParams["seq"] = seq.toString()
        requestModel.postParams = postParams
        allMessageRequest?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<RiskMonitorSetModel> {
                override fun onParseFinish(dataModel: RiskMonitorSetModel?) {
                    // Unlike the other requests, the load publishes data as it is. A successful
                    // response with no data looks the same as a failure here.
                    setData.value = if (dataModel != null && dataModel
                            .requestSuccess()
                    ) dataModel
                        .data else null
                }

                override fun onFailed(canToast: Boolean) {
                    setData.value = null
                }
            },
        )
    }

    /**
     * 删除推送项
     */
    fun requestDelSet(seq: Int?) {
        if (deleteRequest == null) {
            deleteRequest = GsonBaseRequestImp(
                "risk_monitor_set_del_url",
                RiskMonitorErrorModel::class.java,
            )
        } else {
            deleteRequest!!.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_set_del_url")
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        requestModel.timeout = 20000
        val postParams: MutableMap<String, String> = HashMap()
        // A null argument falls back to the view model's own seq.
        if (seq == null) {
            postParams["seq"] = this.seq.toString()
        } else {
            postParams["seq"] = seq.toString()
        }
        requestModel.postParams = postParams
        deleteRequest?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<RiskMonitorErrorModel> {
                override fun onParseFinish(dataModel: RiskMonitorErrorModel?) {
                    deleteResult.value = if (dataModel != null && dataModel
                            .requestSuccess()
                    ) run {
                        val data = dataModel.data ?: RiskMonitorErrorModel.Data()
                        // delSeq comes from the argument, not the fallback. When the method is
                        // called with null, delSeq stays null even though this.seq was posted.
                        data.delSeq = seq
                        data
                    } else {
                        null
                    }
                }

                override fun onFailed(canToast: Boolean) {
                    deleteResult.value = null
                }
            },
        )
    }

    /**
     * 更新推送项
     */
    fun requestUpdate(updateRequestModel: RiskMonitorSetModel.Data?) {
        if (updateRequest == null) {
            updateRequest = GsonBaseRequestImp(
                "risk_monitor_set_update_url",
                RiskMonitorErrorModel::class.java,
            )
        } else {
            updateRequest!!.stopRequest()
        }
        val requestModel = HttpRequestModel()
        requestModel.urlStr = MiddlewareProxy.resolveServerUrl("risk_monitor_set_update_url")
        requestModel.cookie = MiddlewareProxy.getLoginCookie()
        requestModel.timeout = 20000
        val postParams: MutableMap<String, String> = HashMap()
        postParams["templateId"] = templateId.toString()
        postParams["seq"] = seq.toString()
        // A missing model or pushNum is sent as "0".
        val pushNum = updateRequestModel?.pushNum ?: "0"
        postParams["pushNum"] = pushNum
        if (extraParams != null) {
            // The putAll runs after the fixed keys, so an extraParams entry named templateId, seq
            // or pushNum replaces the value set above.
            postParams.putAll(extraParams!!)
        }
        requestModel.postParams = postParams
        updateRequest?.startRequest(
            requestModel,
            object : BaseRequest.IOnParseFinishListener<RiskMonitorErrorModel> {
                override fun onParseFinish(dataModel: RiskMonitorErrorModel?) {
                    // As with add, success without data yields an empty Data rather than null.
                    updateResult.value = if (dataModel != null && dataModel
                            .requestSuccess()
                    ) dataModel
                        .data?: RiskMonitorErrorModel.Data() else null
                }

                // A failure clears updateResult to null, the same signal as an unsuccessful
                // response.
                override fun onFailed(canToast: Boolean) {
                    updateResult.value = null
                }
            },
        )
    }
}
