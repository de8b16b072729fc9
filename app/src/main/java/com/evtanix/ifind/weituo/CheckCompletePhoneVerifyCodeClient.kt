/*
 * Submits a user-entered verification code and, when the server accepts it, recovers four hidden
 * digits of the user's mobile number. A caller sets a CallBack and then calls sendVerifyCode. That
 * method encrypts the code with the key from RSAKeyManager, builds the request with the user id
 * and key version, and sends it with this object as the network target. The reply arrives in
 * receive, which parses the XML. It then decrypts the returned mobile field with the built-in key,
 * pulls out four digits and writes them into the stored phone number in place of "****". Results
 * reach the caller only through the callback, so nothing is reported while it is null.
 */
package com.evtanix.ifind.weituo

import Decoder.BASE64Decoder
import Decoder.BASE64Encoder

import android.text.TextUtils

import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.bean.parse.ParseResult
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.XmlUtils
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import com.evtanix.security.RSAWithPem
import com.evtanix.util.rsapublickey.RSAKeyManager

import java.io.ByteArrayInputStream
import java.net.URLEncoder
import java.util.regex.Pattern

class CheckCompletePhoneVerifyCodeClient(private val mCurrentPhoneNum: String) : NetWorkClinet {

    interface CallBack {
        /**
         * On success partialPhoneNum holds the four extracted digits, or "" when nothing could be
         * recovered. On failure it is always "".
         */
        fun onResult(success: Boolean, msg: String?, partialPhoneNum: String)
    }

    companion object {
        private const val SUCCESS_CODE = "0"

        /**
         * The placeholders are filled in order with the user id, the encrypted code and the RSA
         * key version. The \r\n separates the host line from the url line.
         */
        private const val VERIFY_URL_FORMAT =
            "host=auth\r\nurl=verify?reqtype=trade_mobile_get&encoding=utf-8&userid=%s&signcode=%s&rsa_version=%s"

        // 用于解密服务器返回号码的公钥
        private const val RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC93pRm6JAYKB3f2t+WO7MAl6gbHWFF/2wdRdwabMpCMcr72i/kK0GcG39/aO+z037quhw84wCsDlOo36C+uUcjAB/av4QhS4MNXqldZ9Lt08Drsy/gjoamldjie49bsQB8i1Wxv6hQ7XG4I+a2MMXskwfEdgiplNPXszV4DylbwQIDAQAB"
    }

    private var callBack: CallBack? = null

    fun getCallBack(): CallBack? = callBack

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    /** 提交验证码 */
    fun sendVerifyCode(verifyCode: String) {
        // A null result from encryption is reported as a failure and no request is sent.
        val encryptedCode = encryptVerifyCode(verifyCode)
        if (encryptedCode == null) {
            callBack?.onResult(false, HXCommonContext.getAppContext().getString(R.string.verify_phone_verify_failed), "")
            return
        }
        val url = String.format(
            VERIFY_URL_FORMAT,
            TradeProxy.getUserId(),
            encryptedCode,
            RSAKeyManager.getInstance().getVersion()
        )
        TradeRequestBuilder.createDefault()
            .setNetWorkTarget(4233, 1101, this, url)
            .send()
    }

    /** 使用 RSAKeyManager 提供的公钥对验证码进行加密 */
    private fun encryptVerifyCode(verifyCode: String): String? {
        // Returning null here makes sendVerifyCode report failure without sending any request.
        if (verifyCode.isEmpty()) {
            return null
        }
        val publicKey = RSAKeyManager.getInstance().getKey()
        if (TextUtils.isEmpty(publicKey)) {
            return null
        }
        return try {
            val rsa = RSAWithPem()
            rsa.loadPublicKey(publicKey)
            val key = rsa.getPublicKey()
            val encryptedBytes = rsa.encrypt(key, verifyCode.toByteArray())
            // The ciphertext is Base64-encoded and then URL-encoded with GBK so it can sit in the
            // query string as signcode.
            URLEncoder.encode(BASE64Encoder().d(encryptedBytes), "GBK")
        } catch (ex: Exception) {
            Log.printStackTrace(ex)
            null
        }
    }

    /**
     * Nothing is sent from here; sendVerifyCode is the only path that issues the request.
     */
    override fun request() {}

    override fun receive(struct: StuffBaseStruct?) {
        if (struct !is StuffResourceStruct || struct.buffer == null) {
            return
        }
        // Replies of any other type are dropped without a callback.
        if (struct.type == 4) {
            val result = ParseResult()
            XmlUtils.parseXmlWithEncoding(ByteArrayInputStream(struct.buffer), result, "UTF-8")
            if (TextUtils.equals(result.message, SUCCESS_CODE)) {
                var verifyCode = ""
                if (result.records.isNotEmpty()) {
                    val decryptedNumber = decryptPhoneNum(result.records[0]["mobile"])
                    verifyCode = extractCode(decryptedNumber)
                    if (verifyCode.isNotEmpty()) {
                        TradeProxy.getUserInfo()?.setWtPhoneNum(maskPhoneNum(mCurrentPhoneNum, verifyCode))
                    }
                }
                // Success is still reported when the record is missing or decryption fails, and in
                // that case verifyCode is "".
                callBack?.onResult(true, "", verifyCode)
            } else {
                callBack?.onResult(false, result.title, "")
            }
        }
    }

    /** 使用内置公钥对返回的手机号进行解密 */
    private fun decryptPhoneNum(data: String?): String {
        if (data == null || data.isEmpty()) {
            return ""
        }
        return try {
            val rsa = RSAWithPem()
            rsa.loadPublicKey(RSA_PUBLIC_KEY)
            val decryptedBytes = rsa.decrypt(rsa.getPublicKey(), BASE64Decoder().decodeBuffer(data))
            String(decryptedBytes)
        } catch (ex: Exception) {
            Log.printStackTrace(ex)
            ""
        }
    }

    /** 从解密后的结果中提取4位数字 */
    private fun extractCode(data: String): String {
        var result = ""
        // The greedy leading .* makes the group capture the last run of four digits. For example,
        // "13812345678" yields "5678". Input with no four consecutive digits yields "".
        val pattern = Pattern.compile(".*(\\d{4}).*")
        val matcher = pattern.matcher(data)
        if (matcher.matches()) {
            result = matcher.group(1)
        }
        return result
    }

    /** 将手机号中的 **** 替换为提取出的4位数字，若任意一方为空则返回原始手机号 */
    private fun maskPhoneNum(originPhoneNum: String?, extra: String?): String? {
        if (originPhoneNum.isNullOrEmpty() || extra.isNullOrEmpty()) {
            return originPhoneNum
        }
        // For example, "138****5678" with "1234" becomes "13812345678". Every "****" occurrence is
        // replaced, and a number without "****" is returned unchanged.
        return originPhoneNum.replace("****", extra)
    }
}
