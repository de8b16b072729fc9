/*
 * Implements the share requests of IShareRequest by building an OkHttp GET for each one and
 * passing two things to RequestBussines.createSingle: a lambda that runs the call and returns the
 * raw Response, and a BaseConsumer whose parseBean turns a JSON string into a typed BaseResponse
 * for the given callback. Each URL comes from a string resource, and
 * DrawLineStorageManager.useFormalUrl picks the formal or the test variant. Each request also
 * carries a "source" header set to syncConfigName. Chart periods are mapped forward when sent as a
 * query value (fetchPlans) and mapped back when read from recommend and download results.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.request

import com.google.gson.reflect.TypeToken
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.R
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.DownloadPlanLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.PlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.RecommendPlanBean
import com.zenvivo.b2c.android.future.drawlinestorage.bean.share.SubscribeBean
import com.zenvivo.b2c.android.future.drawlinestorage.gson.GsonUtil
import com.zenvivo.b2c.android.future.drawlinestorage.listener.BaseConsumer
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.PeriodMappingUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.request.IShareRequest
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.BaseResponse
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Has no fields. Every method reads the context, the URL flag, the header value and the HTTP
 * client from shared managers when the request lambda runs, so changing useFormalUrl affects only
 * requests built after the change.
 */
class ShareRequestImpl : IShareRequest {
    override fun fetchRecommendPlans(
        code: String,
        market: String,
        callBack: IResponseCallback<List<RecommendPlanBean>>
    ) {
        RequestBussines.createSingle(
            {
                // HttpUrl.parse returns null for a string that is not a valid http or https URL,
                // so the !! turns a bad resource value into a NullPointerException inside the
                // request lambda. addQueryParameter percent-encodes market and code before they
                // are appended.
                val builder: HttpUrl.Builder =
                    HttpUrl.parse(
                        DrawLineStorageManager.mContext.resources.getString(
                            if (DrawLineStorageManager.useFormalUrl)
                                R.string.hx_drawline_get_recommend_list
                            else
                                R.string.hx_drawline_get_recommend_list_test
                        )
                    )!!.newBuilder()
                    .addQueryParameter("market", market)
                    .addQueryParameter("hq_code", code)
                val req = Request.Builder().get()
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .url(builder.build()).build()
                // execute() is synchronous: it blocks whichever thread runs this lambda and throws
                // IOException on a network failure. The response is handed back as is, without its
                // body being read here.
                val response = DrawLineStorageProxyManager.httpClient.newCall(req).execute()
                return@createSingle response
            },
            object : BaseConsumer<List<RecommendPlanBean>>(callBack) {
                override fun parseBean(jsonString: String): BaseResponse<List<RecommendPlanBean>>? {
                    // The anonymous TypeToken subclass keeps the full generic type, so Gson can
                    // build a list of RecommendPlanBean inside BaseResponse rather than untyped
                    // maps.
                    var baseResponse =
                        GsonUtil.fromJsonToken(jsonString, object :
                            TypeToken<BaseResponse<List<RecommendPlanBean>>>() {
                        })
                    baseResponse?.data?.forEach {
                        // Each recommended plan gets its period rebuilt from shareInfo.period
                        // through the reverse mapping, replacing whatever was parsed. A null body
                        // or null data list skips the loop and returns the parsed result
                        // unchanged.
                        it.shareInfo.period = PeriodMappingUtil.mapPeriodReverseString(it.shareInfo.period)
                    }
                    return baseResponse
                }

            })
    }

    override fun downloadSharePlanLines(
        shareId: String,
        callBack: IResponseCallback<DownloadPlanLinesBean>
    ) {
        RequestBussines.createSingle(
            {
                val builder: HttpUrl.Builder =
                    HttpUrl.parse(
                        DrawLineStorageManager.mContext.resources.getString(
                            if (DrawLineStorageManager.useFormalUrl)
                                R.string.hx_drawline_download_plan
                            else
                                R.string.hx_drawline_download_plan_test
                        )
                    )!!.newBuilder()
                    .addQueryParameter("share_id", shareId)
                // Only share_id is sent. The plan to download is chosen by that id alone, not by
                // market or code.
                val req = Request.Builder().get().addHeader("source", DrawLineStorageManager.syncConfigName).url(builder.build()).build()
                val response = DrawLineStorageProxyManager.httpClient.newCall(req).execute()
                return@createSingle response
            },
            object : BaseConsumer<DownloadPlanLinesBean>(callBack) {
                // Unlike the list requests, the data here is a single DownloadPlanLinesBean, and
                // its own period field is reverse-mapped.
                override fun parseBean(jsonString: String): BaseResponse<DownloadPlanLinesBean>? {
                    var baseResponse =
                        GsonUtil.fromJsonToken(jsonString, object :
                            TypeToken<BaseResponse<DownloadPlanLinesBean>>() {
                        })
                    // If data is null, the safe-call assignment is skipped and the right side is
                    // not evaluated at all. The ?: "" fallback therefore applies only when data
                    // exists but its period is null, and in that case the empty string goes
                    // through mapPeriodReverseString.
                    baseResponse?.data?.period = PeriodMappingUtil.mapPeriodReverseString(baseResponse?.data?.period ?: "")
                    return baseResponse
                }
            })
    }

