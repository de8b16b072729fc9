package com.landevex.log

/**
 * A log that one job keeps through [LogCollectUtil]: lines are appended while the job runs, and the
 * job either records an event, which closes the lines into a [LogInfo] handed to [handleLog], or
 * resets, which drops them and reports [onComplete].
 */
abstract class AbstractLogCallBack {

    internal val pendingLog = StringBuilder()

    internal var timeoutTask: Runnable? = null

    /** The log's origin, filled in for each recorded event. */
    abstract fun buildLogInfo(): LogInfo

    /** Takes the closed log of a recorded event. */
    open fun handleLog(logInfo: LogInfo) {
    }

    /** The job ended with no event to record. */
    open fun onComplete() {
    }
}
