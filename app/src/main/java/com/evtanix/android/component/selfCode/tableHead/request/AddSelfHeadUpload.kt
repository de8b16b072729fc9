/*
 * Debounces self-stock uploads so that only the last request in a burst is sent. scheduleUpload
 * stores the latest version, user id and list, then reposts this Runnable on GlobalHandler with an
 * 800 ms delay, cancelling any pending post. When run fires, startUpload snapshots those fields,
 * encodes the list and hands the network call to HexinThreadPool. doUpload posts the form with the
 * cookie and a Base64 user id. parseResponse reads "version" from the XML reply and passes a
 * positive one to AddSelfHeadManager.onUploadSuccess.
 */
package com.evtanix.android.component.selfCode.tableHead.request

import android.text.TextUtils
import android.util.Base64
import com.evtanix.android.component.selfCode.AddSelfHeadManager
import com.evtanix.android.component.selfCode.tableHead.model.AddSelfBaseData
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.login.CookieManager
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.log.Log
import com.evtanix.net.okhttp.OkHttpUtils
import org.json.JSONArray
import java.nio.charset.StandardCharsets

/**
 * 上传服务，在 handler 中延迟 800ms 执行，短时间多次调用只处理最后一次请求。
 * 上传以 HexinThreadPool 执行，不阻塞 UI 线程。Kotlin 实现。
 */
class AddSelfHeadUpload : Runnable {

    /**
     * Stays -1 until scheduleUpload is called; it is sent unchanged as the "ver" parameter.
     */
    private var uploadVersion = -1
    private var userId = ""
    /**
     * Holds the caller's list by reference, so changes the caller makes before the delayed run
     * appear in the encoded payload.
     */
    private var uploadList = emptyList<AddSelfBaseData>()

    /**
     * 编码自选股数据
     * JSONArray → toString → UTF8 bytes → Base64
     */
    private fun encodeStockData(): String {
        // An empty list yields an empty string, which is still sent as selfstock_detail.
        if (uploadList.isEmpty()) return ""

        val array = JSONArray()
        for (item in uploadList) {
            // Items whose toJson returns null are skipped, so the array can be shorter than the
            // list.
            item.toJson()?.let { array.put(it) }
        }
        // NO_WRAP keeps the Base64 text free of line breaks inside the form parameter.
        return Base64.encodeToString(array.toString().toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)

    }

    /**
     * 开始上传
     */
    private fun startUpload() {
        // 提交任务时取当前的用户和版本
        val uid = userId
        // These are read into locals before submission, so a scheduleUpload call made while the
        // pool task is queued cannot change the user or version of this request.
        val ver = uploadVersion
        val detail = encodeStockData()
        HexinThreadPool.getInstance().execute {
            doUpload(uid, ver, detail)
        }
    }

    /**
     * OKhttp 执行上传
     */
    private fun doUpload(userId: String, ver: Int, selfStockDetail: String) {
        // selfStockDetail is encoded from uploadList before submission, so it matches ver.
        val cookie = CookieManager.getInstance().getCookieForDefault()
        // An empty userId encodes to an empty string, which the check below rejects.
        val userIdParam = Base64.encodeToString(userId.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
        val url = AppProvider.getServer("add_self_data_url")
        // A missing cookie, user id or server URL aborts after a log line; nothing retries.
        if (TextUtils.isEmpty(cookie) || TextUtils.isEmpty(userIdParam) || TextUtils.isEmpty(url)) {
            Log.i("AddSelfHead", "ERROR upload cookie is null: ${cookie == null}")
            return
        }

        Log.i("AddSelfHead", "INFO upload userid=$userId ver=$ver")
        // executeForString blocks the pool thread until the response arrives.
        val str =  OkHttpUtils.post()
            .addParams("reqtype", "upload")
            .addParams("app_flag", "0E")
            .addParams("ver", ver.toString())
            .addParams("selfstock_detail", selfStockDetail)
            .addParams("userid", userIdParam)
            .addHeader("cookie", cookie)
            .url(url)
            .tag(null)
            .build()
            .executeForString()
        parseResponse(str,userId,ver)
    }

    /**
     * 解析上传响应，取出其中的 version
     */
    private fun parseResponse(response: String, userId: String, reqVer: Int) {
        Log.i("AddSelfHead", "INFO upload parse response, userid:" + userId)
        Log.i("AddSelfHead", "INFO upload response: $response")
        if (response.isEmpty()) {
            Log.i("AddSelfHead", "ERROR upload response, data is empty")
            return
        }
        val result =
            AddSelfHeadManager.parseResponseXml(response.toByteArray(Charsets.UTF_8))
        if (result == null) {
            Log.i("AddSelfHead", "ERROR parse response result fail, reqVer:$reqVer")
            return
        }

        // A missing "version" becomes "", which toInt rejects and the catch logs.
        val versionStr = result["version"] ?: ""
        try {
            val version = versionStr.toInt()
            // Only a positive version counts as success; zero or negative is only logged.
            if (version > 0) {
                AddSelfHeadManager.onUploadSuccess(version,userId)
            } else {
                Log.i("AddSelfHead", "ERROR upload response version <= 0, $version")
            }
        } catch (e: Exception) {
            Log.i("AddSelfHead", "ERROR upload response version:$versionStr to int fail!")
        }
    }

    /**
     * 安排上传任务：取消已有待执行任务，延迟 800ms 后执行最后一次请求。
     */
    fun scheduleUpload(
        upVer: Int,
        userId: String,
        upList: MutableList<AddSelfBaseData>
    ) {
        uploadVersion = upVer
        this.userId = userId
        uploadList = upList

        // Removing first makes each call restart the delay, e.g. calls at 0, 500 and 1000 ms run
        // once at 1800 ms with the last call's arguments.
        GlobalHandler.removeCallbacks(this)
        GlobalHandler.postDelayed(this, DELAY_MILLIS)
    }

    // --------------- Runnable（延迟执行） ---------------

    override fun run() {
        Log.i("AddSelfHead", "INFO start to upload")
        // The list is encoded here on the handler's thread; only the network call goes to the
        // pool.
        startUpload()
    }

    companion object {
        /**
         * The debounce window used by scheduleUpload.
         */
        private const val DELAY_MILLIS: Long = 800
    }
}
