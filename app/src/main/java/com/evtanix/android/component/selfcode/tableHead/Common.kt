package com.evtanix.android.component.selfcode.tableHead

import android.content.Context
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

//类似C语言的assert，条件不满足时抛出AssertFailedException
@Throws(AssertFailedException::class)
internal fun assertCondition(condition: Boolean, reason: String) {
    if (PatchProxy.proxy(arrayOf(condition, reason), null, changeQuickRedirect, true, 31974, arrayOf(Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
        return
    }
    // Unlike a C assert, this check always runs and is not disabled in release builds.
    if (!condition){
        throw AssertFailedException(reason)
    }
}

fun getThemeColor(context: Context, key: Int): Int {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context, key), null, changeQuickRedirect, true, 31972, arrayOf(Context::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Int
    }
    return HxThemeManager.getSkinColor(context, key)
}

fun getThemeValue(context: Context, key: Int): Int {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(context, key), null, changeQuickRedirect, true, 31973, arrayOf(Context::class.java, Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
    if (result.isSupported) {
        return result.result as Int
    }
    // Resolves the day-theme value for the key, unlike getThemeColor, which returns the current
    // skin color.
    return HxThemeManager.resolveDayKey(context, key)
}

// 记录错误日志并上报到ELK
fun reportError(tag: String, msg: String, e: Exception? = null,traceId:String?=null) {
    if (PatchProxy.proxy(arrayOf(tag, msg, e, traceId), null, changeQuickRedirect, true, 31975, arrayOf(String::class.java, String::class.java, Exception::class.java, String::class.java), Void.TYPE).isSupported) {
        return
    }
    // The message goes to the local error log as well as to ELK, so one call writes both.
    HXLog.tableHeadLogger().e(tag, "errorMsg: $msg", e)
    val json = JSONObject()
    // The exception name is added only when an exception is given; exceptionMsg is always written,
    // with the stack text of e appended.
    if (e != null)
        json.put("exceptionName",e.javaClass.simpleName)
    json.put("exceptionMsg", "$msg; trace:${Log.getStackTraceText(e)}")
    json.put("info", tag)
    // Uploaded under the "tableHead" category; traceId may be null.
    ElkLogUploadManager.logDebugJson("tableHead",traceId,json)

}

/**
 * Fixed code reported for this module; it is the same on every call.
 */
fun getErrorCode() = 2201

/**
 * Always false, so any branch that checks it never runs.
 */
fun isDebugMode(): Boolean {
    return false
}

/**
 * Frame of the self-code list; requests for its rows (US pre-market, cfq factors) go through it.
 */
fun getSelfCodePageId(): Int = 5203

/**
 * Frame under which the cfq (ex-rights factor) request of the self-code rows is sent.
 */
fun getCfqParam(): Int = getSelfCodePageId()

/**
 * The self-code table's header keeps its edit button (its sliding menu, which
 * SelfStockListViewHeader shows and hides with the restore button) and the per-remove row cache.
 */
fun isNewTableHead(): Boolean = false

/**
 * The time-share preview column is part of the default heads (see SelfStockTable.addDefaultHead).
 */
fun isFenshiPreviewEnabled(): Boolean = true

/**
 * The fixed header shows its own restore button style rather than the table's default one.
 */
fun useDefaultRestoreStyle(): Boolean = false
