/*
 * Defines a byte sink that checks remaining capacity before writing, appends content or line
 * breaks, flushes, reads back text, names itself and closes.
 */
package com.evtanix.android.monitor.utils.mmap

interface IMappedWriter{
    /**
     * 是否可以继续写入
     */
    fun canWrite(content: ByteArray?): Boolean

    /**
     * 写入换行符
     */
    fun newLine()

    /**
     * 关闭写入
     */
    fun close()

    /**
     * 刷新缓存
     */
    fun flush()

    /**
     * 读取文件名称
     */
    fun name(): String

    /**
     * 读取文件内容
     */
    fun read(): String?

    /**
     * 写入目标
     */
    fun write(content: ByteArray?)
}
