/*
 * Sets out the steps each controller follows: a check, processing, a handler for the reply, an
 * endpoint path and building the request body. reportError is shared by all controllers: it logs
 * the message and sends it as an ErrorModel to the processor registered for the given type.
 */
package com.zenvivo.hxcbas.controller

import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.manager.HxCbasProcessorManager
import com.zenvivo.hxcbas.model.ErrorModel
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor

/**
 * 控制器接口
 */
internal interface ICbasController {
    /**
     * 控制器能否处理事件
     */
    fun canProcess(paramModel: HxParamModel): Boolean

    /**
     * 处理数据
     */
    fun process(paramModel: HxParamModel)

    /**
     * 事件处理后执行
     */
    fun onFinish(type: Int, respText: String)

    /**
     * 请求路径
     */
    fun getApiPath(): String

    /**
     * 构建请求参数
     */
    fun buildRequestText(paramModel: HxParamModel): String?

    /**
     * 上报错误
     */
    fun reportError(type: Int, errorMessage: String) {
        Logger.e(errorMessage)
        //通过对应类型的处理器分发错误模型
        val processor: HxCbasProcessor = HxCbasProcessorManager.getProcessor(type)
        processor.process(ErrorModel(errorMessage, type))
    }
}
