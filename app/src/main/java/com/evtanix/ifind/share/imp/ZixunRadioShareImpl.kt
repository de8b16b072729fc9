/*
 * Sends a POST built from the model's shareSubject and shareLink, and keeps only the latest
 * request's index so that replies to older requests are ignored. The share key is stored as
 * collectAction and chooses the failure toast when the status is not 200. On a 200 reply, a JSON
 * body with a non-empty errno shows its error text.
 */
package com.evtanix.ifind.share.imp

import android.content.Context
import com.evtanix.app.model.EQHttpManager
import com.evtanix.app.model.EQHttpReqContent
import com.evtanix.app.model.IHttpNofity
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.share.model.ShareConfig
import com.evtanix.ifind.share.model.ShareModel
import com.hxshare.android.R
import org.apache.http.HttpEntity
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection

class ZixunRadioShareImpl(context: Context, shareConfig: ShareConfig) :
    BaseShareImp(context, shareConfig), IHttpNofity {

    /**
     * This is set from the key before the model null check, so it changes even when no request is
     * sent.
     */
    private var collectAction: String? = ""

    private var requestIndex = 0

    override fun share(key: String?, shareModel: ShareModel?) {
        collectAction = key
        shareModel ?: return
        val request = EQHttpReqContent(shareModel.shareSubject, shareModel.shareLink)
        // The returned index identifies this request; a reply to an earlier request then fails the
        // match in NotifyHttpFinish.
        requestIndex = EQHttpManager.sendPost(request, null, 3000, shareModel.shareTag, this)
    }

    override fun onProcessControl(httpStatusCode: Int): Any? {
        return null
    }

    override fun getRequestParams(nIndex: Int): HttpEntity? {
        return null
    }

    override fun onParse(nIndex: Int, content: String?): Any? {
        return null
    }

    override fun NotifyHttpFinish(nIndex: Int, ret: Any?, nStatusCode: Int) {
        if (requestIndex != nIndex) {
            return
        }
        if (HttpURLConnection.HTTP_OK == nStatusCode) {
            // A null result or an empty body on a 200 reply shows nothing.
            var ret = ret ?: return
            if (ret.toString() != "") {
                val jobj: JSONObject
                var errorValue: String? = ""
                var error = ""
                try {
                    jobj = JSONObject(ret.toString())
                    // optString returns an empty string for a missing key, so a body without errno
                    // shows no toast, and neither does a body that fails to parse.
                    errorValue = jobj.optString("errno")
                    try {
                        error = jobj.optString("error")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                if (errorValue!!.isNotEmpty()) {
                    showToast(error)
                }
            }
        } else {
            // Only these two keys get a failure message; with any other key a failed status shows
            // nothing.
            if ("radio_collect" == collectAction) {
                val result = context.resources.getString(R.string.ifind_collection_fail)
                showToast(result)
            } else if ("radio_cancel_collect" == collectAction) {
                val result = context.resources.getString(R.string.ifind_cancel_collection_fail)
                showToast(result)
            }
        }
    }

    private fun showToast(content: String?) {
        ToastUtil.showTextToastOnMain(context, content, 1)
    }
}
