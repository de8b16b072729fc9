/*
 * Uploads time-consumption log files kept by HawkEyeTimeConsumingFileOperate, one form POST per
 * file, and deletes a file only after the server confirms it. scheduleSend queues a single
 * SendIntervalTask on the shared scheduled pool. That task reads each file, gzips and
 * Base64-encodes its text, and posts it together with user and package fields. Files that fail
 * stay on disk for the next scheduleSend call, and there is no in-memory buffer or retry loop.
 */
package com.evtanix.hawkeye.imp

import android.annotation.SuppressLint
import android.util.Base64
import com.evtanix.android.HXNetworkManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hawkeye.HawkEyeTimeConsumingFileOperate
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.GzipUtils
import com.evtanix.ifind.tool.util.MD5Util
import com.evtanix.net.okhttp.OkHttpUtils
import com.evtanix.net.okhttp.request.IOkhttpTcpDnsService
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/*  耗时监控数据发送
*   读取本地耗时数据文件并上传，上传成功后删除文件
* */
class SendAndRetryTaskForTC{


    /**
     * 发送耗时数据
     */
    fun scheduleSend(){
        // Runs once, INITIAL_DELAY (10 s) later. Nothing repeats unless scheduleSend is called
        // again.
        HexinThreadPool.getScheduledPool().schedule(SendIntervalTask(),INITIAL_DELAY, TimeUnit.MILLISECONDS)
    }

    /*发送数据的任务*/
    inner class SendIntervalTask: Runnable {

        @SuppressLint("LongLogTag")
        override fun run() {
            // With no network the run ends, and every file stays on disk for a later call.
            if (HXNetworkManager.isNetworkAvailable()){
                val files = HawkEyeTimeConsumingFileOperate.listLogFiles(HXCommonContext.getApplicationContext())
                files?.forEach {
                    // The try sits inside the loop, so an exception on one file is logged and the
                    // remaining files are still tried.
                    try {
                    val data =  HawkEyeTimeConsumingFileOperate.readFileText(HXCommonContext.getApplicationContext(), it)
                    val bytes = data?.toByteArray()
                    val compressBytes = GzipUtils.compress(bytes)
                    if (compressBytes != null && compressBytes.isNotEmpty()) {
                        val params = buildPostParams(compressBytes)
                        val response = OkHttpUtils.post()
                            .url(AppProvider.getServer("request_monitor_tc_url"))
                            .params(params)
                            .build(this@SendAndRetryTaskForTC.getDnsService()).execute()
                        // Deletion needs both HTTP 200 and status_code 0 in the JSON body. A
                        // missing status_code also reads as 0 through optInt, and a body that is
                        // not JSON throws into the catch below.
                        if (response != null && response.code() == 200){
                            val repnStr: String = response.body()!!.bytes().toString(Charsets.UTF_8)
                            val jsonObj = JSONObject(repnStr)
                            if (jsonObj.optInt("status_code") == 0) {
                                // 回调正确后,删除文件
                                HawkEyeTimeConsumingFileOperate.deleteFile(it)
                                Log.i("AM_HAWKEYE", "SendAndRetryTaskForTC post succ")
                            }
                        } else {
                            response?.body()?.close()
                        }
                    }
                    } catch (e: Exception) {
                        Log.i("AM_HAWKEYE", "SendAndRetryTaskForTC post failed: ${e.message}")
                    }
                }
            }

        }
        fun buildPostParams(data: ByteArray): Map<String, String> {
            // NO_WRAP keeps the Base64 text on a single line for the form field.
            val baseStr = Base64.encodeToString(data, Base64.NO_WRAP)
            val uid = UserInfoManager.instance.currentUserId()
            val params: MutableMap<String, String> = HashMap()
            params["pf"] = "ANDROID"
            params["tp"] = UPLOAD_TYPE
            val packageName = HXCommonContext.getApplicationContext().packageName
            params["pn"] = packageName
            params["uid"] = uid
            params["data"] = baseStr
            // ept is the MD5 of the user id joined with a fixed suffix, computed on each call.
            val md5 = MD5Util.getMD5String("${uid}SALT_PLACEHOLDER")
            params["ept"] = md5
            return params
        }
    }

    /*获取dns服务*/
    fun getDnsService(): IOkhttpTcpDnsService? = null



    /**
     * Returns SendAndRetryTask's TAG, not this class's own TAG.
     */
    fun getTag() : String  {
        return SendAndRetryTask.TAG
    }

    companion object {
        const val TAG = "SendAndRetryTaskForTC"
        const val CHECK_INTERVAL = 1000L

        /*第一次延时发送数据时间*/
        const val INITIAL_DELAY = 10000L

        /**
         * Sent as the tp form field with every upload.
         */
        const val UPLOAD_TYPE = "9"
    }

}
