/*
 * Caches operation-slot indicator data as text, one file per user, under the app's internal files
 * directory. loadCache reads that file synchronously and returns its text, or an empty string when
 * the file is missing, empty or unreadable. saveCache writes on a pool thread. The path is rebuilt
 * from userId on each call, so changing userId switches the file used by later loads and saves.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.process

import android.text.TextUtils
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetricOperateData
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.HexinThreadPool
import java.io.File

/**
 * Description: 主副图 内置指标 运营位 缓存处理
 */
class OperateTechCacheProcessor(var userId: String) {
    /**
     * Only this class can replace the list, but callers can still change its contents.
     */
    var operateDataList = mutableListOf<MetricOperateData>()
        private set

    private fun getCacheFile(): File {
        // For userId "u1" this gives <filesDir>/multiple_sub_chart/operate_data_u1.txt.
        val path = (ApplicationUtil.getContext().filesDir.absolutePath + File.separator
                + SUB_CHART_DIR + File.separator + String.format(FILE_NAME_FORMAT, userId))
        return File(path)
    }

    fun loadCache(): String {
        // Any exception while reading is logged at debug level and falls through to the
        // empty-string result.
        try {
            val file = getCacheFile()
            if (file.exists()) {
                val text: String? = FileUtils.readFileText(file)
                HXLog.multipleSubsLogger().i(TAG, "loadCache cache = $text")
                if (!TextUtils.isEmpty(text)) {
                    return text!!
                }
            } else {
                HXLog.multipleSubsLogger().i(TAG, "loadCache cache file not exit")
            }
        } catch (e: Exception) {
            HXLog.multipleSubsLogger().d(TAG, "loadCache error", e)
        }
        return ""
    }

    fun saveCache(content: String?) {
        // The file is resolved on the calling thread, so a later userId change does not redirect a
        // save that is already queued.
        val file: File = getCacheFile()
        HexinThreadPool.execute { saveToFile(file, content) }
    }

    companion object {
        const val TAG = "OperateTechCacheProcessor"
        private const val SUB_CHART_DIR = "multiple_sub_chart"
        private const val FILE_NAME_FORMAT = "operate_data_%s.txt"
        private fun saveToFile(file: File, content: String?) {
            val saveSuccess: Boolean = FileUtils.writeFileText(file, content)
            HXLog.multipleSubsLogger().i(TAG, "saveCache():saveSuccess={}", saveSuccess)
        }
    }
}
