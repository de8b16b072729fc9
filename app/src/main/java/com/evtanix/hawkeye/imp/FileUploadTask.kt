/*
 * Upload task built on SendAndRetryTask that sends the contents of HawkEyeFileOperate's read file.
 * generateUploadInfos supplies the payload, and the listener installed in init reacts to the final
 * outcome. Both outcomes cancel the task and clear the listener, but only success deletes the
 * local file.
 */
package com.evtanix.hawkeye.imp

import com.evtanix.hawkeye.HawkEyeFileOperate
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.log.Log

class FileUploadTask : SendAndRetryTask() {

    private val taskTag = "FileUploadTask"
    override fun getTag(): String {
        return taskTag
    }

    init {
        uploadResultListener = object : OnUploadResult {
            override fun onFailure() {
                // On failure the local file is kept, so its content stays on disk.
                Log.error("AM_HAWKEYE", "${getTaskTag()}_notifyEventuallyFailed:3 times retry, but failed, the server may error")
                cancel()
                uploadResultListener = null
            }

            override fun onSuccess() {
                val result = HawkEyeFileOperate.deleteFile()
                Log.info("AM_HAWKEYE", "${getTaskTag()}_notifyUploadSuccess():task and timer are clear, and local file delete is $result")
                cancel()
                uploadResultListener = null
            }
        }
    }

    override fun saveToFile(sas: String?) {
    }

    override fun saveCompressedToFile(buffer: ByteArray?) {
    }

    override fun generateUploadInfos(): StringBuilder {
        val builder = StringBuilder()
        // An oversized read file is deleted instead of uploaded, and an empty builder is returned.
        if (HawkEyeFileOperate.isReadFileFull(HXCommonContext.getAppContext())) {
            HawkEyeFileOperate.deleteFile()
            return builder
        }
        val content = HawkEyeFileOperate.readLog(HXCommonContext.getAppContext())
        // A null or empty read leaves the builder empty.
        if (content != null && content.isNotEmpty()) {
            builder.append(content)
        }
        return builder
    }

    fun getTaskTag(): String {
        return taskTag
    }

    override fun start() {
    }
}
