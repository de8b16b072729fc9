/*
 * Sends a scan-login verification request for a QR id and delivers a numeric result code to a
 * listener on the main thread. request gets a queue id from QueueManagement and sends the text
 * from buildRequestText. receive removes the client from QueueManagement and posts handleResponse
 * to the main looper. handleResponse reads the code from the response XML only when the reply is a
 * StuffResourceStruct of type 4 with a non-null buffer, and reports -1 in every other case. Set
 * listener before the response arrives, or the result is dropped.
 */
package com.evtanix.android.component.pclogin

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.bean.parse.ParseResult
import com.evtanix.ifind.tool.util.StringUtils
import com.evtanix.ifind.tool.util.XmlUtils
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.QueueManagement
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.util.Log
import java.io.ByteArrayInputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class PCLoginClient(mQRid: String?, status: String?) : NetWorkClinet {

    private val tag = "PCLoginClient"

    private var qrId: String? = null
    /**
     * init overwrites this default with the constructor argument, which may be null.
     */
    private var status: String? = statusCodeThree
    private val newLine = "\r\n"
    var listener: OnPCLoginListener? = null

    init {
        qrId = mQRid
        this.status = status
    }

    private fun getQueueId(): Int {
        return QueueManagement.getInstanceId(this)
    }

    /**
     * Writes two header lines separated by CRLF, then a url line whose query carries the QR id,
     * the current user id, the status and the fixed values long_login=0 and tokentype=1. A null
     * qrId or status is appended as the text "null".
     */
    private fun buildRequestText(): String {
        val buffer = StringBuffer()
        buffer.append("host=auth")
        buffer.append(newLine)
        buffer.append("id=1101")
        buffer.append(newLine)
        buffer.append("url=verify?reqtype=verify_scan_login")
        buffer.append("&qrid=")
        buffer.append(qrId)
        buffer.append("&userid=")
        buffer.append(MiddlewareProxy.getUserId())
        buffer.append("&status=")
        buffer.append(status)
        buffer.append("&long_login=")
        buffer.append(0)
        buffer.append("&tokentype=")
        buffer.append("1")
        Log.verbose(tag, "getRequestText:  $buffer")
        return buffer.toString()
    }

    override fun receive(struct: StuffBaseStruct?) {
        QueueManagement.removeClient(this)
        // Posting to the main looper makes onResult run on the UI thread, whatever thread
        // delivered the response.
        Handler(Looper.getMainLooper()).post {
            Companion.handleResponse(struct, this@PCLoginClient)
        }
    }

    override fun request() {
        MiddlewareProxy.sendRequestText2(4231, 1101, getQueueId(), buildRequestText())
    }

    /**
     * Returns -1 for a null struct, or when the parsed message is empty or not numeric. Otherwise
     * it returns the message as an int, so a message of "0" gives 0.
     */
    private fun parseResultCode(retStruct: StuffResourceStruct?): Int {
        var resultCode = -1
        if (retStruct == null) {
            return -1
        }

        // Decodes the buffer as GBK only so it can be logged; the parsing below reads the raw
        // bytes again.
        try {
            val bytes = retStruct.buffer
            val gbk = Charset.forName("GBK")
            val xml = String(bytes, gbk)
            Log.verbose(tag, "parseXML: xml $xml")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val parseResult = ParseResult()
        XmlUtils.parseXmlInto(ByteArrayInputStream(retStruct.buffer), parseResult)
        val code: String = parseResult.message
        if (!TextUtils.isEmpty(code) && StringUtils.isNumeric(code)) {
            resultCode = code.toInt()
        }
        Log.verbose(tag, "parseXML: resultCode $resultCode")
        return resultCode
    }

    companion object {
        // QR code status values sent with the login request
        val statusCodeTwo = "2"
        val statusCodeThree = "3"
        val statusCodeFour = "4"
        private fun handleResponse(struct: StuffBaseStruct?, client: PCLoginClient) {
            if (struct is StuffResourceStruct) {
                if (struct.type == 4) {
                    val buffer = struct.buffer
                    if (buffer != null) {
                        val resultCode = client.parseResultCode(struct)
                        client.listener?.onResult(resultCode)
                    } else {
                        client.listener?.onResult(-1)
                    }
                } else {
                    client.listener?.onResult(-1)
                }
            } else {
                client.listener?.onResult(-1)
            }
        }
    }

    interface OnPCLoginListener {

        fun onResult(resultCode: Int)

    }
}
