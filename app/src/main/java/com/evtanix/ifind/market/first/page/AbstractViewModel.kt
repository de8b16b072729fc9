/*
 * Base view model that turns an OkHttp Response into its body text for filter requests, and gives
 * receive and request empty bodies so subclasses override only what they use. filterResponseBody
 * returns null for a null response, for a non-200 or bodiless response (which is logged), or for a
 * missing or disposed Disposable; otherwise it reads the body once as a string.
 */
package com.evtanix.ifind.market.first.page

import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.market.first.page.base.BaseViewModel
import com.evtanix.middleware.data.StuffBaseStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.InterruptedIOException
import okhttp3.Response

abstract class AbstractViewModel : BaseViewModel() {

    /**
     * Only InterruptedIOException is caught below, so any other IOException from reading the body
     * reaches the caller.
     */
    @Throws(IOException::class)
    fun filterResponseBody(disposable: Disposable?, response: Response?): String? {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(disposable, response), this, changeQuickRedirect, false,
                80981, arrayOf<Class<*>>(Disposable::class.java, Response::class.java), String::class.java)
        if (patchResult.isSupported) {
            return patchResult.result as String?
        }
        var body: String? = null
        if (response == null) {
            return null
        }
        if (response.code() != 200 || response.body() == null) {
            HXLog.usEtfLogger().e(LOG_TAG, "request filter data failed, response =$response")
        } else {
            // A missing or disposed subscription means no one will take the result, so the body is
            // left unread.
            if (disposable == null || disposable.isDisposed) {
                return null
            }
            try {
                // On InterruptedIOException, such as a read timeout, the error is logged and null
                // is returned.
                body = response.body()?.string()
            } catch (e: InterruptedIOException) {
                e.printStackTrace()
                HXLog.usEtfLogger().e(LOG_TAG, "request filter data InterruptedIOException : ${e.message}")
            }

        }
        return body
    }

    override fun receive(data: StuffBaseStruct?) {
    }

    override fun request() {
    }

    companion object {
        const val NO_RESULT_CODE = 0 // 无结果
        const val REQUEST_EMPTY_MESSAGE = "request data is empty"
        const val RESOLVE_NULL_MESSAGE = "resolve data is null"
        const val LOG_TAG = "AbstractViewModel"
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
