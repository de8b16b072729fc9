package com.evtanix.android.monitor.exceptionfile.writer

/**
 * 文件输出器
 */
interface IFileWriter {

    /**
     * 保存异常文件
     */
    fun saveInfo(info: String)

}
