/*
 * Declares an upload service that accepts messages one at a time or in batches, flushes them, and
 * can be paused, resumed or cleared.
 */
package com.evtanix.android.monitor.uploads

/**
 * @desc 上传服务接口
 */
interface IUploadService<T> {

    fun push(message: T?)

    fun pushAll(message: List<T>)

    fun flush(immediately: Boolean)

    fun clear()

    fun pause()

    fun resume()

    fun isUploading(): Boolean
}
