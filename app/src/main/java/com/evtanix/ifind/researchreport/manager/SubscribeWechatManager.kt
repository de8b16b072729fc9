/*
 * Sends follow and unfollow POST requests for a name through one shared instance and turns each
 * reply into either a listener call or a toast. Each operation keeps its own request object, which
 * is created on first use and stopped before reuse, so a new call cancels the earlier one of the
 * same kind. Follow replies come to this object's own onParseFinish and onFailed and go to the
 * shared listener field. Unfollow replies go to an inline callback bound to the listener passed to
 * that call.
 */
package com.evtanix.ifind.researchreport.manager

import androidx.collection.ArrayMap
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.researchreport.R
import com.evtanix.ifind.researchreport.model.SubscribeWechatResponseModel
import com.evtanix.ifind.researchreport.model.SubscribeWechatResponseUnFollowModel
import com.evtanix.ifind.researchreport.model.WechatBean
import com.evtanix.request.BaseRequest
import com.evtanix.request.GsonBaseRequestImp
import com.evtanix.request.model.HttpRequestModel

class SubscribeWechatManager : BaseRequest.IOnParseFinishListener<SubscribeWechatResponseModel> {

    private var followRequest: GsonBaseRequestImp? = null
    private var cancelFollowRequest: GsonBaseRequestImp? = null
    /**
     * Every follow call, every unfollow call and setListener overwrite this field, so a follow
     * reply goes to whichever listener was set last, which may not be the one passed to
     * followByName.
     */
    private var listener: OnRequestListener? = null

    companion object {

        /**
         * SYNCHRONIZED lazy creation gives concurrent first callers of getInstance the same single
         * instance.
         */
        private val lazyInstance =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SubscribeWechatManager() }

        fun getInstance(): SubscribeWechatManager {
            return lazyInstance.value
        }
    }

    fun getListener(): OnRequestListener? {
        return listener
    }

    fun setListener(listener: OnRequestListener?) {
        this.listener = listener
    }

    fun followByName(name: String, code: String, onRequestListener: OnRequestListener) {
        listener = onRequestListener

        // Because the request object is reused and stopped first, a second follow call made before
        // the first reply cancels the first request and starts the new one on the same object.
        if (this.followRequest == null) {
            this.followRequest = GsonBaseRequestImp("subscribe_wechat_or_not",
                SubscribeWechatResponseModel::class.java)
        } else {
            followRequest?.stopRequest()
        }
        val params = ArrayMap<String, String>()
        params["code"] = code
        params["name"] = name
        val requestModel = HttpRequestModel()
        // The URL is looked up by key from AppProvider and sent with the current cookie, the POST
        // parameters code and name, and an 8000 ms timeout.
        requestModel.urlStr = AppProvider.instance.getServer("wechat_follow_url")
        requestModel.cookie = AppProvider.instance.getCookie()
        requestModel.setPostParams(params)
        requestModel.setTimeout(8000)

        // This manager is itself the parse listener, so the result arrives in onParseFinish or
        // onFailed below.
        followRequest?.startRequest(requestModel, this, null, false)
    }

    /**
     * Unlike followByName, the listener may be null here, and only the name is sent.
     */
    fun cancelFollowByName(name: String, onRequestListener: OnRequestListener?) {
        listener = onRequestListener

        if (cancelFollowRequest == null) {
            cancelFollowRequest = GsonBaseRequestImp("subscribe_wechat_or_not",
                SubscribeWechatResponseUnFollowModel::class.java)
        } else {
            cancelFollowRequest?.stopRequest()
        }
        val params = ArrayMap<String, String>()
        params["name"] = name
        val requestModel = HttpRequestModel()
        requestModel.urlStr = AppProvider.instance.getServer("wechat_cancel_follow_url")
        requestModel.cookie = AppProvider.instance.getCookie()
        requestModel.setPostParams(params)
        requestModel.setTimeout(8000)

        // The inline callback uses this call's onRequestListener and not the shared field, so it
        // reports to its own caller even if the field changes before the reply arrives.
        cancelFollowRequest?.startRequest(requestModel, object : BaseRequest.IOnParseFinishListener<SubscribeWechatResponseUnFollowModel> {
            override fun onParseFinish(model: SubscribeWechatResponseUnFollowModel?) {
                if (model != null) {
                    // A successful response without a listener still shows the server message
                    if (1 == model.code && onRequestListener != null) {
                        onRequestListener.onRequestResult(true, null)
                    } else {
                        ToastUtil.showTextToastOnMain(AppProvider.instance.getApplication(), model.msg,
                            2000)
                    }
                } else {
                    ToastUtil.showTextToastOnMain(AppProvider.instance.getApplication(),
                        AppProvider.instance.getApplication()?.getString(R.string.http_data_error),
                        2000)
                }
            }

            override fun onFailed(canToast: Boolean) {
                if (canToast) {
                    ToastUtil.showTextToastOnMain(AppProvider.instance.getApplication(),
                        AppProvider.instance.getApplication()?.getString(R.string.http_request_error),
                        2000)
                }
            }
        }, null, false)
    }

    /**
     * Handles follow replies. Code 1 with a listener gives onRequestResult(true, null), which
     * never carries a WechatBean here; any other case shows the server's msg for 2000 ms.
     */
    override fun onParseFinish(model: SubscribeWechatResponseModel?) {
        if (model != null) {
            // A successful response without a listener still shows the server message
            if (1 == model.code && listener != null) {
                listener?.onRequestResult(true, null)
            } else {
                ToastUtil.showTextToastOnMain(AppProvider.instance.getApplication(), model.msg,
                    2000)
            }
        } else {
            ToastUtil.showTextToastOnMain(AppProvider.instance.getApplication(),
                AppProvider.instance.getApplication()?.getString(R.string.http_data_error),
                2000)
        }
    }

    /**
     * A failure shows the request-error text only when the request layer allows a toast, and no
     * listener is told about it.
     */
    override fun onFailed(canToast: Boolean) {
        if (canToast) {
            ToastUtil.showTextToastOnMain(AppProvider.instance.getApplication(),
                AppProvider.instance.getApplication()?.getString(R.string.http_request_error),
                2000)
        }
    }

    interface OnRequestListener {
        fun onRequestResult(result: Boolean, bean: WechatBean?)
    }
}
