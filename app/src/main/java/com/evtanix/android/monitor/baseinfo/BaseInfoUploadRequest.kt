/*
 * Encrypts the base-info JSON and posts it, retrying once on a transport failure. send draws a
 * fresh random AES key, encrypts that key with the RSA public key and the JSON with the AES key,
 * then wraps the ciphertext and ids in a BaseInfoRequestBean. It stamps the encrypted key and the
 * time on that bean and serializes it. buildRequest turns the JSON into a POST to the base-info
 * URL, and enqueue hands it to the lazily created OkHttp client and logs the outcome. Any step
 * that yields null ends the upload with an error log and sends no request.
 */
package com.evtanix.android.monitor.baseinfo

import com.evtanix.android.monitor.HXMonitorUrlManager
import com.evtanix.android.monitor.baseinfo.bean.BaseInfoRequestBean
import com.evtanix.android.monitor.baseinfo.bean.RequestParamBean
import com.evtanix.android.monitor.uploads.client.bean.BaseResponseBean
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.evtanix.android.monitor.utils.encrypt.HXAESEncryptUtils
import com.evtanix.android.monitor.utils.encrypt.HXRESAEncryptUtils
import com.evtanix.android.monitor.utils.request.OkHttpUtils
import com.evtanix.android.monitor.utils.request.callback.GSonCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.security.SecureRandom

private const val AES_TRANSFORMATION = "AES/CBC/PKCS5Padding"
private const val RSA_TRANSFORMATION = "RSA/None/PKCS1Padding"

private const val JSON_MEDIA_TYPE = "application/json;charset=utf-8"
/**
 * Name of the query parameter under which buildRequest attaches the hash id derived from uuid.
 */
private const val REQ_ID_KEY = "reqid"

private const val TAG = "Monitor.BaseInfo"

/**
 * Length of getAesKey's result in hex characters; half as many random bytes are drawn, because
 * each byte prints as two characters.
 */
private const val AES_KEY_LENGTH = 16

/**
 * 基础信息上传
 */
class BaseInfoUploadRequest(private val requestParam: RequestParamBean) {

    /**
     * Obtained from OkHttpUtils on first access through getClient2, then reused for this
     * instance's retry.
     */
    private val client: OkHttpClient by lazy {
        OkHttpUtils.getClient()
    }

