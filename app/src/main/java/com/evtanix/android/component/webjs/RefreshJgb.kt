/*
 * Shows toasts supplied by the web page on success or failure of a session re-authentication, and
 * then asks the communication service to reconnect. onEventAction reads the two tip texts from the
 * message. It then registers a result handler, choosing the path by SwitchProvider.useNewAuth(),
 * and calls reconnectServer() on either path. Each handler captures the tips of its own call, so
 * every request carries its own texts.
 */
package com.evtanix.android.component.webjs

import android.text.TextUtils
import android.webkit.WebView
import com.evtanix.commonservice.approvider.model.ObserverModel
import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthType
import com.evtanix.commonservice.approvider.provider.AuthProvider
import com.evtanix.commonservice.approvider.provider.SwitchProvider
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.jgb.task.TaskStatusType
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONException
import org.json.JSONObject

class RefreshJgb : PrinterJavaScriptInterface() {
    /**
     * Holds the observer built on the new-auth path so it stays referenced after onEventAction
     * returns; each new-auth call replaces it.
     */
    private var observerModel: ObserverModel<AuthResult>? = null

    private fun showToast(toastMsg: String?) {
        // Null text is dropped here, and callers also skip empty text, so a toast is shown only
        // for non-empty tips.
        if (toastMsg == null) return
        ToastUtil.showTextToastOnMain(
            MiddlewareProxy.getAppContext(),
            toastMsg,
            2000
        )
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        Log.debug("RefreshJgb", "callbackId:$callbackId\nmessage:$message")

        // These stay empty if the message is not valid JSON, which suppresses both toasts while
        // the auth request and the reconnect still run.
        var successTips = ""
        var failedTips = ""
        try {
            val jsonObj = JSONObject(message)
            successTips = jsonObj.optString(KEY_SUCCESS_TIPS)
            failedTips = jsonObj.optString(KEY_FAILED_TIPS)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        if (SwitchProvider.useNewAuth()) {
            observerModel = ObserverModel.Builder<AuthResult>()
                .setObserver {
                    if (it.isRequestSuccess && !TextUtils.isEmpty(successTips)) {
                        showToast(successTips)
                    } else if (!it.isRequestSuccess && !TextUtils.isEmpty(failedTips)) {
                        showToast(failedTips)
                    }
                }
                .setForever(true)
                .build()
            // The non-null assertion holds because the field is assigned in the statement just
            // before.
            AuthProvider.requestAuth(AuthType.SESSION_ID, observerModel!!)
        } else {
            HXAuthorManager.getInstance().setStatusListener { _, statusType ->
                if (statusType === TaskStatusType.STATUS_SUCCEED && !TextUtils.isEmpty(successTips)) {
                    showToast(successTips)
                } else if (statusType === TaskStatusType.STATUS_ERROR && !TextUtils.isEmpty(failedTips)) {
                    showToast(failedTips)
                }
                // The listener removes itself after the first status it receives, whatever that
                // status is, so one call shows at most one toast.
                HXAuthorManager.getInstance().clearStatusListener()
            }
        }
        val communicationService = CommunicationService.getInstance()
        // This runs no matter which auth path was taken or whether parsing succeeded; it is
        // skipped only when getInstance() returns null.
        communicationService?.reconnectServer()
    }

    companion object {
        const val KEY_SUCCESS_TIPS = "successTips"
        const val KEY_FAILED_TIPS = "failedTips"
    }
}
