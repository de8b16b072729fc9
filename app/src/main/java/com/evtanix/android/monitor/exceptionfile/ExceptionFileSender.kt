/*
 * Passes each block-file send request to one BlockFileSender, which is created on the first
 * sendBlockFiles call and reused after that.
 */
package com.evtanix.android.monitor.exceptionfile

import com.evtanix.android.monitor.exceptionfile.sender.BlockFileSender
import com.evtanix.android.monitor.exceptionfile.sender.IFileSender

/**
 * 发送异常文件
 */
internal object ExceptionFileSender {
    const val TAG = "Monitor.Sender"
    private val mBlockFileSender: IFileSender by lazy { BlockFileSender() }

    /**
     * 发送block文件
     */
    fun sendBlockFiles() {
        mBlockFileSender.send()
    }
}
