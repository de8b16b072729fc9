/*
 * Uploads one file as a JSON POST and then deletes it. run reads the file, wraps it with app and
 * user ids in an ExceptionSendBean, serializes it with Gson and enqueues it on OkHttp. The
 * callback deletes the file on success or on a rejected response. After a network failure it
 * reposts the same task while uploadTimes is below retryTimes. uploadTimes lives in the task
 * instance, so every attempt shares one count.
 */
package com.evtanix.android.monitor.exceptionfile.sender

import com.evtanix.android.monitor.exceptionfile.ExceptionFileConfig
import com.evtanix.android.monitor.exceptionfile.sender.bean.ExceptionSendBean
import com.evtanix.android.monitor.utils.HXFileIOUtils
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXRandomUtils
import com.evtanix.android.monitor.utils.request.OkHttpUtils
import com.evtanix.android.monitor.utils.thread.HXMonitorHandler
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * 发送异常捕获文件
 * 1. 文件读取内容
 * 2. 提供userId
 * 3. 网络请求
 * 4. 是否删除文件
 *
 * 根据filePath二次计算文件是否存在
 */
class ExceptionFileSendTask(private val url: String, private val filePath: String,
                            private val retryTimes: Int, private val filePrefix: String) : Runnable {

    /**
     * 当前第几次上报
     */
    private var uploadTimes = 0

    private fun deleteFile() {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * 判断上报是否成功
     */
    private fun String?.isResponseSuccess(): Boolean {
        // A null or non-JSON body counts as failure; success needs a top-level "code" of 0, and a
        // missing code reads as -1.
        this ?: return false
        val json = try {
            JSONObject(this)
        } catch (e: JSONException) {
            return false
        }

        return json.optInt("code", -1) == 0
    }

    /**
     * Every failure path deletes the file, so a later send will not list it again.
     */
    private fun handleFailure(msg: String) {
        HXMonitorLogger.logError("Monitor.Sender", "ExceptionFileSendTask->$msg")
        deleteFile()
    }

    override fun run() {
        if (uploadTimes > retryTimes) {
            handleFailure("mUploadTimes >= retryTimes")
            return
        }
        // Counted before the request so the callback sees this attempt; e.g. with retryTimes 2, a
        // first failure leaves 1, below 2, so the task reposts, and a second failure reaches 2 and
        // deletes the file.
        uploadTimes++
        val fileContent = HXFileIOUtils.readFileByPath(filePath)
        if (fileContent.isNullOrEmpty()) {
            handleFailure("fileContent.isNullOrEmpty")
            return
        }
        val userId = ExceptionFileConfig.userIdProvider?.invoke()
        // A null or blank provider result becomes "none-" plus a random string.
        val realUserId = if (userId.isNullOrEmpty()) "none-${HXRandomUtils.nextRandomString()}" else userId
        val sendBean = ExceptionSendBean().apply {
            // For example, "block_" followed by the configured app id.
            appId = filePrefix + ExceptionFileConfig.appId
            this.userId = realUserId
            content = fileContent
        }
        val jsonParams = HXGsonUtils.toJson(sendBean)
        if (null == jsonParams) {
            handleFailure("content json is null")
            return
        }
        val requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE_JSON), jsonParams)
        val request = Request.Builder().url(url).post(requestBody).build()
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // With retryTimes 0 the first network failure already meets this check, so block
                // files get a single attempt.
                if (uploadTimes >= retryTimes) {
                    handleFailure(e.message.toString())
                } else {
                    // Reposts this same instance, keeping its uploadTimes, onto the monitor
                    // handler rather than the upload handler.
                    HXMonitorHandler.getMonitorHandler().post(this@ExceptionFileSendTask)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    // Closes the unread body so OkHttp can release the connection.
                    response.body()?.close()
                    handleFailure("response.isSuccessful ${response.code()}")
                    return
                }

                // string() reads the whole body and closes it.
                val responseBodyString = response.body()?.string()
                if (!responseBodyString.isResponseSuccess()) {
                    handleFailure("!response.isResponseSuccess: $responseBodyString")
                    return
                }
                // Reached only after an HTTP 2xx status and a JSON code of 0.
                deleteFile()
                HXMonitorLogger.logDebug("Monitor.Sender", "$filePath upload success!!")
            }
        })
    }

    companion object {
        private const val CONTENT_TYPE_JSON = "application/json;charset=utf-8"
    }

}
