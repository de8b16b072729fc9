/*
 * Loads the metric list and its operation info in one asynchronous GET, tagged with the fixed
 * platform value, and delivers it through the inherited dispatchResult. After parsing,
 * attachPreSales walks every entry and fills its preSalesList from the saleSlogan text before
 * dispatch. Callers therefore see the derived pre-sales data already in place. Transport failures,
 * empty responses and unsuccessful statuses are logged or reported under the operateTech keys and
 * never reach the callback.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.request

import com.evtanix.android.base_common_util.CookieUpdateHelper
import com.evtanix.android.biz_quote.charts.curve.view.presales.model.PreSalesManager
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dto.MetricDataList
import com.evtanix.android.biz_quote.indicator.techframe.multiple.helper.MultipleTechElkSender
import com.evtanix.android.biz_quote.indicator.techframe.multiple.ugc.Response
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.lib.utils.GsonUtils
import com.evtanix.net.okhttp.OkHttpUtils
import com.landevex.utils.UnifyUrlManager
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback

/**
 * description 指标及运营信息请求客户端
 */
internal class MetricOperateReqClient : AbsTechRequestClient() {

    companion object {
        private const val TAG = "MetricOperateReqClient"
        private const val platform = "gphone"
    }

    /**
     * Throws if Gson yields null or the JSON cannot be mapped to Response<MetricDataList>.
     * requestMetricInfo calls it inside runCatching, so the exception becomes a failure Result.
     */
    private fun parseMetricDataList(response: String?): Response<MetricDataList> {
        return GsonUtils.fromJsonType(response, MetricDataListResponseType().getType()) as Response<MetricDataList>
    }

    /**
     * Mutates the parsed entries in place. It does nothing for a failure Result, a null data or a
     * null dataList, and it skips entries whose operate is null.
     */
    private fun attachPreSales(result: Result<Response<MetricDataList>>) {
        if (result.isSuccess) {
            val data = result.getOrNull()?.data
            data?.dataList?.forEach { metricOperateData ->
                metricOperateData.operate?.run {
                    preSalesList = PreSalesManager.parseSaleContent(saleSlogan)
                }
            }
        }
    }

    /**
     * 获取指标列表
     *
     * @param callback 请求完成回调
     */
    fun requestMetricInfo(callback: (Boolean, MetricDataList?, String?, Response<MetricDataList>?) -> Unit) {
        val cookie = CookieUpdateHelper.getCookie()
        val metricInfoOperateUrl =
            UnifyUrlManager.getInstance().getUrl(R.string.multisub_metric_list_url)
        // Unlike MetaDataReqClient, this request is built without the TCP DNS service.
        OkHttpUtils.get()
            .addHeader("Cookie", cookie)
            .url(metricInfoOperateUrl)
            .addParams("platform", platform)
            .build()
            .enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) {
                    val error = e?.message
                    HXLog.multipleSubsLogger().e(
                        TAG,
                        "requestMetricInfo():onFailure, error=$error"
                    )
                    MultipleTechElkSender.uploadErrorReport(
                        "operateTech",
                        "requestFailed",
                        "error=$error"
                    )
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call?, response: okhttp3.Response?) {
                    if (response == null) {
                        MultipleTechElkSender.uploadErrorReport(
                            "operateTech", "requestFailed", "get empty response"
                        )
                        return
                    }
                    if (response.isSuccessful) {
                        val text = response.body()?.string()
                        HXLog.multipleSubsLogger().i(
                            TAG,
                            "requestMetricInfo():response={}, content={}",
                            response, text
                        )
                        val result = runCatching {
                            parseMetricDataList(text)
                        }
                        // Runs on the OkHttp callback thread before dispatchResult posts the
                        // callback, so the entries are complete when the callback reads them.
                        attachPreSales(result)
                        dispatchResult(result, callback)
                    } else {
                        // Unsuccessful HTTP statuses are reported with the response's string form,
                        // and the response is closed; the callback is not called.
                        MultipleTechElkSender.uploadErrorReport(
                            "operateTech", "requestFailed", "response=$response"
                        )
                        response.close()
                    }
                }
            })
    }
}
