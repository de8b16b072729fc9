/*
 * Declares a buffer that collects log messages, reports its size, and can be flushed or cleared.
 */
package com.evtanix.android.monitor.uploads.buffer

/**
 * @desc 上传缓冲区
 */
interface ILogBuffer<T> {

    fun push(message: T?)

    fun pushAll(message: List<T>?)

    fun flush()

    fun getSize(): Int

    fun clear()
}
