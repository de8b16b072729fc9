/*
 * Sends a request with function code 2690 carrying a fund account and a branch nature, and reports
 * the reply to an IWTTCPInitListener. sendInitRequest stores the listener and builds the body,
 * then the base client's callbacks, receiveData for a reply and onTimeOut for no reply, forward
 * the outcome to whichever listener was stored last. A reply is read as UTF-8 JSON, and retcode 0
 * counts as success; every other outcome goes to onInitFailed with the parsed or default code and
 * message. Each method first offers itself to PatchProxy through the companion's
 * changeQuickRedirect.
 */
package com.evtanix.android.weituo.wtmodule

import android.text.TextUtils
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.weituo.TradeProxy
import com.evtanix.ifind.weituo.networkclient.WeituoBaseNetworkClient
import com.evtanix.ifind.weituo.wtmodule.IWTTCPInitListener
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * 委托TCP初始化网络请求客户端
 * 功能号2690，用于初始化委托TCP连接
 * 响应格式：{"retcode":..., "retmsg":"错误信息"}，retcode为0表示成功
 */
class WTTCPInitClient : WeituoBaseNetworkClient() {

    /**
     * Two key=value lines joined by CRLF, for example "wtaccount=123456\r\nyybstr=X" for account
     * "123456" and nature "X".
     */
    private val requestFormat = "wtaccount=%s\r\nyybstr=%s"
    private val retCodeKey = "retcode"
    private val retMsgKey = "retmsg"
    private val successCode = 0
    /**
     * Each send replaces this, so replies and timeouts go only to the listener of the most recent
     * send.
     */
    private var listener: IWTTCPInitListener? = null

    /**
     * 构建请求参数
     * @param zjAccount 资金账号
     * @param yybNature 营业部性质
     * @return 请求参数字符串
     */
    private fun buildRequestBody(zjAccount: String?, yybNature: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(zjAccount, yybNature), this, changeQuickRedirect, false, 46172, arrayOf<Class<*>>(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var account = ""
        // A null or empty account is sent as an empty value, so String.format never writes the
        // text "null" into the body.
        if (!TextUtils.isEmpty(zjAccount)) {
            account = zjAccount!!
        }
        return String.format(requestFormat, account, yybNature)
    }

    /**
     * 发送TCP初始化请求
     * @param zjAccount 资金账号
     * @param yybNature 营业部性质
     * @param listener 初始化监听器
     */
    fun sendInitRequest(zjAccount: String?, yybNature: String, listener: IWTTCPInitListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(zjAccount, yybNature, listener), this, changeQuickRedirect, false, 46171, arrayOf<Class<*>>(String::class.java, String::class.java, IWTTCPInitListener::class.java), Void.TYPE).isSupported) {
            return
        }
        this.listener = listener
        val requestBody = buildRequestBody(zjAccount, yybNature)
        TradeProxy.sendRequestInBackground(
            2690,
            2690,
            QueueManagement.getInstanceId(this),
            requestBody,
            true,
            false
        )
    }

    override fun onTimeOut() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 46173, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        listener?.onTimeOut()
    }

    override fun receiveData(data: StuffBaseStruct?) {
        if (PatchProxy.proxy(arrayOf<Any?>(data), this, changeQuickRedirect, false, 46170, arrayOf<Class<*>>(StuffBaseStruct::class.java), Void.TYPE).isSupported) {
            return
        }
        // These defaults, -1 and an empty message, are what onInitFailed receives when the data is
        // not a resource struct or its text is empty.
        var retCode = -1
        var retMsg = ""
        if (data is StuffResourceStruct) {
            val buffer = data.buffer
            val sourceString = String(buffer, Charset.forName("UTF-8"))
            if (!TextUtils.isEmpty(sourceString)) {
                Log.debug("WTTCPInitClient", "response$sourceString")
                // Text that is not a JSON object makes this constructor throw, and then no
                // listener method is called.
                val jsonObject = JSONObject(sourceString)
                // optInt yields 0 when retcode is missing or not numeric, and 0 equals
                // successCode, so such a reply is reported as success.
                retCode = jsonObject.optInt(retCodeKey)
                retMsg = jsonObject.optString(retMsgKey)
                if (retCode == successCode) {
                    listener?.onInitSuccess()
                } else {
                    listener?.onInitFailed(retCode, retMsg)
                }
            } else {
                listener?.onInitFailed(retCode, retMsg)
            }
        } else {
            listener?.onInitFailed(retCode, retMsg)
        }
    }

    /**
     * Read by every PatchProxy call in this class, including the instance methods.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
