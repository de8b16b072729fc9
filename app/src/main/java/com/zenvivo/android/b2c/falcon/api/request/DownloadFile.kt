/*
 * Downloads a URL to a file for the JS side, using state inherited from RequestTask: url, method,
 * timeout, param, header, httpAdapter and isDestroyed. downloadFile copies the options from the JS
 * map into those fields, then download works out the target path and hands everything to
 * httpAdapter.download. The outcome reaches the JS callback through resolve in both cases: a map
 * with filePath on success, or a CallBackModel error. Because the options live in instance fields,
 * a later call overwrites the options of an earlier one on the same instance.
 */
package com.zenvivo.android.b2c.falcon.api.request

import android.net.Uri
import android.text.TextUtils
import com.didi.hummer.adapter.http.HttpCallback
import com.didi.hummer.adapter.http.HttpResponse
import com.google.gson.internal.LinkedTreeMap
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.file.FileSystemManager
import java.io.File

/**
 * JS端API：文件下载
 */
@FalconComponent("DownloadFile")
class DownloadFile : RequestTask() {

    /**
     * Overrides RequestTask's abort and only cancels the adapter, without calling super.
     */
    override
    /**
     * abort()
     * 取消当前的下载请求
     */
    @FalconApi
    fun abort() {
        httpAdapter.cancel()
    }

    /**
     * 文件下载
     * @param params  {
     *                    url: 下载接口URL,
     *                    method: HTTP请求方法,
     *                    header: HTTP请求头,
     *                    data: HTTP参数,
     *                    timeout: 超时时间,
     *                    filePath: 下载后存放文件路径
     *                  },
     * @param jsCallback 成功返回
     *         {
     *              filePath : 下载成功后的文件路径,
     *         },
     *         失败返回错误信息
     */
    @FalconApi
    fun downloadFile(context: FalconContext, params: Map<String, Any?>?, jsCallback: FalconCallback?) {
        // A null params map does nothing, and the callback is never invoked.
        if (params != null) {
            try {
                url = params["url"]?.toString()
                method = params["method"]?.toString()
                // A missing timeout becomes 0; a Number is truncated, so 3000.9 becomes 3000. A
                // non-number throws ClassCastException, which the catch below reports.
                timeout = (params["timeout"] as Number?)?.toInt() ?: 0
                // data and header must be LinkedTreeMap instances or null. Any other map type
                // fails the cast and ends in the catch.
                param = params["data"] as LinkedTreeMap<String, Any?>?
                header = params["header"] as LinkedTreeMap<String, Any?>?
                download(context, params["filePath"]?.toString(), jsCallback)
            } catch (e: Throwable) {
                // Any failure, including bad casts, is reported through resolve as INTERNAL_ERROR
                // rather than thrown back to the caller.
                jsCallback?.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, e.message))
            }
        }
    }

    /**
     * 文件下载
     *
     * @param context   FalconContext 实例
     * @param userFilePath 用户指定的文件存放路径，为空时使用 "fltemp://"；以分隔符结尾时追加 URL 中的文件名
     * @param c         FalconCallback 实例
     */
    private fun download(
        context: FalconContext,
        userFilePath: String?,
        c: FalconCallback?,
    ) {
        val uri = Uri.parse(url)
        val fileName = uri.lastPathSegment
        var filePath = (if (TextUtils.isEmpty(userFilePath)) "fltemp://" else userFilePath)!!
        if (filePath.endsWith(File.separator)) filePath += fileName
        // The download writes to the resolved path, but the callback reports the unresolved
        // filePath the caller used.
        val path = FileSystemManager.resolvePath(context, filePath)
        httpAdapter.download(
            path,
            url,
            method,
            timeout,
            header,
            param,
            object : HttpCallback<Any?> {

                override fun onResult(response: HttpResponse<Any?>?) {
                    // Once the task is destroyed, the result is dropped and the callback is never
                    // called.
                    if (isDestroyed.get()) return
                    // Only status 200 counts as success. Any other status, or a null response,
                    // yields an error message that starts with filePath.
                    if (response != null && response.status == 200) {
                        val resultMap = HashMap<String, String>()
                        resultMap["filePath"] = filePath
                        c?.resolve(resultMap)
                    } else {
                        c?.resolve(CallBackModel(ErrorInfo.INTERNAL_ERROR, "$filePath: ${response?.message}"))
                    }
                }
            },
            Any::class.java
        )
    }
}