    override fun fetchSubscribes(callBack: IResponseCallback<List<SubscribeBean>>) {
        RequestBussines.createSingle(
            {
                val builder: HttpUrl.Builder =
                    HttpUrl.parse(
                        DrawLineStorageManager.mContext.resources.getString(
                            if (DrawLineStorageManager.useFormalUrl)
                                R.string.hx_drawline_subscribe_count
                            else
                                R.string.hx_drawline_subscribe_count_test
                        )
                    )!!.newBuilder()
                // Takes no query parameters, so the result depends only on the URL resource and
                // the source header.
                val req = Request.Builder().get().addHeader("source", DrawLineStorageManager.syncConfigName).url(builder.build()).build()
                val response = DrawLineStorageProxyManager.httpClient.newCall(req).execute()
                return@createSingle response
            },
            object : BaseConsumer<List<SubscribeBean>>(callBack) {
                override fun parseBean(jsonString: String): BaseResponse<List<SubscribeBean>>? {
                    // Returns the parsed response unchanged. Subscriptions get no period mapping
                    // and no fields filled in, unlike plans and recommended plans.
                    return GsonUtil.fromJsonToken(jsonString, object :
                        TypeToken<BaseResponse<List<SubscribeBean>>>() {
                    })
                }
            })
    }

    override fun unsubscribeShare(shareId: String, callBack: IResponseCallback<Any>) {
        RequestBussines.createSingle(
            {
                // The header is set on the builder before the URL, and the URL is attached
                // afterwards, so the order of the two steps makes no difference to the finished
                // request.
                val builder = Request.Builder().get().addHeader("source", DrawLineStorageManager.syncConfigName)
                val url = HttpUrl.parse(
                    DrawLineStorageManager.mContext.resources.getString(
                        if (DrawLineStorageManager.useFormalUrl)
                            R.string.hx_drawline_cancel_subscribe
                        else
                            R.string.hx_drawline_cancel_subscribe_test
                    )
                )
                builder.url(url!!.newBuilder().addQueryParameter("share_id", shareId).build())
                var req = builder.build()
                val response = DrawLineStorageProxyManager.httpClient.newCall(req).execute()
                return@createSingle response
            },
            object : BaseConsumer<Any>(callBack) {
                // Ignores the JSON string completely and always returns a new BaseResponse with
                // code 0, an empty message and a bare Any as data. Whatever the server sends,
                // parseBean itself produces the same value.
                override fun parseBean(jsonString: String): BaseResponse<Any> {
                    return BaseResponse(0, "", Any())
                }
            })
    }

    /**
     * period is optional. When it is null, the request has only market and hq_code. When it is
     * non-null, it is translated to the server form first.
     */
    override fun fetchPlans(
        code: String,
        market: String,
        period: String?,
        callBack: IResponseCallback<List<PlanBean>>
    ) {
        RequestBussines.createSingle(
            {
                val builder: HttpUrl.Builder =
                    HttpUrl.parse(
                        DrawLineStorageManager.mContext.resources.getString(
                            if (DrawLineStorageManager.useFormalUrl)
                                R.string.hx_drawline_get_subscribe_list
                            else
                                R.string.hx_drawline_get_subscribe_list_test
                        )
                    )!!.newBuilder()
                    .addQueryParameter("market", market)
                    .addQueryParameter("hq_code", code)
                period?.apply {
                    // this is the non-null period string. For example, a period "p" is sent as
                    // mapPeriodForwardString("p"), and the raw value is never sent.
                    builder.addQueryParameter("period", PeriodMappingUtil.mapPeriodForwardString(this))
                }
                val req = Request.Builder().get().addHeader("source", DrawLineStorageManager.syncConfigName).url(builder.build()).build()
                val response = DrawLineStorageProxyManager.httpClient.newCall(req).execute()
                return@createSingle response
            },
            object : BaseConsumer<List<PlanBean>>(callBack) {
                // This anonymous consumer captures code and market from fetchPlans, so parseBean
                // can fill them in without their being in the JSON.
                override fun parseBean(jsonString: String): BaseResponse<List<PlanBean>>? {
                    var baseResponse = GsonUtil.fromJsonToken(jsonString, object :
                        TypeToken<BaseResponse<List<PlanBean>>>() {
                    })
                    // Every returned plan gets the request's code and market, replacing any parsed
                    // values. A null body or null data list skips this step and returns the parsed
                    // result as is.
                    baseResponse?.data?.forEach {
                        it.stockCode = code
                        it.marketCode = market
                    }
                    return baseResponse
                }

            })
    }

    override fun cancelShare(shareId: String, callBack: IResponseCallback<Any>) {
        RequestBussines.createSingle(
            {
                val builder: HttpUrl.Builder =
                    HttpUrl.parse(
                        DrawLineStorageManager.mContext.resources.getString(
                            if (DrawLineStorageManager.useFormalUrl)
                                R.string.hx_drawline_subscribe
                            else
                                R.string.hx_drawline_subscribe_test
                        )
                    )!!.newBuilder()
                    .addQueryParameter("share_id", shareId)
                val req = Request.Builder().get().addHeader("source", DrawLineStorageManager.syncConfigName).url(builder.build()).build()
                val response = DrawLineStorageProxyManager.httpClient.newCall(req).execute()
                return@createSingle response
            },
            object : BaseConsumer<Any>(callBack) {
                // Works the same way as unsubscribeShare: the body is not parsed, and a fixed
                // response with code 0, an empty message and an Any instance is built instead.
                override fun parseBean(jsonString: String): BaseResponse<Any> {
                    return BaseResponse(0, "", Any())
                }
            })
    }
}
