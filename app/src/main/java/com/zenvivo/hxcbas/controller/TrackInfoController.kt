/*
 * Uploads stored tracking events in batches and deletes them locally once the server accepts or
 * permanently rejects them. canProcess first checks the processor flags set by the token and
 * config flow and queues whichever request is missing. buildRequestText reads a limited number of
 * rows, prefixes their oids, runs the JSON through Snappy, encrypts it with AES and Base64-encodes
 * the result, recording the batch's time range in rangeStart and rangeEnd. The reply code decides
 * what happens next: success or a fatal code deletes that range, auth or decryption failures queue
 * a token or config request, and other codes keep the rows.
 */
package com.zenvivo.hxcbas.controller

import android.util.Base64

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jiechic.library.android.snappy.Snappy
import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.manager.HxCbasManager
import com.zenvivo.hxcbas.model.ConfigModel
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.model.TokenModel
import com.zenvivo.hxcbas.net.HxCbasApiClient
import com.zenvivo.hxcbas.net.model.req.TrackInfoRequestModel
import com.zenvivo.hxcbas.net.model.resp.BaseRespModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor
import com.zenvivo.hxcbas.utils.AESUtils
import com.zenvivo.hxcbas.utils.GsonUtils
import com.zenvivo.hxcbas.utils.SharedPreferencesHelper
import com.zenvivo.hxcbas.configuration.HxCbasConstants

/**
 * 上报成功后删除数据
 */
internal class TrackInfoController(private val processor: HxCbasProcessor) : ICbasController {

    // 记录token/配置重新请求次数，限制重复请求
    private var authRetryCount = 0
    /**
     * Bounds of the batch built by the latest buildRequestText; onFinish and handleUploadError
     * delete by them, so they must come from the same process call.
     */
    private var rangeStart: Long = 0L
    private var rangeEnd: Long = 0L

    /**
     * Resets the shared auth retry counter, increments cache.userType, which goes into the next
     * request model, and deletes this scene type's rows in rangeStart..rangeEnd.
     */
    override fun onFinish(type: Int, respText: String) {
        authRetryCount = 0
        Logger.i("TrackInfo upload successful")
        processor.cache.apply { userType += 1 }
        val databaseManager = HxCbasManager.getDatabaseManager()
        databaseManager?.deleteData(rangeStart, rangeEnd, type)
    }

    /**
     * 针对特定异常code进行数据删除
     */
    private fun handleUploadError(type: Int, errorType: Int?) {
        // A null code deletes nothing; any other code increments userType and deletes the batch
        // like a success, so it is not resent.
        if (errorType == null) return
        Logger.e("TrackInfo upload error $errorType")
        processor.cache.apply { userType += 1 }
        HxCbasManager.getDatabaseManager()?.deleteData(rangeStart, rangeEnd, type)
    }

    override fun canProcess(paramModel: HxParamModel): Boolean {
        val type = paramModel.sceneType
        // Uploading needs both a token (enabled) and a matching config (uploadEnabled); the
        // missing step is queued and this upload is skipped, leaving the rows stored.
        if (!processor.enabled || !processor.uploadEnabled) {
            if (!processor.enabled) {
                Logger.e("TrackInfo upload prejudgment, authentication is not enabled")
                processor.process(TokenModel(type))
            } else {
                Logger.e("TrackInfo upload prejudgment, config request is not enabled")
                processor.process(ConfigModel(type))
            }
            return false
        }

        return true
    }

