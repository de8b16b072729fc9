/*
 * Entry point that starts the SDK. It opens the shared database, wraps it in a DatabaseManager,
 * sets up shared preferences and registers a processor for the config, all under the object's
 * lock. Any exception during init is logged, and its stack trace is serialized and uploaded to the
 * config's base URL before -1 is returned. flushProcessors asks every registered processor to send
 * its tracking info.
 */
package com.zenvivo.hxcbas.manager

import android.util.Log
import com.zenvivo.event_capture_api.HxCbasConfig
import com.zenvivo.hxcbas.database.DataBaseProvider
import com.zenvivo.hxcbas.database.DatabaseManager
import com.zenvivo.hxcbas.database.HxCbasRoomDatabase
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.net.HxCbasApiClient
import com.zenvivo.hxcbas.net.model.req.InitErrorModel
import com.zenvivo.hxcbas.utils.GsonUtils
import com.zenvivo.hxcbas.utils.SharedPreferencesHelper
import kotlinx.coroutines.FlowPreview

object HxCbasManager {
    private var database: HxCbasRoomDatabase? = null
    private var databaseManager: DatabaseManager? = null

    @FlowPreview
    @Synchronized
    fun init(cbasConfig: HxCbasConfig): Int {
        //初始化配置
        return try {
            if (database == null) {
                database = DataBaseProvider.getDatabase(cbasConfig.application)
            }
            if (databaseManager == null) {
                databaseManager = DatabaseManager(database!!)
            }
            SharedPreferencesHelper.init(cbasConfig.application)
            HxCbasProcessorManager.registerProcessor(cbasConfig)
        } catch (e: Exception) {
            Logger.e("init error" + e.message)
            val stackTraceString = Log.getStackTraceString(e)
            reportInitError(cbasConfig, stackTraceString)
            //内部错误-1
            -1
        }
    }

    /**
     * If GsonUtils gives back null for the model, nothing is uploaded.
     */
    private fun reportInitError(cbasConfig: HxCbasConfig, s: String) {
        val initErrorModel =
            InitErrorModel(appKey = cbasConfig.appKey, message = s)
        val json = GsonUtils.toJson(initErrorModel, null)
        if (json != null) {
            HxCbasApiClient.upLoadInitError(cbasConfig.baseUrl, json)
        }
    }

    fun getDatabaseManager(): DatabaseManager? = databaseManager
    fun flushProcessors() {
        // The loop walks a clone, so changes to the registry while processors are sending do not
        // shift the indexes being iterated.
        val processMap = HxCbasProcessorManager.getProcessMap().clone()
        for (i in 0 until processMap.size()) {
            processMap.valueAt(i).sendTrackInfo()
        }
    }

}
