/*
 * Uploads one audio chunk as multipart form data (the file bytes, its index and any extra text
 * fields) and reports whether the server answered with code 1. uploadPart builds the same fields
 * twice, as an OkHttp RequestBody and as an Apache MultipartEntity, puts both on one
 * HttpRequestModel and passes it to requestDirect on a RequestCtrl. Controllers are kept in a map
 * by request key, and every part upload uses the same key, so each call stops the previous
 * controller's request before reusing it. releaseAll stops and drops every cached controller.
 */
package com.evtanix.ifind.hxrecord.upload.request

import androidx.collection.ArrayMap

import com.evtanix.ifind.hxrecord.base.PublicInterface
import com.evtanix.ifind.hxrecord.bean.AudioUploadBean
import com.evtanix.ifind.hxrecord.upload.FileResult
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.ifind.tool.util.gson.KeepNotProguard
import com.evtanix.request.ctrl.RequestCtrl
import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.NewBaseResponseModel
import com.squareup.moshi.JsonClass

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.apache.http.entity.mime.MultipartEntity
import org.apache.http.entity.mime.content.ByteArrayBody
import org.apache.http.entity.mime.content.StringBody

class UploadAIRequestManager {

    companion object {
        private const val partUploadKey = "request_part_upload"
    }

    /**
     * Returns the controller cached under key, creating and storing one on first use. An existing
     * controller has stopRequest called before it is returned, so a new upload on the same key
     * cuts off the earlier one. This is synchronized with releaseAll so the map is not changed
     * from two threads at once.
     */
    @Synchronized
    private fun obtainRequestCtrl(key: String): RequestCtrl {
        var rtn: RequestCtrl? = null
        if (requestCtrls.containsKey(key)) {
            rtn = requestCtrls[key]
        }
        if (rtn == null) {
            rtn = RequestCtrl()
            requestCtrls[key] = rtn
        } else {
            rtn.stopRequest()
        }
        return rtn
    }

    /**
     * Controllers by request key. Only partUploadKey is used here, so the map holds at most one
     * entry.
     */
    private var requestCtrls = ArrayMap<String, RequestCtrl>()

    /**
     * 上传音频分片
     */
    fun uploadPart(
        fileResult: FileResult?,
        uploadBean: AudioUploadBean
    ): Boolean {
        val requestKey = partUploadKey
        val requestCtrl = obtainRequestCtrl(requestKey)

        // A null fileResult leaves data and index null. Both builders then return null and the
        // call returns false below.
        val data: ByteArray?
        val index: Int?
        if (fileResult == null) {
            data = null
            index = null
        } else {
            data = fileResult.data
            index = fileResult.index
        }
        val entity = buildFileEntity(data, index, uploadBean)
        val body = buildRequestBody(
            data,
            index,
            uploadBean
        )
        // With no chunk bytes nothing is sent, and the upload counts as failed.
        if (data == null) {
            return false
        }
        //okhttp 请求方式
        val model = HttpRequestModel()
        model.urlStr = uploadBean.uploadUrl
        model.requestBody = body
        val response: Any?
        //httpclient 请求方式
        model.cookie = PublicInterface.getAppInfo()
        model.timeout = 60000
        model.entity = entity
        // The reply is handled only when it is a String. Any other type, including null, counts as
        // failure.
        response = requestCtrl.requestDirect<Any>(model)
        if (response is String) {
            val result = parseUploadResponse(response)
            // Success requires the parsed code to be exactly 1. A null parse result gives a null
            // code and so false.
            val isCodeAvailable = result?.code == 1
            return if (isCodeAvailable) {
                true
            } else {
                false
            }
        } else {
            return false
        }
    }

    /**
     * Adds a "file" part named uploadBean.name holding the raw bytes, an "index" part as decimal
     * text, and then each extras entry as a text field. It returns null when data or index is
     * missing or index is negative, for example index -1.
     */
    private fun buildRequestBody(
        data: ByteArray?,
        index: Int?,
        uploadBean: AudioUploadBean
    ): RequestBody? {
        if (index == null || data == null || index < 0) {
            return null
        }
        val fileName = uploadBean.name
        val fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), data)
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", fileName, fileRequestBody)
            .addFormDataPart("index", index.toString())
        val extras = uploadBean.extras
        if (extras != null) {
            for ((key, value) in extras) {
                builder.addFormDataPart(key, value)
            }
        }
        return builder.build()
    }

    /**
     * 解析 string data
     */
    private fun parseUploadResponse(response: String): UploadFileResponseModel? =
        GsonUtil.fromJson(response, UploadFileResponseModel::class.java)

    /**
     * Carries the same fields as buildRequestBody, with text parts in the platform default
     * charset. If a StringBody throws UnsupportedEncodingException, the stack trace is printed and
     * the entity is returned with the parts already added, which always includes "file".
     */
    private fun buildFileEntity(
        data: ByteArray?,
        index: Int?,
        uploadBean: AudioUploadBean
    ): MultipartEntity? {
        if (index == null || data == null || index < 0) {
            return null
        }
        val fileName = uploadBean.name
        val entity = MultipartEntity()
        val fileBody = ByteArrayBody(data, fileName)
        entity.addPart("file", fileBody)
        try {
            val indexStringBody = StringBody(index.toString(), Charset.defaultCharset())
            entity.addPart("index", indexStringBody)
            val extras = uploadBean.extras
            if (extras != null) {
                for ((key, value) in extras) {
                    entity.addPart(key, StringBody(value, Charset.defaultCharset()))
                }
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return entity
    }

    /**
     * Stops every cached controller and empties the map. A later uploadPart then creates a fresh
     * controller.
     */
    @Synchronized
    fun releaseAll() {
        for ((_, value) in requestCtrls) {
            value.stopRequest()
        }
        requestCtrls.clear()
    }

    /**
     * Upload reply shape whose fields code, data, msg, subCode and subMsg are read by the adapter
     * in the next file.
     */
    @JsonClass(generateAdapter = true)
    @KeepNotProguard
    class UploadFileResponseModel : NewBaseResponseModel<String>()

}
