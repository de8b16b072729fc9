/*
 * Uploads multi-indicator logs to ELK under the module name "MultipleTech". Plain messages go up
 * as text, and error reports go up as a JSON object with the fields module, errorType and
 * errorMsg.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.helper

import com.evtanix.android.base_build_config.HexinBuildConfigManager
import com.evtanix.android.component.base.ElkLogUploadManager
import org.json.JSONObject

/**
 * Multiple 指标 ELK 日志上传工具。
 * 统一封装 ElkLogUploadManager，避免业务层重复构造错误上报 JSON。
 */
object MultipleTechElkSender {

    const val TAG = "MultipleTechElkSender"
    const val MODULE_NAME = "MultipleTech"

    /**
     * 普通文本日志上传。
     */
    fun uploadMessage(message: String?) {
        message?.let {
            ElkLogUploadManager.uploadLog(MODULE_NAME, it)
        }
    }

    /**
     * 错误扩展日志上传。
     * @param module 指标模块
     * @param errorType 错误类型
     * @param message 具体日志内容
     */
    fun uploadErrorReport(module: String, errorType: String, message: String?) {
        // A null message drops the report. Debug builds also skip error reports, while
        // uploadMessage has no such build check.
        val safeMessage = message ?: return
        if (HexinBuildConfigManager.getInstance().isDebug) return

        val extMessage = buildErrorJson(module, errorType, safeMessage)
        ElkLogUploadManager.uploadExtLog(MODULE_NAME, "", extMessage)
    }

    private fun buildErrorJson(module: String, errorType: String, message: String): JSONObject {
        return JSONObject().apply {
            put("module", module)
            put("errorType", errorType)
            put("errorMsg", message)
        }
    }
}
