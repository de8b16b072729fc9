/*
 * Requests an access token for the configured app and, on success, unlocks the processor for later
 * work. process starts processWithRetry, which builds the request body, posts it to the
 * access_token path and sorts the reply by code. Success goes to onFinish, a few known codes only
 * log and stop, and retryable failures re-enter. onFinish stores the token, sign and product id in
 * the shared processor cache and sets processor.enabled. It then either queues a config request or
 * sets uploadEnabled, which TrackInfoController checks before uploading.
 */
package com.zenvivo.hxcbas.controller

import android.os.Build
import android.util.Log

import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider
import com.zenvivo.hxcbas.configuration.HxCbasConstants
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.model.ConfigModel
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.net.HxCbasApiClient
import com.zenvivo.hxcbas.net.model.req.AccessTokenRequestModel
import com.zenvivo.hxcbas.net.model.resp.AccessTokenRespModel
import com.zenvivo.hxcbas.net.model.resp.BaseRespModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor
import com.zenvivo.hxcbas.utils.AppInfoUtils
import com.zenvivo.hxcbas.utils.GsonUtils
import com.zenvivo.hxcbas.utils.SharedPreferencesHelper

internal class TokenController(private val processor: HxCbasProcessor) : ICbasController {

    override fun getApiPath(): String = "/spider/api/v1/access_token"

    /**
     * Recurses with retryCount + 1, so a call started at 0 sends at most three requests (counts 0,
     * 1 and 2) before logging that the limit is reached.
     */
    private fun processWithRetry(paramModel: HxParamModel, retryCount: Int) {
        Logger.i("The Token request retryCount is $retryCount")
        // A null body means buildRequestText already failed, so nothing is sent and nothing is
        // retried.
        val requestText = buildRequestText(paramModel) ?: return
        val respText =
            HxCbasApiClient.request(paramModel.sceneType, requestText, getApiPath())
        val respModel =
            GsonUtils.fromJson<BaseRespModel>(respText, processor)
        // Null when the reply cannot be parsed; such a reply matches none of the code checks below
        // and shouldRetry treats it as retryable.
        val code = respModel?.code

        // 发送数据成功
        if (code == 0) {
            Logger.i("The Token request successful ")
            onFinish(paramModel.sceneType, respText)
            return
        }

        // appKey格式错误
        if (code == 40001) {
            Logger.e("The Token request appKey error")
            return
        }

        // 数据错误
        if (code == 40006) {
            Logger.e("The Token request data error")
            return
        }

        // 熔断中
        if (code == -100) {
            Logger.e("The Token request has entered the circuit breaker mode")
            return
        }

        // 网络连接错误
        if (code == -200) {
            Logger.e("The Token request networkConnect is error")
            return
        }

        // 重试逻辑
        if (!shouldRetry(respText, respModel)) {
            val finalCode = respModel?.code ?: code
            reportError(paramModel.sceneType,
                StringBuilder().append("The Token request unknown error").append(finalCode).toString())
            return
        }

        if (retryCount < 2) {
            processWithRetry(paramModel, retryCount + 1)
        } else {
            Logger.e("Maximum retry count reached")
        }
    }

    /**
     * Retry when the client returns the text "request exception", when the reply does not parse,
     * or when its code is in the retry list from HxCbasConstants.
     */
    private fun shouldRetry(respText: String, baseRespModel: BaseRespModel?): Boolean {
        return respText == "request exception" ||
                baseRespModel == null || HxCbasConstants.getRetryCodes().contains(baseRespModel.code)
    }

    override fun onFinish(type: Int, respText: String) {
        // The reply is parsed again as the token model; if it or its data is null, no flag or
        // cache value changes.
        val tokenModel = GsonUtils.fromJson<AccessTokenRespModel>(respText, processor)
        // Read before the cache is updated, and inside apply this local shadows the cache's
        // appKey, so the saved config is looked up by the configured key, not by the returned
        // product id.
        val appKey = processor.mCbasConfig.appKey
        tokenModel?.data?.let { data ->
            processor.enabled = true
            Logger.i("TokenController request successful and parameters parsed correctly")
            processor.cache.apply {
                uid = data.token
                deviceId = data.sign
                this.appKey = data.produceId // 返回的产品id
                // 仅在配置文件版本不一致时请求
                if (SharedPreferencesHelper.loadConfig(appKey).component1() != data.configVersion) {
                    Logger.i("Configuration version is inconsistent with the local version${data.configVersion}")
                    processor.process(ConfigModel(type))
                } else {
                    Logger.i("Configuration version match the local version${data.configVersion}")
                    processor.uploadEnabled = true
                }
            }
        }
    }

    /**
     * 请求token，内部重试
     */
    override fun process(paramModel: HxParamModel) {
        processWithRetry(paramModel, 0)
    }

    override fun buildRequestText(paramModel: HxParamModel): String? {
        return try {
            val config = processor.mCbasConfig
            val uuid = AppInfoProvider.getInstance().getUdid(config.application)
            val appKey = config.appKey
            val versionName = AppInfoUtils.getVersionName(config.application)
            val osVersion = Build.VERSION.RELEASE
            val model = AccessTokenRequestModel(appKey, versionName, uuid, osVersion)
            GsonUtils.toJson(model, processor)
        } catch (e: Exception) {
            // Exceptions without a message are not reported; either way null is returned and no
            // request is made.
            if (e.message != null) reportError(paramModel.sceneType, "Token getRequestText error" + Log.getStackTraceString(e))
            null
        }
    }

    override fun canProcess(paramModel: HxParamModel) = true

    override fun reportError(i: Int, errorMessage: String) {
        super.reportError(i, errorMessage)
    }
}
