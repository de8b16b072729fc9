/*
 * Fetches metadata from two server endpoints and passes the parsed result through the inherited
 * dispatchResult. requestMetaId moves a blocking GET onto HexinThreadPool and parses a
 * Response<String>. requestMetaIds enqueues an asynchronous OkHttp call and parses a
 * Response<List<MetaData>>. Both send the current cookie and build the request with the TCP DNS
 * service. Both wrap JSON parsing in runCatching, so a parse or cast error reaches the callback as
 * a failed Result instead of throwing.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.google.gson.reflect.TypeToken
import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.base_dns.HxHttpTools
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response
import com.evtanix.hxutils.HexinThreadPool
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.lib.utils.GsonUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.landevex.utils.UnifyUrlManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback

/**
 * description 元数据相关请求客户端
 */
internal class MetaDataReqClient : AbsTechRequestClient() {

    companion object {
        private const val TAG = "MetaDataReqClient"

        /**
         * Runs synchronously, because executeForString blocks until the body arrives. It is called
         * only from the worker task started by requestMetaId.
         */
        private fun fetchMetaId(
            client: MetaDataReqClient,
            metaIdCallback: (Boolean, String?, String?, Response<String>?) -> Unit,
        ) {
            val metaIdRequestUrl: String =
                UnifyUrlManager.getInstance().getUrl(R.string.meta_id_apply_url)
            val response: String? = OkHttpUtils.get()
                .addHeader("Cookie", CookieUpdateHelper.getCookie())
                .url(metaIdRequestUrl)
                .build(HxHttpTools.okhttpTcpDnsService())
                .executeForString() // 执行请求并获取结果

            // A null body or JSON that does not match ends up as a failure Result here. Casting
            // null to the non-null Response<String> throws inside runCatching, and handleResult
            // then reports the exception message.
            val result = kotlin.runCatching {
                GsonUtils.fromJsonType(
                    response, object : TypeToken<Response<String>?>() {}.type
                ) as Response<String>
            }
            client.dispatchResult(result, metaIdCallback)
        }
    }

    /**
     * 请求申请meta id
     */
    fun requestMetaId(metaIdCallback: (Boolean, String?, String?, Response<String>?) -> Unit) {
        // Moves the blocking fetch off the calling thread; the callback still arrives through
        // dispatchResult.
        HexinThreadPool.execute3 {
            fetchMetaId(this, metaIdCallback)
        }
    }

    /**
     * 请求meta id列表
     *
     * @param callBack 请求回调
     */
    fun requestMetaIds(callBack: (Boolean, List<MetaData>?, String?, Response<List<MetaData>>?) -> Unit) {
        val cookie: String = CookieUpdateHelper.getCookie()
        val url: String = UnifyUrlManager.getInstance().getUrl(R.string.meta_ids_query_url)
        OkHttpUtils.get().url(url)
            .addHeader("Cookie", cookie)
            .build(HxHttpTools.okhttpTcpDnsService())
            .enqueue(object : Callback {
                // Transport errors are only logged and reported under the meta/requestFailed keys;
                // callBack is not invoked on this path.
                override fun onFailure(call: Call?, e: IOException?) {
                    HXLog.multipleSubsLogger().e(TAG, "requestMetaIds():onFailure e={}", e)
                    MultipleTechElkSender.uploadErrorReport(
                        "meta",
                        "requestFailed",
                        "error=" + e?.message
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call?, response: okhttp3.Response?) {
                    if (response == null) {
                        MultipleTechElkSender.uploadErrorReport(
                            "meta", "requestFailed", "get empty response"
                        )
                        return
                    }
                    // Only a successful response is read and parsed. body().string() consumes the
                    // body, so it is read once, and the same text is both logged and parsed.
                    if (response.isSuccessful) {
                        val text: String? = response.body()?.string()
                        HXLog.multipleSubsLogger().d(
                            TAG, "requestMetaIds():response={}, content={}",
                            response, text
                        )
                        val result = runCatching {
                            GsonUtils.fromJsonType(
                                text,
                                MetaDataListResponseType().getType()
                            ) as Response<List<MetaData>>
                        }
                        dispatchResult(result, callBack)
                    } else {
                        // Unsuccessful responses are reported with their string form and closed
                        // without reaching callBack.
                        MultipleTechElkSender.uploadErrorReport(
                            "meta", "requestFailed", "response=$response"
                        )
                        response.close()
                    }
                }
            })
    }
}