    override fun process(paramModel: HxParamModel) {
        // buildRequestText must run first because it sets the range that the delete paths below
        // use.
        if (!canProcess(paramModel)) return
        val requestText = buildRequestText(paramModel) ?: return
        val type = paramModel.sceneType
        val respText =
            HxCbasApiClient.request(type, requestText, getApiPath())

        val respModel =
            GsonUtils.fromJson<BaseRespModel>(respText, processor)
        val code = respModel?.code

        // token不合法，重新获取token
        if (code == 40002) {
            Logger.e("The TrackInfo request token is invalid, authConfigRetryCount = $authRetryCount")
            // One counter limits both recovery requests and only a successful upload resets it:
            // token requests are queued while it is below 2, config requests while it is at most
            // 2.
            if (authRetryCount < 2) {
                processor.process(TokenModel(paramModel.sceneType))
                authRetryCount++
            }
            return
        }

        // 解密失败，重新请求配置
        if (code == 40004) {
            Logger.e("The TrackInfo decryption failed, authConfigRetryCount = $authRetryCount")
            if (authRetryCount <= 2) {
                processor.process(ConfigModel(type))
                authRetryCount++
            }
            return
        }

        // 熔断中
        if (code == -100) {
            Logger.e("The TrackInfo request has entered the circuit breaker mode")
            return
        }

        // 网络连接错误
        if (code == -200) {
            Logger.e("The TrackInfo request networkConnect is error")
            return
        }

        // 无需重试的逻辑
        if (HxCbasConstants.getFatalCodes().contains(code)) {
            handleUploadError(type, respModel?.code ?: code)
            return
        }

        // 服务端繁忙
        if (code == 70000) {
            Logger.i("The TrackInfo request server busy")
            return
        }

        // 上传成功
        if (code == 0) {
            onFinish(type, respText)
            return
        }

        // Transport failures and unparseable replies are only logged; nothing is reported and the
        // batch stays stored.
        if (respText == "request exception" || respModel == null) {
            Logger.e("The TrackInfo request exception")
            return
        }

        // 其他错误码，上报错误
        reportError(paramModel.sceneType, "The TrackInfo request unknown error" + respModel.code)
    }

    /**
     * Changes the object in place: an oid starting with "_" gets the cached deviceId prefixed,
     * e.g. deviceId "d9" and oid "_17" give "d9_17"; other oids pass through unchanged.
     */
    private fun prefixOid(jsonObject: JsonObject?): JsonObject? {
        if (jsonObject == null || !jsonObject.has("oid")) return jsonObject
        val element = jsonObject.get("oid")
        val originalOid = element.asString

        if (!originalOid.startsWith("_")) return jsonObject

        val deviceId = processor.cache.deviceId
        val newOid = deviceId + originalOid

        jsonObject.addProperty("oid", newOid)
        return jsonObject
    }

    override fun buildRequestText(paramModel: HxParamModel): String? {
        val appKey = processor.mCbasConfig.appKey
        val cache = processor.cache

        // The second saved config component caps how many rows the query returns.
        val queryLimit = SharedPreferencesHelper.loadConfig(appKey).component2()
        val list: List<HxCbasDataEntity>? = try {
            HxCbasManager.getDatabaseManager()?.queryData(System.currentTimeMillis(), paramModel.sceneType, queryLimit)
        } catch (e: Exception) {
            e.message?.let { reportError(paramModel.sceneType, it) }
            null
        }
        // A failed query is reported and then handled like an empty one, so null is returned and
        // process sends nothing.
        if (list.isNullOrEmpty()) {
            Logger.i("No limit data")
            return null
        }

        // Start comes from the last row and end from the first, e.g. rows timed 300, 200, 100 give
        // rangeStart 100 and rangeEnd 300.
        rangeStart = list.last().time
        rangeEnd = list.first().time

        val jsonArray = JsonArray().apply {
            list.forEach { data ->
                val contentText = data.content
                val json = GsonUtils.fromJson<JsonObject>(contentText, processor)
                add(prefixOid(json))
            }
        }

        val jsonArrayText = jsonArray.toString()
        Snappy.p(processor.mCbasConfig.application)
        val logList = Snappy.e(jsonArrayText)
        // The fourth saved config component is used as the raw AES key, and the cast throws unless
        // it is a ByteArray.
        val encryptKey = SharedPreferencesHelper.loadConfig(appKey).component4()
        val encryptedLogs = AESUtils.encryptWithRawKey(logList, encryptKey as ByteArray)
        // NO_WRAP leaves out line breaks, so the encoded batch is one continuous string.
        val base64Str = Base64.encodeToString(encryptedLogs, Base64.NO_WRAP)

        // These cache fields are filled by TokenController.onFinish: uid holds the token, appKey
        // the returned product id and deviceId the sign.
        val model = TrackInfoRequestModel(
            base64Str,
            cache.uid,
            cache.appKey,
            cache.userType,
            cache.deviceId,
            System.currentTimeMillis()
        )
        return GsonUtils.toJson(model, processor)
    }

    override fun getApiPath(): String = "/spider/api/v1/report/track_info"

    override fun reportError(i: Int, errorMessage: String) {
        super.reportError(i, errorMessage)
    }
}
