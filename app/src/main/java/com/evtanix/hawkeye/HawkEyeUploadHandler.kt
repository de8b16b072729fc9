/*
 * Contract for an uploader: start, cancel, queue info, interval, flush, status.
 */
package com.evtanix.hawkeye

interface HawkEyeUploadHandler {

    fun start()

    fun cancel()

    fun addInfo(info: String)

    fun setUploadInterval(uploadInterval: Int)

    fun flush()

    fun isUploading(): Boolean

}
