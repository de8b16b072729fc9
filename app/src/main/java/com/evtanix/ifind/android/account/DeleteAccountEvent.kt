/*
 * Holds one account deletion or recovery event with both timestamps already in milliseconds.
 * DeleteAccountHandler builds it, and DeleteAccountManager reads the whole-day count and the
 * formatted submission time for its dialog text.
 */
package com.evtanix.ifind.android.account

import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 注销流程中接收到的事件信息。[.state] 字段只存储原始状态。
 */
class DeleteAccountEvent(val eventId: String, private val submissionTime: Long, private val effectiveTime: Long, val state: Int) {

    val accountKeepDay: Long
        get() {
            //存留天数
            val accountKeepDay: Long
            // MILLIS_PER_DAY is 86,400,000, so a gap of 172,800,000 ms gives 2, and a gap of
            // 100,000,000 ms gives 1 because the division truncates. A gap of zero or less, where
            // effectiveTime is not after submissionTime, gives 0.
            val keepDays = effectiveTime - submissionTime
            accountKeepDay = if (keepDays > 0) keepDays / MILLIS_PER_DAY else 0
            return accountKeepDay
        }

    fun formatSubmissionTime(): String {
        val proxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 60658, emptyArray<Class<*>>(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        // A new formatter is built on each call with the default locale. On any exception the
        // error is logged and a fixed placeholder is returned.
        return try {
            SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(submissionTime)
        } catch (e: Exception) {
            Log.errorWithException(TAG, "deleteTime", e)
            "[unknown]"
        }
    }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "DeleteAccountEvent"
        private const val MILLIS_PER_HOUR = 60 * 60 * 1000L
        private const val MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR
        private const val DATE_FORMAT = "yyyy-MM-dd HH:mm"
    }
}
