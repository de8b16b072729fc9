/*
 * Describes tech-sync log entries and, while log collection is enabled, writes each handled entry
 * as JSON to a single file in the app cache directory.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

import com.blankj.utilcode.util.LogUtils
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.gson.GsonUtil
import com.landevex.HXCommonContext
import com.landevex.log.AbstractLogCallBack
import com.landevex.log.LogCollectUtil
import com.landevex.log.LogInfo
import java.io.File

/**
 * 技术同步异常日志回调
 */
class ExceptionLogCallback : AbstractLogCallBack() {

    override fun buildLogInfo(): LogInfo {
        return LogInfo(
            interfaceName = "techSync",
            method = "upOrDown",
            resoanNode = "zbset",
            dataMod = "tech",
            ua = MiddlewareProxy.getUserId()
        )
    }

    override fun handleLog(logInfo: LogInfo) {
        // The base handling runs before the enabled check, so it happens even when collection is
        // off.
        super.handleLog(logInfo)
        if (!LogCollectUtil.isCollectEnabled) {
            return
        }
        var root = HXCommonContext.getContext().cacheDir.absolutePath + File.separator + "logcollect"
        val file = File(root)
        // 1048576 bytes is 1 MiB; once the file reaches it, the next write overwrites instead of
        // appending, and a missing file reports length 0, so it is appended to.
        val isAppend = file.length() < 1048576L //如果小于最大值追加存储

        try {
            // Each entry ends with a dashed separator; any exception here is only logged, not
            // rethrown.
            FileUtils.writeFileTextWithMode(file, GsonUtil.toJson(logInfo) + "--------", isAppend)
        } catch (e: Exception) {
            LogUtils.e(e.message)
        }

    }

    override fun onComplete() {
        if (!LogCollectUtil.isCollectEnabled) {
           return
        }
    }

}
