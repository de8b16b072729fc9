/*
 * Uploads every file in one directory: send trims the directory to getMaxFiles, lists it, and
 * posts one ExceptionFileSendTask per file to the upload handler, then returns without waiting.
 * Subclasses supply the directory, URL, prefix, retry count and file limit. Nothing is sent when
 * the directory is missing or empty or the URL is blank.
 */
package com.evtanix.android.monitor.exceptionfile.sender

import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler
import com.zenvivo.android.b2c.logger.lognetcore.utils.FileUtils
import java.io.File

abstract class BaseFileSender : IFileSender {

    // 按最大保留文件数清理文件夹
    private fun cleanDirectory() {
        FileUtils.trimCacheFiles(getDirPath(), getMaxFiles())
    }

    /**
     * Returns null when the path is missing or is not a directory; File.list can also return null
     * on an I/O error, which send treats as empty.
     */
    private fun listFiles(dirPath: String): Array<String>? {
        val file = File(dirPath)
        if (file.exists() && file.isDirectory) {
            return file.list()
        }
        return null
    }

    override fun send() {
        cleanDirectory()
        val files = listFiles(getDirPath())
        if (files.isNullOrEmpty()) {
            return
        }
        val url = getUrl()
        if (url.isNullOrEmpty()) {
            HXMonitorLogger.logError(TAG, "fileSender->url.isNullOrEmpty()")
            return
        }

        files.forEach { fileName ->
            if (!fileName.isNullOrEmpty()) {
                // The name is appended directly, so getDirPath must end with a separator, as
                // BlockFileSender's path does.
                val filePath = "${getDirPath()}$fileName"
                var task = ExceptionFileSendTask(url, filePath, getRetryTimes(), getFilePrefix())
                HXMonitorHandler.getUploadHandler().post(task)
            }
        }

    }

    companion object {
        private const val TAG = "Monitor.Sender"
    }

    /**
     * nti log或者Block的文件夹路径
     */
    abstract fun getDirPath(): String

    /**
     * 描述上报文件的特征
     */
    abstract fun getFilePrefix(): String

    /**
     * 最大保留文件数
     */
    abstract fun getMaxFiles(): Int

    /**
     * 失败重试次数
     */
    abstract fun getRetryTimes(): Int

    /**
     * 上报文件的URL
     */
    abstract fun getUrl(): String?
}