    /**
     * Copies the ids and the digest from requestParam; aKey and logTime are left for send to fill
     * in.
     */
    private fun buildRequestBean(baseInfoEncrypt:String):BaseInfoRequestBean{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(baseInfoEncrypt), this, changeQuickRedirect, false, 41450, arrayOf<Class<*>>(String::class.java), BaseInfoRequestBean::class.java)
        if (result.isSupported) {
            return result.result as BaseInfoRequestBean
        }
        return BaseInfoRequestBean().apply {
            setContent(baseInfoEncrypt)
            appId = requestParam.appId
            uuid = requestParam.uuid
            keyId = requestParam.keyId
            baseMd5 = requestParam.md5
        }
    }

    /**
     * Returns null when the configured base-info URL cannot be parsed, and send then logs and
     * drops the upload.
     */
    private fun buildRequest(requestJson: String): Request? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(requestJson), this, changeQuickRedirect, false, 41452, arrayOf<Class<*>>(String::class.java), Request::class.java)
        if (result.isSupported) {
            return result.result as Request?
        }
        HXMonitorUrlManager.getInstance().getBaseInfoUrl().let { url ->
            return HttpUrl.parse(url)?.run {
                // Adds reqid computed from the same uuid that buildRequestBean puts in the body.
                newBuilder()
                    .addQueryParameter(REQ_ID_KEY, HXMonitorTools.generateHashId(requestParam.uuid))
                    .build()
            }?.run {
                // The serialized request bean becomes a UTF-8 JSON POST body.
                Request.Builder()
                    .url(this)
                    .post(
                        RequestBody.create(
                            MediaType.parse(JSON_MEDIA_TYPE),
                            requestJson
                        )
                    )
                    .build()
            }
        }
    }

    private fun getClient2(): OkHttpClient {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 41447, arrayOfNulls<Class<*>>(0), OkHttpClient::class.java)
        return if (result.isSupported) {
            result.result as OkHttpClient
        } else client
    }

    /**
     * enqueueAgain allows one resend: send passes true and the failure path resends with false, so
     * a request is tried at most twice.
     */
    private fun enqueue(request: Request, enqueueAgain: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(request, (if (enqueueAgain) 1 else 0).toByte()), this, changeQuickRedirect, false, 41449, arrayOf<Class<*>>(Request::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        getClient2().newCall(request).enqueue(object : GSonCallback<BaseResponseBean<Any>>() {
            override fun onFailure(e: Exception?) {
                if (PatchProxy.proxy(arrayOf<Any?>(e), this, changeQuickRedirect, false, 41454, arrayOf<Class<*>>(Exception::class.java), Void.TYPE).isSupported) {
                    return
                }
                HXMonitorLogger.logError(TAG,"enqueue->e${e?.message}")
                // Only transport failures reach here; a response whose isSuccess is false is just
                // logged in onResponse and never retried.
                if(enqueueAgain) {
                    enqueue(request, false)
                }
            }

            override fun onResponse(response: BaseResponseBean<Any>?) {
                if (PatchProxy.proxy(arrayOf<Any?>(response), this, changeQuickRedirect, false, 41455, arrayOf<Class<*>>(BaseResponseBean::class.java), Void.TYPE).isSupported) {
                    return
                }
                // A null response counts as a failure and logs a null code and message.
                if(response?.isSuccess==true){
                    HXMonitorLogger.logDebug(TAG, "enqueue->onSuccess")
                }else{
                    HXMonitorLogger.logError(TAG,"enqueue->fail, code:${response?.statusCode}, " +
                            "msg:${response?.statusMessage}")
                }
            }
        })
    }

    private fun getAesKey(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 41451, arrayOfNulls<Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Draws 8 bytes for a 16-character key, formatting each byte as two lowercase hex digits;
        // for example, a byte of -1 becomes ff and 10 becomes 0a.
        val keyBytes = ByteArray(AES_KEY_LENGTH / 2)
        SecureRandom().nextBytes(keyBytes)
        return keyBytes.joinToString("") { String.format("%02x", it) }
    }

    fun send(){
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 41448, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        HXMonitorLogger.logDebug(TAG,"start send base info")
        // A new key is drawn on each send; the retry in enqueue resends the same Request, so it
        // reuses this key and ciphertext.
        val aesKey = getAesKey()
        // The RSA step encrypts the bytes of the hex string itself, not the raw random bytes.
        val aesKeyEncrypt =
            HXRESAEncryptUtils.encrypt(aesKey.toByteArray(), requestParam.publicKey, RSA_TRANSFORMATION)
        if(aesKeyEncrypt == null){
            HXMonitorLogger.logError(TAG,"request->aesKeyEncrypt == null")
            return
        }
        val base64 =
            HXAESEncryptUtils.encrypt(requestParam.baseInfo?.toByteArray(), aesKey, AES_TRANSFORMATION)
        // A null from either encryption helper stops the upload before any request bean or HTTP
        // request is built.
        if(base64 == null){
            HXMonitorLogger.logError(TAG,"request->aes encrypt error,base64 == null")
            return
        }

        var requestBean = buildRequestBean(base64)
        // aKey and logTime are set after buildRequestBean, so they are present in the JSON
        // serialized next.
        requestBean.aKey = aesKeyEncrypt
        requestBean.logTime = HXMonitorTools.getCurrentTime()

        val requestJson = HXGsonUtils.toJson(requestBean)
        val request = buildRequest(requestJson)
        // A null request means the URL failed to parse, and nothing is enqueued.
        if(request!=null){
            enqueue(request, true)
        }else{
            HXMonitorLogger.logError(TAG,"request->create request == null")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
