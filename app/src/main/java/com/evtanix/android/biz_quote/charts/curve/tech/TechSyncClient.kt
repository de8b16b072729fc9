/*
 * Builds text requests for the udata host that either upload the local indicator JSON or query the
 * full cloud set. It sends them through RequestEmitter with itself as the client and hands any
 * response to TechConfigManager. Each request is a Host line, a Url line of query parameters and a
 * flag=post line, joined by newlines. Both senders return silently when no user is logged in;
 * receive removes this client from QueueManagement before delegating, and request does nothing.
 */
package com.evtanix.android.biz_quote.charts.curve.tech

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.session.RequestEmitter
import com.evtanix.thslogin_export.service.provide.UserInfoProvider
import com.evtanix.util.Log
import org.json.JSONObject

/**
 * 技术指标同步客户端。
 * 负责构造上传（cc_save_zxgth）和查询（cc_query_zxgth）的网络请求，
 * 以及接收服务器响应并委托给 TechConfigManager 处理。
 */
class TechSyncClient : NetWorkClinet {

    private val lineSeparator = "\n"

    /**
     * 向服务端发送上传（保存）请求。
     * 使用 reqtype=cc_save_zxgth，将本地指标数据上传至云端。
     *
     * @param jObj    上传的 JSONObject
     * @param version 当前本地版本号
     */
    fun uploadTechSync(jObj: JSONObject, version: String) {
        val userInfo = UserInfoProvider
        if (userInfo.isNotLoggedIn) return

        val sb = StringBuilder()
        val uid = userInfo.phoneNumber
        val token = userInfo.loginToken
        // Upload is skipped when the phone number is null or blank, or when the token is null or
        // starts with "mt_".
        if (uid == null || "" == uid.trim() || token == null || token.startsWith("mt_")) return

        sb.append("Host=$HOST_UDATA").append(lineSeparator)
        sb.append("Url=reqtype=$REQ_CC_SAVE&userid=")
        // 去除用户ID首尾空白字符
        var end = uid.length - 1
        var start = 0
        var startFound = 0
        // startFound switches the loop from advancing start to moving end back, trimming
        // characters with codes up to 32 from both ends. Example: " ab " ends with start 1 and end
        // 2, so "ab" is appended.
        while (start <= end) {
            val index = if (startFound == 0) start else end
            val isWhitespace = uid[index].code <= 32
            if (startFound == 0) {
                if (!isWhitespace) startFound = 1 else start++
            } else {
                if (!isWhitespace) break
                end--
            }
        }
        sb.append(uid.subSequence(start, end + 1).toString())
        // The content parameter carries jObj.toString() as is, followed by the caller's version
        // string.
        sb.append("&content=").append(jObj.toString())
        sb.append("&ver=").append(version)
        sb.append("&app=mobile").append("&type=mobile,custom,kline&encoding=utf-8")
        sb.append(lineSeparator).append("flag=post")
        Log.info("curvedata", "upload_content: = $jObj")
        TechConfigManager.instance.logTechEvent("requestSaveTech send $jObj", 6000L)
        // Upload targets 4211 and query targets 4212, both with 1101 and this client, so either
        // response arrives at receive.
        RequestEmitter.createRealtimeBuilder().setTargetWithClient(4211, 1101, this, sb.toString()).sendNow()
    }

    /**
     * 向服务端发送查询（拉取）请求。
     * 使用 reqtype=cc_query_zxgth，从云端拉取全量技术指标数据。
     *
     * @param version 当前本地版本号
     */
    fun queryTechFromServer(version: String) {
        val userInfo = UserInfoProvider
        if (userInfo.isNotLoggedIn) return

        val uid: String = userInfo.phoneNumber ?: ""
        // Query also stops when MiddlewareProxy reports missing user info. It does not check the
        // token, and a null phone number is sent as an empty userid.
        if (MiddlewareProxy.isUserInfoMissing()) return

        val separator = lineSeparator
        val host = "Host=$HOST_UDATA"
        val userId = uid.trim()
        // Unlike upload, the query sends no content, and type comes before app and ver.
        val requestText = host + separator + "Url=reqtype=" + REQ_CC_QUERY + "&userid=" + userId + "&type=mobile,custom,kline&encoding=utf-8&app=mobile&ver=$version" + lineSeparator + "flag=post"
        TechConfigManager.instance.logTechEvent("requestUDataTech send ", 6000L)
        RequestEmitter.createRealtimeBuilder().setTargetWithClient(4212, 1101, this, requestText).sendNow()
    }

    /**
     * 收到服务器返回的数据包。
     * 将自身从队列管理中移除，
     * 并将数据包委托给 TechConfigManager.onReceiveData() 处理。
     *
     * @param stuffBaseStruct 服务器返回的数据结构体
     */
    override fun receive(stuffBaseStruct: StuffBaseStruct?) {
        // The client is removed from the queue before delegating, and a null stuffBaseStruct is
        // passed on unchanged.
        QueueManagement.removeClient(this)
        TechConfigManager.instance.onReceiveData(stuffBaseStruct)
    }

    override fun request() {}

    companion object {
        // 主机名
        private val HOST_UDATA = "udata"
        // 保存请求类型
        private val REQ_CC_SAVE = "cc_save_zxgth"
        // 查询请求类型
        private val REQ_CC_QUERY = "cc_query_zxgth"
        private val AUTHENTICATE = true
    }
}
