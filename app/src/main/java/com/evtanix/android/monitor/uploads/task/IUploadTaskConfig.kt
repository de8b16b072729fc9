package com.evtanix.android.monitor.uploads.task

import android.os.Handler

/**
 * Both defaults are zero, so a failed upload is not retried unless these are overridden.
 */
interface IUploadTaskConfig {
    /**
     * 重试次数
     */
    val retryLimit: Int get() = 0

    /**
     * 重试间隔，单位：毫秒
     */
    val retryDelay: Long get() = 0

    fun getHandler(): Handler
}
