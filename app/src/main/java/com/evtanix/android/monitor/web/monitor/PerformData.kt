/*
 * Holds the mutable state of one WebView page load. The constructor fixes the attach time, trace
 * id and push flag, and the public vars start at zero, false, empty or null until callers set
 * them.
 */
package com.evtanix.android.monitor.web.monitor

import org.json.JSONObject

/**
 * Equality, hashCode and copy use only the three constructor values, so two records with the same
 * attach time, trace id and flag compare equal whatever their other fields hold.
 */
data class PerformData(val attachElapsedTime: Long, val traceId: String, val pushPerformance: Boolean) {

    // webview加载找的时间
    var timeStamp: Long = 0

    // 是否加载完成
    var loaded: Boolean = false

    // 从webview绑定加载开始到加载完成的耗时
    var loadTime: Long = 0

    // 是否已上报过
    var pushed: Boolean = false

    // 错误码（如果>0有错）
    var errorCode: Int = 0

    // 是否白屏
    var whiteScreen: Boolean = false

    // 是否有性能数据
    var hasPerf: Boolean = false

    // 加载的URL
    var webUrl: String? = null

    // 采样率
    var sampleRate: Float = 0f

    // 白屏类型（0：正常展示，1：白屏，2：白屏-需识别的错误页面，3.错误页)
    var whiteScreenType: Int = 0

    // dom解析结束时间
    var domReadyTime: Long = 0
    // 整个页面加载完成时间
    var loadCompleteTime: Long = 0

    var marked: Boolean = false

    // 记录。保存的环境信息
    var currentUrl: String = ""

    //记录摘要
    var page: String = ""

    var host: String = ""

    // 中文解释 摘要
    var errorInfo: String? = ""

    // 用户代理
    var requestHeader = ""

    // 设备
    var device = ""

    // 错误详情数组
    var errorMessages: MutableList<String> = ArrayList()

    // 性能详情
    var performanceJson: JSONObject = JSONObject()

    // 错误堆栈
    var errorStack: String? = null

    /**
     * Prints only the white-screen flag and each error message on its own line, replacing the
     * generated data class text; with an empty list the result is "isWhiteScreen:false;
     * errorMsg:".
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("isWhiteScreen:").append(whiteScreen).append("; errorMsg:")
        for (e in errorMessages) {
            sb.append("\n").append(e)
        }
        return sb.toString()
    }
}
