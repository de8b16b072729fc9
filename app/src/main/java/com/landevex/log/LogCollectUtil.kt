package com.landevex.log

import android.os.Handler
import android.os.Looper

/**
 * Collects the logs of jobs such as the indicator sync: lines are appended to a job's callback,
 * an event closes them into a [LogInfo] for the callback to keep, and a reset drops them. A line
 * appended with a timeout closes the log as [EVENT_TIMEOUT] when no event or reset follows in time.
 */
object LogCollectUtil {

    /** The event recorded when the answer a line waits for does not come in time. */
    const val EVENT_TIMEOUT = -4

    /** Whether callbacks keep what is collected. */
    @JvmStatic
    var isCollectEnabled = true

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    @JvmOverloads
    fun appendLog(log: String, callback: AbstractLogCallBack, timeout: Long = 0) {
        synchronized(callback) {
            callback.pendingLog.append(log)
            if (timeout > 0) {
                cancelTimeout(callback)
                val task = object : Runnable {
                    override fun run() {
                        synchronized(callback) {
                            if (callback.timeoutTask !== this) return
                            callback.timeoutTask = null
                        }
                        recordEvent(EVENT_TIMEOUT, callback)
                    }
                }
                callback.timeoutTask = task
                handler.postDelayed(task, timeout)
            }
        }
    }

    @JvmStatic
    fun recordEvent(type: Int, callback: AbstractLogCallBack) {
        cancelTimeout(callback)
        val logInfo = callback.buildLogInfo()
        logInfo.code = type
        logInfo.time = System.currentTimeMillis()
        synchronized(callback) {
            logInfo.log = callback.pendingLog.toString()
            callback.pendingLog.setLength(0)
        }
        callback.handleLog(logInfo)
    }

    @JvmStatic
    fun reset(callback: AbstractLogCallBack) {
        cancelTimeout(callback)
        synchronized(callback) {
            callback.pendingLog.setLength(0)
        }
        callback.onComplete()
    }

    private fun cancelTimeout(callback: AbstractLogCallBack) {
        synchronized(callback) {
            callback.timeoutTask?.let { handler.removeCallbacks(it) }
            callback.timeoutTask = null
        }
    }
}
