/*
 * Drives the server side of an audio upload: it gets an upload id, sends each piece of the file as
 * a multipart post, asks whether every piece has arrived, and deletes an upload. Each kind of
 * request has its own RequestCtrl, cached in ctrlMap under a fixed key. Getting a controller stops
 * whatever that kind of request was still doing, so a new call replaces the previous one of the
 * same kind. The id, part and check calls read the return value of requestDirect and hand a parsed
 * result back to the caller. The delete call reports through a listener. Replies are parsed from
 * JSON into MapResponseModel, errors are shown as toasts, and releaseAll stops and forgets every
 * controller.
 */
package com.evtanix.ifind.hxrecord.upload.request

import android.text.TextUtils
import android.util.Log

import androidx.collection.ArrayMap

import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.hxrecord.R
import com.evtanix.ifind.hxrecord.base.PublicInterface
import com.evtanix.ifind.hxrecord.bean.AudioUploadBean
import com.evtanix.ifind.hxrecord.upload.FileResult
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.inter.OnRequestFinishListener
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.MapResponseModel

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.apache.http.entity.mime.MultipartEntity
import org.apache.http.entity.mime.content.ByteArrayBody
import org.apache.http.entity.mime.content.StringBody

/**
 * @desc 音频上传相关的请求管理类
 */
class UploadRequestManager {
    companion object {

        /**
         * Keys under which each request kind keeps its controller in ctrlMap; deleteUploadKey is
         * also the request key passed to startRequest.
         */
        private const val uploadIdKey: String = "request_upload_id"
        private const val partUploadKey: String = "request_part_upload"
        private const val checkUploadKey: String = "request_check_upload"
        private const val deleteUploadKey: String = "request_delete_upload"

        /**
         * Names read from a reply's data map: lack is a comma-separated list of missing piece
         * numbers, id is the new upload id.
         */
        private const val lackKey: String = "lack"
        private const val idKey: String = "id"

    }

    /**
     *@desc 检验文件是否上传完成返回的结果bean
     */
    class UploadCheckResult {
        /**
         * success stays false when no String reply came back; otherwise checkUploadComplete
         * decides it from errno and lackList.
         */
        var success: Boolean = false
        var errno: Int = 0
        /**
         * Sorted piece numbers the server reports as missing; null when the reply carried no lack
         * string.
         */
        var lackList: List<Int>? = null
    }

    private val ctrlMap: ArrayMap<String, RequestCtrl> = ArrayMap()

    @Synchronized
    private fun getCtrl(key: String): RequestCtrl {
        // Reuses an existing controller after stopping it; for example, a second uploadPart call
        // stops the first one's request before sending its own.
        var ctrl = if (ctrlMap.containsKey(key)) ctrlMap[key] else null
        if (ctrl == null) {
            ctrl = RequestCtrl()
            ctrlMap.put(key, ctrl)
        } else {
            ctrl.stopRequest()
        }
        return ctrl
    }

