/*
 * Base log callback for LogCollectUtil reporting. Subclasses supply logTag and set type, source
 * and target, and each result is turned into a caret-separated payload uploaded through
 * MiddlewareProxy. handleLog uploads a failure with its code and message, then writes the LogInfo
 * JSON to one cache file. onComplete uploads a success record with code 1. Both write a local log
 * line first and stop there when collection is disabled.
 */
package com.evtanix.util

import com.evtanix.android.HXNetworkManager
import com.evtanix.hxutils.util.FileUtils
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.tool.hardware.HardwareInfo
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.util.gson.GsonUtil
import com.landevex.HXCommonContext
import com.landevex.log.AbstractLogCallBack
import com.landevex.log.LogCollectUtil
import com.landevex.log.LogInfo
import com.zenvivo.android.b2c.appinfoprovider.AppInfoProvider
import java.io.File

/**
 * 日志回调基类的公用实现
 */
@Suppress("DEPRECATION")
abstract class BaseSendLogCallback : AbstractLogCallBack() {

    companion object {
        private const val TAG = "BaseSendLogCallback"
        const val TYPE_DEFAULT = 0
        const val TYPE_WARN = 1
        const val TYPE_ERROR = 2

        /**
         * 日志目录名称
         */
        const val LOG_DIR_NAME = "logcollect"

        /**
         * 每条日志之间的分隔符
         */
        const val SEPARATOR_LINE = "--------"

        /**
         * log文件最大为1M，超过后删除重新写入
         */
        const val MAX_FILE_SIZE = 1024 * 1024

        /**
         * 分隔符
         */
        private const val SEPARATOR = "^"
    }

    /**
     * 错误类型
     * 0 默认日志 1 警告日志 2 错误日志
     */
    var type = TYPE_DEFAULT

    /**
     * 错误来源
     */
    var source = 0

    /**
     * 目标功能号
     */
    var target: String = ""
        set(target) {
            field = "$target"
        }

    /**
     * 初始化LogInfo实例对象
     * @return LogInfo
     */
    override fun buildLogInfo(): LogInfo {
        // Every field is passed as a string, together with the current user ID from
        // MiddlewareProxy.
        return LogInfo(logTag, "$type", "$source", "$target", MiddlewareProxy.getUserId())
    }

    /**
     * 记录失败日志
     */
    override fun handleLog(logInfo: LogInfo) {
        // The superclass handling runs before the collection-enabled check, so it happens even
        // when uploads are off.
        super.handleLog(logInfo)
        Log.info(
            TAG, "onError in $logTag type = $type source = $source errorCode = " +
                    "${logInfo.code} message = ${logInfo.log}"
        )
        if (!LogCollectUtil.isCollectEnabled) { //关闭了上传功能
            return
        }
        MiddlewareProxy.uploadLog(
            buildLogString(
                logInfo.code,
                logInfo.log
            )
        )

        //将所有类型的日志归档到一个文件中，即只保留最新历史和最近错误、同时做一个文件大小的限制

        val logPath = "${HXCommonContext.getContext().cacheDir.absolutePath}${File.separator}$LOG_DIR_NAME"

        val file = File(logPath)
        // Each entry is the LogInfo JSON followed by SEPARATOR_LINE with no newline. The mode flag
        // is true only while the file is under MAX_FILE_SIZE bytes; a missing file has length 0,
        // so the flag is true then as well.
        FileUtils.writeFileTextWithMode(file,
            GsonUtil.toJson(logInfo)+ SEPARATOR_LINE,
            file.length()<MAX_FILE_SIZE
        )
    }

    /**
     * 无错误完成时回调，上报成功日志
     */
    override fun onComplete() {
        Log.info(TAG, "no error in $logTag")
        if (!LogCollectUtil.isCollectEnabled) { //关闭了上传功能
            return
        }
        MiddlewareProxy.uploadLog(
            buildLogString(1, "")
        )
    }

    /**
     * 拼接payload code：错误码，成功为1。extra：错误信息
     */
    open fun buildLogString(code: Int, extra: String): String {
        val middlewareContext = HXCommonContext.getContext()
        val udidToZhuzhan =
            middlewareContext?.let { AppInfoProvider.getInstance().getSystemUDID(it) } ?: ""
        val udidToAuth =
            middlewareContext?.let { AppInfoProvider.getInstance().getServerUDID(it, true) } ?: ""
        val builder = StringBuilder()
        // Fields keep a fixed order, each written as name=value and joined by SEPARATOR, for
        // example "t=Tag^type=2^source=0^target=^code=5^extra=msg^appver=…", followed by the
        // network type, both UDIDs, IMEI, IMSI and the socket state.
        val b = builder.append("t=").append(logTag)
            .append(SEPARATOR).append("type=").append(type)
            .append(SEPARATOR).append("source=").append(source)
            .append(SEPARATOR).append("target=").append(target)
            .append(SEPARATOR).append("code=").append(code)
            .append(SEPARATOR).append("extra=").append(extra)
            .append(SEPARATOR).append("appver=").append("AF037.08.211.1.1")
            .append(SEPARATOR).append("net=").append(HXNetworkManager.getNetworkType())
            .append(SEPARATOR).append("udidToAuth=").append(udidToAuth)
            .append(SEPARATOR).append("udidTozhuzhan=").append(udidToZhuzhan)
            .append(SEPARATOR).append("imei=")
            .append(HardwareInfo
                .getImeiByType(HardwareInfo.IMEIType.IMEI_UDID))
            .append(SEPARATOR).append("imsi=")
            .append(HardwareInfo
                .getImsiByType(HardwareInfo.IMSIType.IMSI_UDID))
            .append(SEPARATOR).append("sessionState=")
            .append(CommunicationService.getInstance().getSocketState())
        return b.toString()
    }

    /**
     * 日志标识
     */
    abstract val logTag: String

}
