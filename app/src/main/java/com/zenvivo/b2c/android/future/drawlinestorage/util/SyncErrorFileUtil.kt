/*
 * Keeps a JSON record of failed sync entries per market and code, grouped by period, or by period
 * and page for cross-period files. Readers load the SyncErrorBean and take the list for one key,
 * optionally filtered by operateType. saveSyncErrorPeriods loads the bean or creates one, replaces
 * the list for that key and writes the whole bean back. Building the key is left to
 * getPeriodsForKey and setPeriodsForKey.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import com.zenvivo.b2c.android.future.drawlinestorage.gson.GsonUtil
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.syncerror.SyncErrorBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

object SyncErrorFileUtil {

    private const val syncErrorFileName = "sync_error.json"

    /**
     * Any throwable, bad JSON included, becomes null, so a corrupt file reads the same as no file.
     */
    private fun loadSyncError(market: String, code: String): SyncErrorBean? = try {
        FileUtil.getTargetFile(market, code, syncErrorFileName)
            ?.takeIf { it.exists() }
            ?.let { file ->
                val metadataText = FileUtil.readFileText(file)
                if (metadataText.isNotEmpty()) {
                    GsonUtil.fromJson(metadataText, SyncErrorBean::class.java)
                } else null
            }
    } catch (_: Throwable) {
        null
    }

    //获取错误同步记录
    fun getSyncErrorPeriods(
        market: String, code: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
    ): List<SyncErrorBean.Period>? {
        val syncErrorBean = loadSyncError(market, code) ?: return null
        return syncErrorBean.getPeriodsForKey(period, page, fileType)
    }

    //根据操作类型过滤错误同步记录
    fun filterSyncErrorPeriods(
        market: String,
        code: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
        operateType: String,
    ): List<SyncErrorBean.Period>? {
        // Null when there is no file or no list for the key; otherwise the list may come back
        // empty.
        return getSyncErrorPeriods(market, code, period, page, fileType)?.filter { period ->
            period.operateType == operateType
        }
    }


    fun saveSyncErrorPeriods(
        market: String,
        code: String,
        period: Int,
        page: String,
        fileType: DrawLineFileType,
        periodBeanList: List<SyncErrorBean.Period>,
    ) {
        // A missing or unreadable file starts a fresh bean with empty maps, so on save a corrupt
        // file is overwritten and its other keys are lost.
        var syncErrorBean = loadSyncError(market, code)
        if (null == syncErrorBean) {
            syncErrorBean = SyncErrorBean(code, market, mutableMapOf(), mutableMapOf())
        }
        // Replaces, not merges, the list stored for this key.
        syncErrorBean.setPeriodsForKey(period, page, fileType, periodBeanList.toMutableList())
        val saveTo: String = GsonUtil.toJson(syncErrorBean)
        // Only a failed file lookup is caught and logged through messageProxy, and nothing is
        // written then.
        runCatching {
            FileUtil.getTargetFile(market, code, syncErrorFileName)
        }.onFailure {
            DrawLineStorageProxyManager.messageProxy?.logError(
                "DrawLineStorageDelegate::class.java.simpleName", it
            )
        }.getOrNull()?.also { syncErrorFile ->
            if (!syncErrorFile.exists()) syncErrorFile.createNewFile()
            FileUtil.writeFileText(saveTo, syncErrorFile)
        }
    }
}
