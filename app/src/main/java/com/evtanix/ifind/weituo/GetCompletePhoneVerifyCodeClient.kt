/*
 * Asks the server to send a verification code to the user's phone. request() builds the URL from
 * the user id and the RSA key version, then sends it in the background with this object as the
 * network target. receive parses the XML reply but reports only failures to the callback.
 */
package com.evtanix.ifind.weituo

import android.text.TextUtils

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.tool.bean.parse.ParseResult
import com.evtanix.ifind.tool.util.XmlUtils
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.util.rsapublickey.RSAKeyManager

import java.io.ByteArrayInputStream

class GetCompletePhoneVerifyCodeClient : NetWorkClinet {

    interface CallBack {
        fun onResult(success: Boolean, msg: String?)
    }

    companion object {
        private const val SUCCESS_CODE = "0"

        /**
         * The placeholders are filled with the user id and then the key version, while source is
         * fixed.
         */
        private const val SIGNCODE_SEND_URL_FORMAT =
            "host=auth\r\nurl=verify?reqtype=common_signcode_send&encoding=utf-8&source=180120&userid=%s&rsa_version=%s"
    }

    private var callBack: CallBack? = null

    fun getCallBack(): CallBack? = callBack

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    /** 请求发送验证码 */
    override fun request() {
        val url = String.format(SIGNCODE_SEND_URL_FORMAT, TradeProxy.getUserId(), RSAKeyManager.getInstance().getVersion())
        TradeRequestBuilder.createDefault()
            .setNetWorkTarget(4232, 1101, this, url)
            .sendInBackground()
    }

    override fun receive(struct: StuffBaseStruct?) {
        if (struct !is StuffResourceStruct || struct.buffer == null) {
            return
        }
        if (struct.type == 4) {
            val result = ParseResult()
            XmlUtils.parseXmlWithEncoding(ByteArrayInputStream(struct.buffer), result, "UTF-8")
            // A successful reply, or one whose type is not 4, produces no callback at all. Callers
            // therefore cannot wait for a success result.
            if (!TextUtils.equals(result.message, SUCCESS_CODE)) {
                callBack?.onResult(false, result.title)
            }
        }
    }
}
