/*
 * Fetches the tracking configuration from the server, stores it, and switches on uploading for the
 * processor. process calls processWithRetry, which builds a request from the processor's cache,
 * sends it through HxCbasApiClient and branches on the response code. On code 0 it passes the raw
 * text to onFinish, which parses the full config and saves it with SharedPreferencesHelper. An
 * invalid-token reply asks the processor for a new token, and other retryable failures run
 * processWithRetry again with a higher count. Failures to parse a reply are sent back through the
 * processor as an ErrorModel.
 */
package com.zenvivo.hxcbas.controller

import android.util.Base64
import android.util.Log
import com.google.gson.reflect.TypeToken
import com.zenvivo.hxcbas.configuration.HxCbasConstants
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.model.ErrorModel
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.model.TokenModel
import com.zenvivo.hxcbas.net.HxCbasApiClient
import com.zenvivo.hxcbas.net.model.req.TrackConfigRequestModel
import com.zenvivo.hxcbas.net.model.resp.BaseRespModel
import com.zenvivo.hxcbas.net.model.resp.TrackConfigRespModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor
import com.zenvivo.hxcbas.utils.GsonUtils
import com.zenvivo.hxcbas.utils.SharedPreferencesHelper

/**
 * 配置控制器
 */
internal class ConfigController(private val processor: HxCbasProcessor) : ICbasController {

    /**
     * Counts token refresh requests across all calls, not per request; it is capped at 2 in
     * processWithRetry and reset to 0 only after onFinish saves a config.
     */
    private var tokenRetryCount = 0

    override fun canProcess(paramModel: HxParamModel): Boolean {
        return processor.enabled
    }

    override fun process(paramModel: HxParamModel) {
        processWithRetry(paramModel, 0)
    }

    override fun onFinish(type: Int, respText: String) {
        // If parsing fails, result is null, so nothing is saved and uploadEnabled keeps its
        // previous value.
        val result = synchronized(GsonUtils) {
            try {
                GsonUtils.gson.fromJson<TrackConfigRespModel>(respText, object : TypeToken<TrackConfigRespModel>() {}.type)
            } catch (exception: Exception) {
                if (processor != null) {
                    processor!!.process(
                        ErrorModel(
                            Log.getStackTraceString(exception), processor!!.trackType
                        )
                    )
                }
                Logger.e("JSON parsing error: " + Log.getStackTraceString(exception))
                null

            }
        }
        val data = result?.data
        if (data != null) {
            Logger.info("ConfigController request successful and parameters parsed correctly")
            // The config is saved under the app key, and the ak field is stored as the bytes
            // returned by decodeBase64Text, not as text.
            SharedPreferencesHelper.saveConfig(
                processor.mCbasConfig.appKey,
                data.configVersion,
                data.batchSize,
                data.bufferS,
                decodeBase64Text(data.ak)
            )
            // Uploading is enabled only after the config has been written, so uploads never start
            // without a saved config.
            processor.uploadEnabled = true
            Logger.info("ConfigController request successfully, configVersion" + data.configVersion)
            tokenRetryCount = 0
        }
    }

    override fun getApiPath(): String {
        return "/spider/api/v1/report/track_config"
    }

    override fun buildRequestText(paramModel: HxParamModel): String? {
        try {
            val cache = processor.cache
            val requestModel = TrackConfigRequestModel(cache.uid, cache.deviceId)
            return GsonUtils.toJson(requestModel, processor)
        } catch (e: Exception) {
            e.message?.let {
                reportError(
                    paramModel.sceneType,
                    "Config getRequestText error" + Log.getStackTraceString(e)
                )
            }
        }
        return null
    }

    private fun processWithRetry(paramModel: HxParamModel, retryCount: Int) {
        if (!canProcess(paramModel)) return

        // A null request text means building failed and was already reported, so no network call
        // is made.
        val requestText = buildRequestText(paramModel) ?: return
        Logger.info("The Config request retryCount is $retryCount")
        val respText = HxCbasApiClient.request(paramModel.sceneType, requestText, getApiPath())
        val baseRespModel = synchronized(GsonUtils) {
            try {
                GsonUtils.gson.fromJson<BaseRespModel>(respText, object : TypeToken<BaseRespModel>() {}.type)
            } catch (exception: Exception) {
                if (processor != null) {
                    processor!!.process(
                        ErrorModel(
                            Log.getStackTraceString(exception), processor!!.trackType
                        )
                    )
                }
                Logger.e("JSON parsing error: " + Log.getStackTraceString(exception))
                null

            }
        }
        // A null baseRespModel (the reply could not be parsed) falls through to else, where
        // shouldRetry returns true for null.
        when (baseRespModel?.code) {
            0 -> {
                onFinish(paramModel.sceneType, respText)
            }

            40002 -> {
                Logger.e("The Config request token is invalid, retryCount = $tokenRetryCount")
                // This only asks the processor for a new token; the config request itself is not
                // sent again from this branch.
                if (tokenRetryCount < 2) {
                    processor.process(TokenModel(paramModel.sceneType))
                    tokenRetryCount++
                }
            }

            -200 -> {
                Logger.e("The Config request networkConnect is error")
            }

            40006 -> {
                Logger.e("The Config request param error")
            }

            -100 -> {
                Logger.e("The Config request has entered the circuit breaker mode")
            }

            else -> {
                if (shouldRetry(respText, baseRespModel)) {
                    // process starts at 0, so there are at most three requests (counts 0, 1 and
                    // 2); the third failure logs that the limit was reached.
                    if (retryCount >= 2) {
                        Logger.e("Maximum retry count reached")
                    } else {
                        processWithRetry(paramModel, retryCount + 1)
                    }
                } else {
                    reportError(
                        paramModel.sceneType,
                        "The Config request unknown error" + baseRespModel?.code
                    )
                }
            }
        }
    }

    /**
     * A retry happens when the client returned the text "request exception", when the reply could
     * not be parsed, or when the code is in HxCbasConstants.getRetryCodes().
     */
    private fun shouldRetry(respText: String, baseRespModel: BaseRespModel?): Boolean {
        return respText.equals("request exception") || baseRespModel == null || HxCbasConstants.getRetryCodes()
            .contains(baseRespModel.code)
    }

    /**
     * 字符串解码：取偶数位字符后做 Base64 解码
     */
    private fun decodeBase64Text(src: String): ByteArray {
        // Keeps the characters at indices 0, 2, 4 and so on, so "aXbYcZ" becomes "abc"; the result
        // is then decoded with NO_WRAP, and Base64.decode throws IllegalArgumentException on
        // invalid input.
        val builder = StringBuffer()
        src.forEachIndexed { index, char ->
            if (index % 2 == 0) {
                builder.append(char)
            }
        }
        val base64Text = builder.toString()
        return Base64.decode(base64Text, Base64.NO_WRAP)
    }
}
