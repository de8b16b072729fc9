/*
 * Sends drawing-line sync requests to HTTP endpoints and hands the parsed replies to callbacks.
 * The requests cover downloading, adding, updating and deleting lines, allocating ids, fetching
 * metadata, reading the user's flag and reporting push timing. Each public method builds an OkHttp
 * request inside a lambda and pairs it with a BaseConsumer subclass that only supplies parseBean.
 * It passes both to createSingle, which runs the lambda on the RxJava io scheduler and feeds the
 * Response to the consumer, or the error to callback.onFailure on the main thread. Every public
 * method picks its formal or test URL resource through DrawLineStorageManager.useFormalUrl, sends
 * the syncConfigName "source" header and executes on the shared
 * DrawLineStorageProxyManager.httpClient.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.request

import android.annotation.SuppressLint
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.R
import com.zenvivo.b2c.android.future.drawlinestorage.gson.GsonUtil
import com.zenvivo.b2c.android.future.drawlinestorage.listener.BaseConsumer
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.DrawLineParserUtil
import com.zenvivo.b2c.android.future.drawlinestorage.util.PeriodMappingUtil
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_api.request.IBussiness
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.BaseResponse
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DownloadLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * 网络请求业务实现
 */
class RequestBussines : IBussiness {
    /**
     * Shared pipeline that every request method in this class runs through: build and execute on
     * io, then deliver to the consumer or report failure.
     */
    companion object {
        /**
         * Parsed into a MediaType each time a JSON body is built; the charset matches the UTF-8
         * bytes produced by toByteArray.
         */
        const val JSON_MEDIA_TYPE = "application/json; charset=utf-8"

        /**
         * 在io线程执行请求，结果交给consumer处理
         */
        @JvmStatic
        @SuppressLint("CheckResult")
        fun <T> createSingle(
            function: () -> Response,
            baseConsumer: BaseConsumer<T>
        ) {
            // The Single is subscribed at once and its Disposable is dropped, so a started request
            // cannot be cancelled from here. The Response goes to baseConsumer as the success
            // handler, and any error goes to emitError.
            Single.create { emitter: SingleEmitter<Response> ->
                executeRequest(function, emitter)
            }.subscribeOn(Schedulers.io())
                .subscribe(baseConsumer) { e ->
                    emitError(baseConsumer, e)
                }
        }

        /**
         * Wraps the whole lambda in runCatching. A failure while building the request therefore
         * reaches the emitter as onError just like a network failure, instead of escaping the io
         * thread. Examples are an unparsable URL hitting a !! or an IOException from execute.
         */
        private fun executeRequest(
            function: () -> Response,
            emitter: SingleEmitter<Response>
        ) {
            val result = runCatching { function() }
            // Exactly one branch fires: a success result has no exception, and a failed one skips
            // onSuccess.
            if (result.isSuccess) {
                emitter.onSuccess(result.getOrThrow())
            }
            result.exceptionOrNull()?.let {
                emitter.onError(it)
            }
        }

        /**
         * Failures are posted through the consumer's runOnMainThread, so
         * IResponseCallback.onFailure runs on the main thread rather than the io thread.
         */
        private fun emitError(consumer: BaseConsumer<*>, e: Throwable) {
            consumer.runOnMainThread {
                consumer.callback.onFailure(e)
            }
        }
    }

    /**
     * 根据线Id下载线数据
     */
    @SuppressLint("CheckResult")
    override fun downloadLines(
        code: String,
        market: String,
        lineIds: List<Long>,
        callback: IResponseCallback<DownloadLinesBean>
    ) {
        // Body sent for lineIds [101, 102]: {"market":…, "hq_code":…, "device_id":…,
        // "line_list":[101,102]}. An empty list still sends "line_list":[].
        createSingle(
            {
                val mediaType = MediaType.parse(JSON_MEDIA_TYPE)
                val jsonObject = JSONObject()
                jsonObject.put("market", market)
                jsonObject.put("hq_code", code)
                // device_id comes from syncConfigHost, the same value every body-carrying request
                // in this class sends.
                jsonObject.put("device_id", DrawLineStorageManager.syncConfigHost)
                // 创建JSONArray添加行ID
                val jsonLineIdList = JSONArray()
                lineIds.forEach { jsonLineIdList.put(it) }
                jsonObject.put("line_list", jsonLineIdList)
                val requestBodyString = jsonObject.toString()
                // Kotlin's toByteArray encodes as UTF-8, consistent with the charset declared in
                // JSON_MEDIA_TYPE.
                val requestBody = RequestBody.create(mediaType, requestBodyString.toByteArray()) // 创建请求体
                //获取接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_download_lines else R.string.hx_drawline_download_lines_test
                // POST carrying the JSON body, with the sync config name in the "source" header.
                val request = Request.Builder()
                    .post(requestBody) //请求方式
                    .url(DrawLineStorageManager.mContext.resources.getString(path)) //请求链接
                    .addHeader("Content-Type", "application/json")
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                // execute blocks until the server answers. That is acceptable only because
                // createSingle runs this lambda on the io scheduler. A thrown IOException ends up
                // in callback.onFailure.
                call.execute()
            },
            object : BaseConsumer<DownloadLinesBean>(callback) {
                // Parses the whole reply into the common BaseResponse wrapper with
                // DownloadLinesBean as its data.
                override fun parseBean(jsonString: String): BaseResponse<DownloadLinesBean>? {
                    return GsonUtil.gsonFromJson<BaseResponse<DownloadLinesBean>>(jsonString)
                }
            }
        )
    }

