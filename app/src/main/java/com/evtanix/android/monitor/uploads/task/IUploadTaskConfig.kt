/*
 * Supplies the retry limit, the retry delay and the Handler that reschedules upload retries.
 */
package com.evtanix.android.monitor.uploads.task

import android.os.Handler

interface IUploadTaskConfig {
    /**
     * 重试次数
     */
    fun getRetryLimit(): Int = 0

    /**
     * 重试间隔，单位：毫秒
     */
    fun getRetryDelay(): Long = 0

    fun getHandler(): Handler
}
