/*
 * Turns each event into a numbered JSON record, sends it to DataManager, and stores it in the
 * local database for later upload. All of this happens inside canProcess, which then returns
 * false, so process does nothing more. onFinish, getApiPath and buildRequestText carry no
 * behaviour here.
 */
package com.zenvivo.hxcbas.controller

import com.zenvivo.event_capture_api.event.DataManager
import com.zenvivo.hxcbas.database.entity.HxCbasDataEntity
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.manager.HxCbasManager
import com.zenvivo.hxcbas.model.DataSourceFactory
import com.zenvivo.hxcbas.model.HxParamModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor
import com.zenvivo.hxcbas.utils.GsonUtils

/**
 * 数据记录控制器
 */
internal class DataRecordController(private val processor: HxCbasProcessor) : ICbasController {
    /**
     * Holds the next number to hand out; it starts at 1 and lives as long as this controller.
     */
    private var sequence = 1

    /**
     * 返回当前序号，序号在 1..10000 之间循环
     */
    private fun nextSequence(): Int {
        val current = sequence
        // After 10000 is returned, the next call returns 1, so a record's number is unique only
        // within one cycle.
        sequence = if (current >= 10000) 1 else current + 1
        return current
    }

    override fun canProcess(paramModel: HxParamModel): Boolean {
        val dataModel =
            DataSourceFactory.create(paramModel, processor.cache, nextSequence())
        val recordText = GsonUtils.toJson(dataModel, processor)
        DataManager.dispatchEvent(recordText)
        Logger.info("DataRecord : \n$recordText")
        // Only non-empty JSON is stored; the id is passed as null and the time is the current
        // wall-clock milliseconds.
        if (!recordText.isNullOrEmpty()) {
            HxCbasManager.getDatabaseManager()?.insertData(
                HxCbasDataEntity(
                    null,
                    paramModel.sceneType,
                    recordText,
                    System.currentTimeMillis()
                )
            )
        }
        return false
    }

    override fun process(paramModel: HxParamModel) {
        if (canProcess(paramModel)) {
        }
    }

    override fun onFinish(type: Int, respText: String) {

    }

    override fun getApiPath(): String {
        return ""
    }

    override fun buildRequestText(paramModel: HxParamModel): String? {
        return null
    }
}
