/*
 * Sends a message to a configured endpoint as gzip-compressed, AES-encrypted text inside a JSON
 * body, with the AES key itself RSA-encrypted. post drives the whole path: it makes a fresh key,
 * compresses and encrypts the message, and fills a subclass-built RequestBean with config values.
 * It then enqueues a JSON POST on the OkHttp client. Each failure before the network step reports
 * through the callback's onError and returns early. The network result arrives later through the
 * GSonCallback.
 */
package com.evtanix.android.monitor.uploads.client

import com.evtanix.android.monitor.uploads.client.bean.BaseResponseBean
import com.evtanix.android.monitor.uploads.client.bean.RequestBean
import com.evtanix.android.monitor.utils.HXGZipUtils
import com.evtanix.android.monitor.utils.HXGsonUtils
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.utils.HXMonitorTools
import com.evtanix.android.monitor.utils.encrypt.HXAESEncryptUtils
import com.evtanix.android.monitor.utils.encrypt.HXRESAEncryptUtils
import com.evtanix.android.monitor.utils.request.OkHttpUtils
import com.evtanix.android.monitor.utils.request.callback.GSonCallback
import com.evtanix.android.monitor.utils.request.exception.EncryptErrorException
import com.evtanix.android.monitor.utils.request.exception.ServerErrorException
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.security.SecureRandom

abstract class UploadClient(private val config: IUploadClientConfig) : IUploadClient {
    /**
     * Obtained once at construction from OkHttpUtils and shared by every post from this instance.
     */
    private var httpClient: OkHttpClient?

    init {
        httpClient = OkHttpUtils.getOkHttpClient()
    }

    // AES key: 16 random characters, generated anew for each upload
    private val aesKey: String
        get() {
            // Each of the 16 positions draws nextInt(62), an index from 0 to 61 into
            // AES_KEY_CHARS, so every read of aesKey returns an independent string.
            val builder = StringBuilder(AES_KEY_LENGTH)
            for (i in 0 until AES_KEY_LENGTH) {
                builder.append(AES_KEY_CHARS[SECURE_RANDOM.nextInt(AES_KEY_CHARS.length)])
            }
            return builder.toString()
        }

    /**
     * Returns null when HttpUrl.parse rejects config.url; otherwise the JSON is POSTed to that URL
     * with a reqid query parameter built from the uuid.
     */
    private fun buildRequest(json: String): Request? {
        val httpUrl = HttpUrl.parse(config.url)
        httpUrl?.let {
            val keyIdHash = HXMonitorTools.generateHashId(config.getUuid())
            val url = it.newBuilder()
                    .addQueryParameter(REQ_ID_KEY, keyIdHash)
                    .build()
            val requestBody = RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), json)
            return Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build()
        }
        return null
    }

    /**
     * Subclasses choose the bean type for the encrypted text; post sets the shared fields after
     * this returns, overwriting any the subclass set.
     */
    abstract fun createRequestBean(messages: String): RequestBean

    private fun zipAndEncrypt(message: String, aesKey: String): String? {
        val zipBytes = HXGZipUtils.compress(message.toByteArray(charset("utf-8")))
        // A null or empty gzip result yields null, which post turns into an EncryptErrorException.
        return if (zipBytes != null && !zipBytes.isEmpty())
            HXAESEncryptUtils.encrypt(zipBytes, aesKey, AES_TRANSFORMATION)
        else null
    }

    /**
     * Posts only when the config supplies a user-info md5; when it is null, neither the send nor
     * any callback happens.
     */
    override fun upload(message: String, callback: IUploadCallback) {
        val baseMd5 = config.getUserInfoMd5()
        baseMd5?.let {
            post(message, it, callback)
        }
    }

    override fun post(message: String, userInfoMd5: String?, callback: IUploadCallback) {
        HXMonitorLogger.logDebug(TAG, "start upload message")
        // Read once into a local because every read of the property makes a new key; the
        // RSA-wrapped key and the AES encryption below must use the same one.
        val aesKey = aesKey
        // the AES key travels RSA-encrypted with the configured public key
        val aKeyEncrypt = HXRESAEncryptUtils
                .encrypt(aesKey.toByteArray(charset("utf-8")), config.getPublicKey(), RSA_TRANSFORMATION)
        if (aKeyEncrypt == null) {
            callback.onError(
                    EncryptErrorException("post->aesKeyEncrypt == null"))
            return
        }
        // When null, onError fires and nothing is sent.
        val messageEnText = zipAndEncrypt(message, aesKey)
        if (messageEnText == null) {
            callback.onError(
                    EncryptErrorException("post->zipAndEncrypt fail"))
            return
        }
        // Fields are set after creation so every bean type carries the same app, key, uuid, md5
        // and wrapped-key values.
        val requestBean = createRequestBean(messageEnText)
        requestBean.appId = config.getAppId()
        requestBean.keyId = config.getKeyId()
        requestBean.uuid = config.getUuid()
        // Taken from the caller rather than the config, so post can send an md5 other than the
        // configured one.
        requestBean.baseMd5 = userInfoMd5
        requestBean.aKey = aKeyEncrypt
        requestBean.logTime = HXMonitorTools.getCurrentTime()
        val requestJson = HXGsonUtils.toJson(requestBean)
        val request = buildRequest(requestJson)
        if (request == null) {
            HXMonitorLogger.logError(TAG, "post -> request == null")
            callback.onError(
                    ServerErrorException("post request == null"))
            return
        }
        // The request runs asynchronously; post returns before any result, and the outcome reaches
        // the caller only through the GSonCallback below.
        val call = httpClient?.newCall(request)
        call?.enqueue(object : GSonCallback<BaseResponseBean<Any>>() {

            override fun onFailure(e: Exception) {
                callback.onError(e)
            }

            // A non-success body becomes a ServerErrorException carrying the status; for example,
            // code 500 with message busy gives "request failed, code:500, message:busy". A null
            // body gives "response == null".
            override fun onResponse(response: BaseResponseBean<Any>?) {
                if (response != null && response.isSuccess) {
                    callback.onSuccess()
                } else if (response != null) {
                    callback.onError(
                            ServerErrorException("request failed, code:" + response.statusCode + ", message:" + response.statusMessage))
                } else {
                    callback.onError(
                            ServerErrorException("response == null"))
                }
            }
        })
    }


    companion object {
        private const val TAG = "Monitor.UploadClient"
        private const val REQ_ID_KEY = "reqid"
        private const val JSON_CONTENT_TYPE = "application/json;charset=utf-8"
        private const val RSA_TRANSFORMATION = "RSA/None/PKCS1Padding"
        private const val AES_TRANSFORMATION = "AES/CBC/PKCS5Padding"
        /**
         * The characters in AES_KEY_CHARS are all ASCII, so a 16-character key is 16 bytes in
         * UTF-8.
         */
        private const val AES_KEY_LENGTH = 16
        private const val AES_KEY_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        /**
         * One shared SecureRandom supplies every key character across all instances.
         */
        private val SECURE_RANDOM = SecureRandom()
    }
}