    /**
     * 批量修改更新行数据
     */
    @SuppressLint("CheckResult")
    @Throws(IllegalArgumentException::class)
    override fun updateLines(
        code: String,
        market: String,
        page: String,
        period: Int,
        lines: List<LocalBaseLine>,
        lineVersions: List<String>,
        callback: IResponseCallback<List<LineVersion>>
    ) {
        // Checked on the caller's thread before anything is scheduled, because lines[i] is paired
        // with lineVersions[i] below. A size mismatch throws to the caller instead of reaching the
        // callback.
        if (lines.size != lineVersions.size) {
            throw IllegalArgumentException("request params size invalid")
        }
        createSingle(
            {
                val mediaType = MediaType.parse(JSON_MEDIA_TYPE)
                val jsonObject = JSONObject()
                jsonObject.put("market", market)
                jsonObject.put("hq_code", code)
                jsonObject.put("device_id", DrawLineStorageManager.syncConfigHost)
                val jsonLineArray = JSONArray()
                // One JSON object per line; the version at the same index is attached to it.
                for ((i, line) in lines.withIndex()) {
                    val itemJsonObject = JSONObject()
                    // A lineId that does not parse as a Long is sent as 0, e.g. "42" → 42, "abc" →
                    // 0.
                    itemJsonObject.put("line_id", line.lineId.toLongOrNull() ?: 0L)
                    itemJsonObject.put("version", lineVersions[i])
                    // run brings DrawLineParserUtil into scope so its toXmlString extension can
                    // serialise the line. The XML travels as a string field inside the JSON.
                    itemJsonObject.put("line_data", DrawLineParserUtil.run { line.toXmlString() })
                    itemJsonObject.put("page", page)
                    // period is sent as a string, e.g. 5 → "5". page and period are repeated in
                    // every item.
                    itemJsonObject.put("period", "$period")
                    jsonLineArray.put(itemJsonObject)
                }
                jsonObject.put("lines", jsonLineArray)
                val requestBodyString = jsonObject.toString()
                val requestBody = RequestBody.create(mediaType, requestBodyString.toByteArray()) // 创建请求体
                //更新接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_update_lines else R.string.hx_drawline_update_lines_test
                // Updates use PUT, while addLines posts to its own endpoint.
                val request = Request.Builder()
                    .put(requestBody)
                    .url(DrawLineStorageManager.mContext.resources.getString(path))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<List<LineVersion>>(callback) {
                // Expects the reply's data to be a list of LineVersion entries.
                override fun parseBean(jsonString: String): BaseResponse<List<LineVersion>>? {
                    return GsonUtil.gsonFromJson<BaseResponse<List<LineVersion>>>(jsonString)
                }
            })
    }

    /**
     * 查询用户画线状态
     */
    override fun fetchUserState(callback: IResponseCallback<Boolean>) {
        createSingle(
            {
                //获取是否禁止画线状态接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_user_flag else R.string.hx_drawline_user_flag_test
                // Plain GET without a body, so no Content-Type header is added.
                val request = Request.Builder()
                    .get()
                    .url(DrawLineStorageManager.mContext.resources.getString(path))
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<Boolean>(callback) {
                // Parsed against the raw BaseResponse class, so Gson leaves data untyped. The
                // reply is accepted only if data came back as a JSON boolean; a string "true", a
                // number or a missing field makes parseBean return null. The final cast is
                // unchecked and relies on that is-Boolean test.
                override fun parseBean(jsonString: String): BaseResponse<Boolean>? {
                    val baseResponse =
                        GsonUtil.fromJson(jsonString, BaseResponse::class.java) as? BaseResponse<*>
                    val data = baseResponse?.data
                    return if (baseResponse != null && data is Boolean) {
                        BaseResponse(
                            baseResponse.code,
                            baseResponse.msg,
                            data
                        ) as? BaseResponse<Boolean>
                    } else null
                }
            })
    }

    /**
     * 批量添加更新行数据
     */
    @SuppressLint("CheckResult")
    override fun addLines(
        code: String,
        market: String,
        period: Int,
        page: String,
        lines: List<LocalBaseLine>,
        callback: IResponseCallback<List<LineVersion>>
    ) {
        // Unlike updateLines, each item carries a line_type and a fixed source of 1 and has no
        // version; the period and page parameters also come in a different order.
        createSingle(
            {
                val mediaType = MediaType.parse(JSON_MEDIA_TYPE)
                val jsonObject = JSONObject()
                jsonObject.put("market", market)
                jsonObject.put("hq_code", code)
                jsonObject.put("device_id", DrawLineStorageManager.syncConfigHost)
                val jsonLineArray = JSONArray()
                for (metaItem in lines) {
                    val itemJsonObject = JSONObject()
                    // Non-numeric lineId or lineType fall back to 0, e.g. lineType "3" → 3, "" →
                    // 0.
                    itemJsonObject.put("line_id", metaItem.lineId.toLongOrNull() ?: 0L)
                    itemJsonObject.put("period", "$period")
                    itemJsonObject.put("page", page)
                    itemJsonObject.put("line_type", metaItem.lineType.toIntOrNull() ?: 0)
                    itemJsonObject.put("source", 1)
                    itemJsonObject.put(
                        "line_data",
                        DrawLineParserUtil.run { metaItem.toXmlString() }
                    )
                    jsonLineArray.put(itemJsonObject)
                }
                // Lines are wrapped under "lines" next to market, hq_code and device_id, the same
                // envelope updateLines uses.
                jsonObject.put("lines", jsonLineArray)
                val requestBodyString = jsonObject.toString()
                val requestBody = RequestBody.create(mediaType, requestBodyString.toByteArray()) // 创建请求体
                //添加接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_add_lines else R.string.hx_drawline_add_lines_test
                // Builder call order does not matter; the result is a POST with the same headers
                // as the other JSON requests.
                val request = Request.Builder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .url(DrawLineStorageManager.mContext.resources.getString(path))
                    .post(requestBody)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<List<LineVersion>>(callback) {
                override fun parseBean(jsonString: String): BaseResponse<List<LineVersion>>? {
                    return GsonUtil.gsonFromJson<BaseResponse<List<LineVersion>>>(jsonString)
                }
            })
    }

    /**
     * 向服务器拉取行Ids
     */
    @SuppressLint("CheckResult")
    override fun requestIds(count: Int, callBack: IResponseCallback<List<Long>>) {
        // Asks the server for count new line ids, e.g. count 3 → "?count=3" appended to the
        // endpoint URL.
        createSingle(
            {
                //获取ids接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_request_id else R.string.hx_drawline_request_id_test
                // !! throws if the resource string is not a valid HTTP URL. runCatching in
                // executeRequest turns that into onFailure.
                val httpUrl = HttpUrl.parse(DrawLineStorageManager.mContext.resources.getString(path))!!
                val newHttpBuilder = httpUrl.newBuilder()
                newHttpBuilder.addQueryParameter("count", "$count")
                val request = Request.Builder()
                    .get()
                    .url(newHttpBuilder.build())
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<List<Long>>(callBack) {
                // Reply data is expected to be a list of Long ids.
                override fun parseBean(jsonString: String): BaseResponse<List<Long>>? {
                    return GsonUtil.gsonFromJson<BaseResponse<List<Long>>>(jsonString)
                }
            })
    }

    /**
     * 根据行Id删除服务器数据
     */
    @SuppressLint("CheckResult")
    override fun deleteLines(
        code: String,
        market: String,
        ids: List<Long>,
        period: Int,
        page: String,
        callback: IResponseCallback<Boolean>
    ) {
        // All ids share a single period and page. For ids [7, 8], period 5 and page "p" the body
        // is {"market":…, "hq_code":…, "device_id":…,
        // "lines":[{"period":"5","page":"p","line_ids":[7,8]}]}.
        createSingle(
            {
                val jsonObject = JSONObject()
                jsonObject.put("market", market)
                jsonObject.put("hq_code", code)
                jsonObject.put("device_id", DrawLineStorageManager.syncConfigHost)
                val jsonLineArray = JSONArray()
                // 创建一个JSONObject表示要删除的线
                val updatedLinesObj = JSONObject()
                updatedLinesObj.put("period", "$period")
                updatedLinesObj.put("page", page)
                // 创建JSONArray添加行ID
                val linesArray = JSONArray()
                ids.forEach { linesArray.put(it) }
                updatedLinesObj.put("line_ids", linesArray)
                // The "lines" array always holds exactly this one object.
                jsonLineArray.put(updatedLinesObj)
                jsonObject.put("lines", jsonLineArray)
                val requestBodyString = jsonObject.toString()
                val mediaType = MediaType.parse(JSON_MEDIA_TYPE)
                val requestBody = RequestBody.create(mediaType, requestBodyString.toByteArray()) // 创建请求体
                //删除接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_delete_lines else R.string.hx_drawline_delete_lines_test
                // DELETE with a JSON body, a form OkHttp accepts.
                val request = Request.Builder()
                    .delete(requestBody)
                    .url(DrawLineStorageManager.mContext.resources.getString(path))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<Boolean>(callback) {
                // Same Boolean-only acceptance as in fetchUserState: any non-boolean data yields
                // null.
                override fun parseBean(jsonString: String): BaseResponse<Boolean>? {
                    val baseResponse =
                        GsonUtil.fromJson(jsonString, BaseResponse::class.java) as? BaseResponse<*>
                    val data = baseResponse?.data
                    return if (baseResponse != null && data is Boolean) {
                        BaseResponse(
                            baseResponse.code,
                            baseResponse.msg,
                            data
                        ) as? BaseResponse<Boolean>
                    } else null
                }
            })
    }

    /**
     * 下载整表
     */
    @SuppressLint("CheckResult")
    override fun downloadMeta(
        code: String,
        market: String,
        callBack: IResponseCallback<List<OriginalMeta>>,
        souce: Int
    ) {
        // Whole-table fetch keyed by query parameters, e.g. ?market=…&hq_code=…&source=1 for souce
        // 1.
        createSingle(
            {
                //获取整表接口
                val path =
                    if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_request_metadata else R.string.hx_drawline_request_metadata_test
                val httpUrl = HttpUrl.parse(DrawLineStorageManager.mContext.resources.getString(path))!!
                val newHttpBuilder = httpUrl.newBuilder()
                    .addQueryParameter("market", market)
                    .addQueryParameter("hq_code", code)
                    .addQueryParameter("source", souce.toString())
                val request = Request.Builder()
                    .get()
                    .url(newHttpBuilder.build())
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<List<OriginalMeta>>(callBack) {
                override fun parseBean(jsonString: String): BaseResponse<List<OriginalMeta>>? {
                    val baseResponse = GsonUtil.gsonFromJson<BaseResponse<List<OriginalMeta>>>(jsonString)
                    // Rewrites each entry in place before the callback sees it, so callers receive
                    // periods already mapped back to the view's values.
                    baseResponse?.apply {
                        data.forEach {
                            // A period string that is not an integer is mapped as 0.
                            val period = it.period.toIntOrNull() ?: 0
                            //将period映射回视图值
                            it.period = PeriodMappingUtil.mapPeriodReverse(period).toString()
                        }
                    }
                    return baseResponse
                }
            })
    }

    /**
     * 上报push耗时打点
     */
    @SuppressLint("CheckResult")
    override fun reportPushTime(changeId: String, pushTime: Long, callback: IResponseCallback<String>) {
        // 开关关闭，不做push time的处理
        if (!DrawLineStorageManager.openStatisticalPushTime) return
        // When openStatisticalPushTime is off the method has already returned, so this callback is
        // never invoked at all, neither success nor failure.
        createSingle(
            {
                //总耗时
                val takeTime = System.currentTimeMillis() - pushTime
                val mediaType = MediaType.parse(JSON_MEDIA_TYPE)
                val jsonObject = JSONObject()
                jsonObject.put("device_id", DrawLineStorageManager.syncConfigHost)
                jsonObject.put("change_id", changeId)
                // Body sent: {"device_id":…, "change_id":…, "client_cost":350}, with the cost as a
                // number rather than a string.
                jsonObject.put("client_cost", takeTime)
                val requestBodyString = jsonObject.toString()
                val requestBody = RequestBody.create(mediaType, requestBodyString.toByteArray())
                val path = if (DrawLineStorageManager.useFormalUrl) R.string.hx_drawline_statistical_push_time else R.string.hx_drawline_statistical_push_time_test
                val request = Request.Builder()
                    .post(requestBody)
                    .url(DrawLineStorageManager.mContext.resources.getString(path))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("source", DrawLineStorageManager.syncConfigName)
                    .build()
                val call = DrawLineStorageProxyManager.httpClient.newCall(request)
                call.execute()
            },
            object : BaseConsumer<String>(callback) {
                // Reply data is read as a plain String.
                override fun parseBean(jsonString: String): BaseResponse<String>? {
                    return GsonUtil.gsonFromJson<BaseResponse<String>>(jsonString)
                }
            }
        )
    }
}
