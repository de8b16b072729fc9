/*
 * Chooses where exception files are stored and saves block information through a BlockFileWriter
 * that is created on first use. init stores the app config and fills ExceptionFileConfig with the
 * root directory, app id and a user-id lambda. saveBlockInfo must run after init; if it runs
 * before, it logs an error and the block information is dropped.
 */
package com.evtanix.android.monitor.exceptionfile

import android.app.Application
import android.content.Context
import com.evtanix.android.monitor.config.IMonitorAppConfig
import com.evtanix.android.monitor.exceptionfile.writer.BlockFileWriter
import com.evtanix.android.monitor.exceptionfile.writer.IFileWriter
import com.evtanix.android.monitor.utils.HXMonitorLogger

/**
 * 文件写入层。
 *
 * 使用前必须先调用 [init] 完成初始化。
 */
internal object ExceptionFileWriter {
    const val TAG = "Monitor.Writer"

    private var fileWriter: IFileWriter? = null
    private var appConfig: IMonitorAppConfig? = null

    private fun resolveRootDir(context: Context): String {
        return try {
            // Uses the external cache directory when there is one, and falls back to the internal
            // files directory when it is null or the lookup throws.
            return context.externalCacheDir?.absolutePath ?: context.filesDir.absolutePath
        } catch (e: Exception) {
            HXMonitorLogger.logWarn(TAG, e.message ?: "")
            return context.filesDir.absolutePath
        }
    }

    /**
     * 初始化
     * @param application application
     * @param appConfig 应用配置
     * @param appId 应用 id
     */
    fun init(
        application: Application, appConfig: IMonitorAppConfig, appId: String
    ) {
        this.appConfig = appConfig
        ExceptionFileConfig.rootDir = resolveRootDir(application)
        ExceptionFileConfig.appId = appId
        // The lambda reads appConfig.userId each time it is called, so a user change after init is
        // picked up.
        ExceptionFileConfig.userIdProvider = { appConfig.userId }
    }

    /**
     * 保存block信息
     */
    fun saveBlockInfo(blockInfo: String) {
        if (appConfig == null) {
            HXMonitorLogger.logError(TAG, "saveBlockInfo mRootDir == null || mAppConfig == null")
            return
        }
        if (fileWriter == null) {
            fileWriter = BlockFileWriter(appConfig!!)
        }
        fileWriter!!.saveInfo(blockInfo)
    }

}