    /**
     * 根据FileResult组装分片上传的MultipartEntity
     */
    private fun buildAudioEntity(data: ByteArray?, index: Int?, uploadBean: AudioUploadBean): MultipartEntity? {
        // A null return leaves the model without an entity; order must be zero or more.
        if (index == null || data == null || index < 0) {
            return null
        }
        val multipartEntity = MultipartEntity()
        // An extension of mp3 gives the file name audio.mp3.
        val fileName = "audio.${uploadBean.fileExtension}"
        multipartEntity.addPart("audio", ByteArrayBody(data, fileName))
        try {
            multipartEntity.addPart("order", StringBody(index.toString(), Charset.defaultCharset()))
            multipartEntity.addPart("id", StringBody(uploadBean.id, Charset.defaultCharset()))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return multipartEntity
    }

    /**
     * 根据FileResult组装分片上传的RequestBody
     */
    private fun buildAudioRequestBody(data: ByteArray?, index: Int?, uploadBean: AudioUploadBean): RequestBody? {
        if (index == null || data == null || index < 0) {
            return null
        }
        val fileName = "audio.${uploadBean.fileExtension}"
        // Carries the same three form fields as buildAudioEntity, as an OkHttp multipart form.
        val audioBody = RequestBody.create(MediaType.parse("audio/*"), data)
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("audio", fileName, audioBody)
            .addFormDataPart("order", index.toString())
            .addFormDataPart("id", uploadBean.id)
            .build()
    }

    /**
     * 请求上传声音id
     */
    fun requestUploadId(uploadBean: AudioUploadBean): String? {
        val requestCtrl = getCtrl(uploadIdKey)
        val requestModel = HttpRequestModel()
        // Endpoint comes from config; the request waits up to 5 seconds.
        requestModel.urlStr = PublicInterface.getConfigValue("record_upload_init")
        requestModel.cookie = PublicInterface.getAppInfo()
        requestModel.timeout = 5*1000
        requestModel.addPostParam("title", uploadBean.name)
        // The device's current time, sent as text in the format yyyy-MM-dd HH:mm:ss.
        requestModel.addPostParam("localTime", HexinUtils.formatTimestamp(System.currentTimeMillis().toString(), "yyyy-MM-dd HH:mm:ss", true))
        requestModel.addPostParam("duration", uploadBean.duration.toString())
        val result = requestCtrl.requestDirect<Any>(requestModel)
        if (result is String) {
            val response = parseResponse(result)
            if (isResponseOk(response)) {
                // Only a String id is returned; an id of any other JSON type yields null.
                val id = response?.data?.get(idKey) as? String
                return id
            }
        }
        return null
    }

    /**
     * 上传分片
     */
    fun uploadPart(result: FileResult?, uploadBean: AudioUploadBean): Boolean {
        val requestCtrl = getCtrl(partUploadKey)
        val data = result?.data
        val index = result?.index
        // The controller has already been stopped by getCtrl before this check, so a null piece
        // still stops an earlier part upload.
        if (data == null) {
            return false
        }
        val entity = buildAudioEntity(data, index, uploadBean)
        val body = buildAudioRequestBody(data, index, uploadBean)

        val requestModel = HttpRequestModel()
        requestModel.urlStr = PublicInterface.getConfigValue("record_mp3_pieces_upload")
        requestModel.cookie = PublicInterface.getAppInfo()
        requestModel.timeout = 60*1000
        requestModel.entity = entity
        requestModel.requestBody = body
        val requestResult = requestCtrl.requestDirect<Any>(requestModel)
        if (requestResult is String) {
            val partResponse = parseResponse(requestResult)
            // Accepted only when errno is present and zero or more; unlike isResponseOk, a failure
            // shows no toast.
            return partResponse?.errno?.toInt()?.let { it >= 0 } ?: false
        }
        return false
    }

    /**
     * Asks the server whether every piece of uploadBean.id has arrived: status is 1 or 0 from
     * isUpdateSuccess, noteType is always 2, and the request waits up to 120 seconds.
     */
    fun checkUploadComplete(isUpdateSuccess: Boolean, uploadBean: AudioUploadBean, totalParts: Int): UploadCheckResult {
        val uploadCheckResult = UploadCheckResult()
        val ctrl = getCtrl(checkUploadKey)
        val requestModel = HttpRequestModel()
        requestModel.urlStr = PublicInterface.getConfigValue("record_mp3_check_complete-new")
        requestModel.cookie = PublicInterface.getAppInfo()
        requestModel.timeout = 120*1000
        requestModel.addPostParam("id", uploadBean.id)
        requestModel.addPostParam("status", if (isUpdateSuccess) "1" else "0")
        requestModel.addPostParam("totalNum", totalParts.toString())
        requestModel.addPostParam("type", uploadBean.fileExtension)
        requestModel.addPostParam("noteType", "2")
        val result = ctrl.requestDirect<Any>(requestModel)
        if (result is String) {
            val checkResponse = parseResponse(result)
            // Any parsed reply counts as success at first. It is cleared only when errno is
            // negative and nothing is missing. So errno -1 with lack "3,5" keeps success true with
            // lackList [3, 5], and the caller can resend those pieces.
            uploadCheckResult.success = checkResponse != null
            val lacks: List<String>? = (checkResponse?.data?.get(lackKey) as? String)?.split(",")
            uploadCheckResult.lackList = parseLackList(lacks)
            val errno = checkResponse?.errno?.toInt() ?: -1
            val lackList: List<Int> = uploadCheckResult.lackList ?: emptyList()
            if (errno < 0 && lackList.isEmpty()) {
                uploadCheckResult.success = false
                checkResponse?.error?.let {
                    showToast(it)
                }
            }
        }
        return uploadCheckResult
    }

    /**
     * Keeps only entries made of digits and sorts them: "5,2,x" gives [2, 5] and logs x. An empty
     * lack string splits into one empty entry, so the result is an empty list.
     */
    private fun parseLackList(lacks: List<String>?): List<Int>? {
        return lacks?.let {
            val intList = ArrayList<Int>()
            it.forEach { lack->
                if (!TextUtils.isEmpty(lack) && TextUtils.isDigitsOnly(lack)) {
                    intList.add(lack.toInt())
                } else {
                    Log.e("AudioUploadManager", "ReadFileThread readLack: lack is not string !!! lack = $lack")
                }
            }
            intList.sort()
            return@let intList
        }
    }

    /**
     * Runs asynchronously through startRequest. An HTTP code other than 200, or a reply that is
     * not a String, shows a retry toast. The listener is called in every case, with success set
     * only when isResponseOk accepts the reply.
     */
    fun deleteUpload(uploadBean: AudioUploadBean, requestFinishListener: OnRequestFinishListener) {
        val requestCtrl = getCtrl(deleteUploadKey)
        val requestModel = HttpRequestModel()
        requestModel.urlStr = PublicInterface.getConfigValue("record_note_delete_note")
        requestModel.cookie = PublicInterface.getAppInfo()
        requestModel.timeout = 5*1000
        var url = requestModel.urlStr
        // The id fills any format placeholder in the configured URL. With no placeholder, format
        // ignores the extra argument and the URL stays unchanged.
        url = url.format(uploadBean.id)
        requestModel.urlStr = url
        requestModel.addPostParam("id", uploadBean.id)
        requestCtrl.startRequest(deleteUploadKey, requestModel, { requestKey, result, httpCode->
            var success = false
            if (httpCode != 200 || result !is String) {
                showRetryTip()
            } else {
                val response = parseResponse(result)
                success = isResponseOk(response)
            }
            requestFinishListener.onRequestFinish(requestKey, success, httpCode)
        }, null)
    }

    fun parseResponse(string: String): MapResponseModel? {
        return GsonUtil.fromJsonClass(string, MapResponseModel::class.java)
    }

    /**
     * A reply is OK when errno is zero or more. A missing errno counts as -1, so the reply fails
     * and its error text is toasted. A null reply fails without a toast.
     */
    fun isResponseOk(response: MapResponseModel?): Boolean {
        if (response != null) {
            val errno = response.errno?.toInt() ?: -1
            if (errno >= 0) {
                return true
            } else {
                ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), response.error, 2000)
            }
        }
        return false
    }

    private fun showRetryTip() {
        // Reads the retry message from app resources through the application context.
        val tip = HXCommonContext.getAppContext().resources.getString(R.string.strategy_request_error_try)
        showToast(tip)
    }

    private fun showToast(tip: String) {
        // Posts the toast to the main thread with duration 2000, so worker threads can call it.
        ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(), tip, 2000)
    }

    @Synchronized
    fun releaseAll() {
        ctrlMap.forEach {
            it.value.stopRequest()
        }
        ctrlMap.clear()
    }

}
