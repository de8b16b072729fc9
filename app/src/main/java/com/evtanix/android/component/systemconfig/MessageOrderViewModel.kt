/*
 * Loads the message subscription list and flips a single subscription's push switch, exposing the
 * list results through LiveData for the UI. request() drives requestOrderList, which posts null to
 * orderList on any failure and a list, possibly empty, on success. togglePushSwitch builds a
 * one-item payload with the inverted state and hands it to setPushSwitch. setPushSwitch posts it
 * and, only after the server confirms, flips the same Data object and tells the view holder. Each
 * request kind keeps one reusable request object that is stopped before it is started again.
 */
package com.evtanix.android.component.systemconfig

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evtanix.android.HXNetworkManager
import com.evtanix.android.component.systemconfig.model.MessageOrderModel
import com.evtanix.android.component.systemconfig.model.SetPushSwitchModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.evtanix.router.viewmodel.AbsAndroidViewModel
import com.squareup.moshi.Types

import java.lang.reflect.ParameterizedType
import java.util.ArrayList

/**
 * <p>description:消息订阅 viewmodel </p>
 */
class MessageOrderViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Null means the load failed, while an empty list means it succeeded with no entries, so
     * observers can tell the two cases apart.
     */
    var orderList :MutableLiveData<ArrayList<MessageOrderModel.Data>> = MutableLiveData()
    var errorMessage :MutableLiveData<String> = MutableLiveData()

    /**
     * Kept between calls so a repeated load or toggle stops the previous in-flight request on the
     * same object rather than running two at once; one is created only on the first call.
     */
    private var orderListRequest:GsonBaseRequestImp? = null
    private var setPushSwitchRequest:GsonBaseRequestImp? = null

    override fun request() {
        requestOrderList()
    }

    private fun requestOrderList(){
        val request = orderListRequest?.apply {
            stopRequest()
        }?:GsonBaseRequestImp("message_center_order_list_url", MessageOrderModel::class.java)
        orderListRequest = request

        val model = HttpRequestModel().apply {
            urlStr = AppProvider.getServer("message_center_order_list_url")
            cookie =  AppProvider.getCookie()
            timeout = 5000
        }
        orderListRequest?.startRequest(model,object : BaseRequest.IOnParseFinishListener<MessageOrderModel> {

            override fun onParseFinish(data: MessageOrderModel?) {
                if(data?.requestSuccess() != true){
                    orderList.value = null
                }else{
                    // isNullOrEmpty covers both a missing and an empty data field and maps both to
                    // an empty list; otherwise the entries are copied into a new ArrayList.
                    if(data.data.isNullOrEmpty()){
                        orderList.value = ArrayList()
                    }else{
                        orderList.value = data.data?.let { ArrayList(it) }
                    }
                }

            }

            override fun onFailed(canToast: Boolean) {
                orderList.value = null
            }
        })

    }

    /**
     * The payload asks for the opposite of the current state: "0" becomes "1", while "1", any
     * other value or a null data becomes "0". actionType "2" is the same value as ACTION_TYPE_PUSH
     * in the subscription dialog.
     */
    fun togglePushSwitch(data: MessageOrderModel.Data?, viewHolder: IMessageOrderViewHolder){
        val requestParams = SetPushSwitchModel().apply {
            actionType = "2"
            val listBean = SetPushSwitchModel.PushSwitchListBean().apply {
                messageType = data?.messageType
                state = if(data?.state == "0") "1" else "0"
            }
            actionData = arrayListOf(listBean)
        }
        setPushSwitch(requestParams,data,viewHolder)
    }

    /**
     * 设置订阅开关
     */
    private fun setPushSwitch(requestParams : SetPushSwitchModel, msgOrderData: MessageOrderModel.Data?, viewHolder: IMessageOrderViewHolder) {
        //网络错误
        if (!HXNetworkManager.isNetworkAvailable()) {
            // With no network nothing is sent and no toast is shown, so the view holder keeps its
            // old state.
            return
        }
        val httpRequestModel = HttpRequestModel().apply {
            val url = MiddlewareProxy.getUrlByName("set_msg_order")
            postParams = hashMapOf<String, String?>().apply {
                // actionData is sent as one JSON string built for the type
                // List<PushSwitchListBean>, next to actionType as a plain form field.
                val type: ParameterizedType = Types.newParameterizedType(List::class.java, SetPushSwitchModel.PushSwitchListBean::class.java)
                val actionData = GsonUtil.toJsonType(requestParams.actionData, type) //Json串
                this["actionData"] = actionData
                this["actionType"] = requestParams.actionType
            }
            urlStr = url
            timeout = 3000
            cookie = MiddlewareProxy.getLoginCookie()
        }
        val request = setPushSwitchRequest?.apply {
            stopRequest()
        }?:GsonBaseRequestImp("set_msg_order", Types.newParameterizedType(NewBaseResponseModel::class.java, String::class.java))
        setPushSwitchRequest = request


        setPushSwitchRequest!!.startRequest(httpRequestModel, object : BaseRequest.IOnParseFinishListener<NewBaseResponseModel<String>> {
            override fun onParseFinish(data: NewBaseResponseModel<String>?) {
                if (data == null || data?.requestSuccess() != true) {
                    ToastUtil.showResToastOnMain(getApplication(), R.string.push_switch_failed_tip, 2000)
                } else {
                    // The local Data object is flipped only after a successful response, so it
                    // stays in step with the server; updateState receives the new value, or null
                    // when no Data was passed in.
                    msgOrderData?.apply {
                        state = if(state == "0") "1" else "0"
                    }
                    viewHolder.updateState(msgOrderData?.state)
                }
            }

            // Transport failures toast only when the request layer allows it, whereas an
            // unsuccessful parsed response always toasts.
            override fun onFailed(canToast: Boolean) {
                if (canToast) {
                    ToastUtil.showResToastOnMain(getApplication(), R.string.push_switch_failed_tip, 2000)
                }
            }
        })

    }

}
