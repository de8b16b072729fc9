/*
 * Turns incoming group messages about tech list changes into a full tech config request. Each
 * payload is parsed into MultipleTechMeta and then passes two filters kept in SharedPreferences
 * under "multipleTech": it is dropped if its client_id matches the stored one, or if its meta_id
 * and ver key repeats the last key handled. Otherwise the key is stored and the request goes out.
 * If no cookie is available yet, the request waits for a cookie update listener.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.handler

import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_common_util.serialize.gson.GsonUtil
import com.evtanix.android.biz_quote.indicator.techframe.multiple.TechConfigDataManager
import com.evtanix.ifind.weituo.group.GroupHandler
import com.evtanix.hxutils.util.SPUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.login.CookieManager
import com.evtanix.interfacemoudle.proxy.callback.cookie.CookieUpdateListener

/**
 * Receives multiple-tech list change messages and requests the full tech config when needed.
 */
class MultipleTechListChangeHandler : GroupHandler {

    override fun onReceiveGroup2(groupString: String?) {
        HXLog.multipleSubsLogger()
            .i(
                TAG,
                "onReceiveGroup():key={}, json={}",
                KEY_METRIC_GRAPH_CHANGE,
                groupString
            )
        if (TextUtils.isEmpty(groupString)) {
            return
        }
        // A null parse result ends handling.
        val multilpeTechMeta =
            GsonUtil.fromString(groupString, MultipleTechMeta::class.java) ?: return
        // A blank or missing stored client id turns this filter off, so the message goes on to the
        // key check.
        val clientId = SPUtils.getStringDefault("multipleTech", "tech_change_client_id")
        if (!clientId.isNullOrBlank() && (multilpeTechMeta.mClientId == clientId)) {
            HXLog.multipleSubsLogger()
                .i(TAG, "onReceiveGroup():receive the same clientId={}", clientId)
            return
        }
        // The key joins meta_id and ver: meta_id "m1" with ver 3 gives "m1_3", and a null field
        // appears as the text "null".
        val msgKey = "${multilpeTechMeta.mMetaId}_${multilpeTechMeta.mVer}"
        val lastMsgKey = SPUtils.getStringDefault("multipleTech", "tech_last_msg_key")
        if (!lastMsgKey.isNullOrBlank() && lastMsgKey == msgKey) {
            HXLog.multipleSubsLogger()
                .i(TAG, "onReceiveGroup():msg key={} is same, no need to request", msgKey)
            return
        }
        // The key is stored before the request, so the same message arriving again is skipped even
        // if this request never completes.
        SPUtils.commitStringDefault("multipleTech", "tech_last_msg_key", msgKey)
        request()
    }

    @Keep
    data class MultipleTechMeta(
        @SerializedName("ver")
        val mVer: Int?,
        @SerializedName("meta_id")
        val mMetaId: String?,
        @SerializedName("client_id")
        val mClientId: String?,
    )

    /**
     * With a cookie present, the config is requested at once with a null argument. Without one,
     * the listener is registered and the request waits for cookieUpdated.
     */
    private fun doRequest(listener: CookieUpdateListener) {
        val cookie = CookieUpdateHelper.getCookie()
        if (null == cookie) {
            CookieManager.getInstance().addCookieUpdateListener(listener)
        } else {
            HXLog.multipleSubsLogger()
                .i(TAG, "onReceiveGroup():doRequest:cookie is valid, to request all tech config")
            TechConfigDataManager.requestTechConfigData(null)
        }
    }

    private fun request() {
        doRequest(object : CookieUpdateListener {
            // On success the same request is made; on failure only an error is logged.
            override fun cookieUpdated(isSuccess: Boolean, cookieUrl: String?) {
                if (isSuccess) {
                    HXLog.multipleSubsLogger()
                        .w(
                            TAG,
                            "onReceiveGroup():doRequest_cookieUpdated:cookie arrival, to request all tech config"
                        )
                    TechConfigDataManager.requestTechConfigData(null)
                } else {
                    HXLog.multipleSubsLogger()
                        .e(TAG, "onReceiveGroup():doRequest_cookieUpdate: false")
                }
                // The listener unregisters itself after either outcome, so it handles only one
                // cookie update.
                CookieManager.getInstance().removeCookieUpdateListener(this)
            }
        })
    }
    companion object {
        private const val TAG = "MultipleTechListChangeHandler"
        /**
         * Group message key that onReceiveGroup2 logs with each payload.
         */
        const val KEY_METRIC_GRAPH_CHANGE = "metric_graph_change"
    }
}
