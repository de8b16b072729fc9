/*
 * Asks the server whether the user may still share, and shows a progress dialog while it waits.
 * requestLimitCount cancels any pending request with the same tag, shows the dialog and posts seq
 * with the login cookie. It then sorts the reply into one of three callbacks on the listener it
 * was given: succeeded, limit reached or failed. The dialog is created on the current activity at
 * first use and kept for later requests. Each response path dismisses it before reporting.
 */
package com.evtanix.common.component.web

import com.evtanix.common.component.web.model.ShareLimitModel
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.customview.CustomProgressDialog
import com.evtanix.ifind.android.R
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.callback.OkCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import okhttp3.Call
import java.io.IOException

class ShareLimitManager {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Each completed request reports to at most one of these methods; a cancelled call reports to
     * none of them.
     */
    interface RequestLimitCountListener {
        fun onRequestSucceeded(shareUrl: ShareLimitModel)
        fun onRequestFailed(failMsg: String?)
        fun onLimitReached(limitMsg: String?)
    }

    /**
     * 接口返回的subCode为该值时表示已达到分享次数限制
     */
    private val unlimitedCode: String = "-1"

    /**
     * This string is both the key given to AppProvider.getServer for the endpoint and the OkHttp
     * tag, which lets a new request cancel the previous one.
     */
    private var reportShareLimitUrl: String = "report_share_limit_url"

    /**
     * 分享限制监听
     */
    private var requestLimitCountListener: RequestLimitCountListener? = null

    /**
     * The dialog is bound to whatever activity AppProvider returned at first use, and later
     * requests reuse that same dialog.
     */
    private var progressDialog: CustomProgressDialog? = null

    private fun ensureProgressDialog() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50125, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The dialog is created only once; every later request reuses it.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog(AppProvider.getActivity())
        }
    }

    /**
     * 请求分享限制次数
     */
    fun requestLimitCount(seq: String?, requestListener: RequestLimitCountListener?) {
        if (PatchProxy.proxy(arrayOf(seq, requestListener), this, changeQuickRedirect, false, 50124,
                        arrayOf(String::class.java, RequestLimitCountListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // An earlier request still in flight under the same tag is cancelled. Its onFailure then
        // sees a cancelled call and returns without notifying its listener.
        OkHttpUtils.getInstance().cancelTag(reportShareLimitUrl)
        ensureProgressDialog()
        progressDialog?.show()
        val provider = AppProvider
        val url = provider.getServer(reportShareLimitUrl)
        val params: MutableMap<String, String> = mutableMapOf()
        // A null seq is sent as an empty string, so the parameter is always present.
        params["seq"] = seq ?: ""
        // Both the connect and the read timeout are 8000 ms.
        OkHttpUtils.post().tag(reportShareLimitUrl)
                .url(url)
                .addHeader("cookie", provider.getCookie())
                .params(params)
                .build()
                .connTimeOut(8000)
                .readTimeOut(8000)
                .execute(object : OkCallback<ShareLimitModel?>(ShareLimitModel::class.java) {
                    @JvmField
                    var changeQuickRedirect: ChangeQuickRedirect? = null

                    override fun onSuccess(call: Call?, result: ShareLimitModel?) {
                        if (PatchProxy.proxy(arrayOf(call, result), this, changeQuickRedirect, false, 50126,
                                        arrayOf(Call::class.java, ShareLimitModel::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        // The dialog is dismissed before any branch, so it closes whatever the
                        // outcome.
                        progressDialog?.dismiss()
                        // A null result or a false requestSuccess() goes to onRequestFailed, with
                        // the code and msg in the text. Example: on success with subCode "-1",
                        // onLimitReached gets subMsg, or the share-limit string resource when
                        // subMsg is null; any other subCode passes the model to
                        // onRequestSucceeded.
                        if (result?.requestSuccess()?: false) {
                            if (result?.subCode == unlimitedCode) {
                                requestListener?.run {
                                    onLimitReached(result?.subMsg ?: AppProvider.getActivity()?.getString(R.string.ifind_str_share_limit_notice))
                                }
                            } else {
                                // result cannot be null here, because requestSuccess() already
                                // returned true on it.
                                requestListener?.onRequestSucceeded(result!!)
                            }
                        } else {
                            requestListener?.onRequestFailed("requestLimitCount onSuccess() requestFailed code = ${result?.code} msg = ${result?.msg?: null}")
                        }
                    }

                    override fun onFailure(call: Call, e: IOException) {
                        if (PatchProxy.proxy(arrayOf(call, e), this, changeQuickRedirect, false, 50128,
                                        arrayOf(Call::class.java, IOException::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        progressDialog?.dismiss()
                        // A cancelled call, such as one replaced by a newer request, ends quietly
                        // after the dialog is dismissed.
                        if (call.isCanceled) {
                            return
                        }
                        requestListener?.onRequestFailed("requestLimitCount onFailure() errorMsg = ${e?.message}")
                    }

                    // A response that cannot be turned into a ShareLimitModel ends here and is
                    // reported as a failure with the exception message.
                    override fun onParseError(e: Exception?) {
                        if (PatchProxy.proxy(arrayOf(e), this, changeQuickRedirect, false, 50127,
                                        arrayOf(Exception::class.java), Void.TYPE).isSupported) {
                            return
                        }
                        progressDialog?.dismiss()
                        requestListener?.onRequestFailed("requestLimitCount onParseError() errorMsg = ${e?.message}")
                    }
                })
    }

    fun setRequestLimitCountListener(requestLimitCountListener: RequestLimitCountListener?) {
        this.requestLimitCountListener = requestLimitCountListener
    }

}
