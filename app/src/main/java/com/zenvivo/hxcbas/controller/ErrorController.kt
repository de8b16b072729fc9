/*
 * Sends error messages to the server's message endpoint. process builds a request from an
 * ErrorModel, posts it and parses the reply as BaseRespModel. onFinish does nothing with a
 * successful reply, so the outcome shows only in the log. Exceptions thrown inside process are
 * caught and logged rather than passed to the caller.
 */
package com.zenvivo.hxcbas.controller

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.model.ErrorModel
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.net.HxCbasApiClient
import com.zenvivo.hxcbas.net.model.req.ErrorRequestModel
import com.zenvivo.hxcbas.net.model.resp.BaseRespModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor
import com.zenvivo.hxcbas.utils.GsonUtils

/**
 * 异常管理类
 */
internal class ErrorController(private val processor: HxCbasProcessor) : ICbasController {

    /**
     * Accepts every model; the type check happens later in buildRequestText.
     */
    override fun canProcess(paramModel: HxParamModel): Boolean {
        return true
    }

    override fun process(paramModel: HxParamModel) {
        try {
            val requestText = buildRequestText(paramModel) ?: return
            val respText = HxCbasApiClient
                .request(paramModel.sceneType, requestText, getApiPath())
            val result = synchronized(GsonUtils) {
                try {
                    GsonUtils.gson.fromJson<BaseRespModel>(respText, object : TypeToken<BaseRespModel>() {}.type)
                } catch (exception: Exception) {
                    // A reply that cannot be parsed is itself handed to the processor as a new
                    // ErrorModel before it is logged.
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
            // Both a null result and a reply whose isSuccess is false end up in the same log line.
            if (result != null && result.isSuccess) {
                onFinish(paramModel.sceneType, respText)
            } else {
                Logger.e("Exception interface request error")
            }
        } catch (e: Exception) {
            e.message?.let {
                Logger.e(it)
            }
        }
    }

    override fun onFinish(type: Int, respText: String) {

    }

    override fun getApiPath(): String {
        return "/spider/api/v1/report/message"
    }

    override fun buildRequestText(paramModel: HxParamModel): String? {
        try {
            // A model that is not an ErrorModel throws ClassCastException here, which is caught
            // below and gives null, so process stops before sending anything.
            val errorModel = paramModel as ErrorModel
            val appId = processor.mCbasConfig.appKey
            // The request's uid value is filled from the cached deviceId.
            val uid = processor.cache.deviceId
            val appInfo = AppInfoProvider.getInstance().getAppInfo(processor.mCbasConfig.application)
            val requestModel = ErrorRequestModel(appInfo, appId, uid, errorModel.message)
            return GsonUtils.toJson(requestModel, null)
        } catch (e: java.lang.Exception) {
            Logger.e("ErrorController " + e.message)
        }
        return null
    }

}
