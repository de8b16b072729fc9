/*
 * Uploads a local file through the HTTP adapter, reusing the property setters inherited from
 * RequestTask. uploadFile() reads its settings from a plain map and assigns url before header, so
 * the inherited cookie check sees the new address. upload() then resolves the file path and calls
 * the adapter's upload with the same url, method, timeout, header and param. Results return on the
 * callback unless isDestroyed is set.
 */
package com.zenvivo.android.b2c.falcon.api.request

import android.net.Uri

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

@FalconComponent("UploadFile")
class UploadFile : RequestTask() {

    @FalconApi
    override fun abort() {
        httpAdapter.cancel()
    }

    @FalconApi
    fun uploadFile(context: FalconContext, params: Map<String, Any?>?, jsCallback: FalconCallback?) {
        // A null map returns at once, and the callback is never invoked.
        val init = params ?: return
        url = init["url"]?.toString()
        method = init["method"]?.toString()
        // Any Number is accepted and truncated to Int, e.g. 3000.9 becomes 3000. A missing value
        // becomes 0, which the setter turns into 60000.
        timeout = (init["timeout"] as Number?)?.toInt() ?: 0
        param = init["data"] as LinkedTreeMap<String, Any?>?
        header = init["header"] as LinkedTreeMap<String, Any?>?

        upload(context, init["filePath"]?.toString(), jsCallback)
    }

    private fun upload(context: FalconContext, filePath: String?, jsCallback: FalconCallback?) {
        val uri = Uri.parse(url)
        val newPath = uri.lastPathSegment
        var userFilePath = filePath ?: ""

        if (userFilePath.isEmpty()) {
            userFilePath = "fltemp://"
        }

        // 路径为目录时，以url的最后一段作为文件名
        if (userFilePath.endsWith(File.separator)) {
            userFilePath += newPath
        }

        val localFilePath = FileSystemManager.resolvePath(context, userFilePath)
        httpAdapter.upload(
            localFilePath,
            url,
            method,
            timeout,
            header,
            param,
            object : HttpCallback<Any?> {
                override fun onResult(response: HttpResponse<Any?>?) {
                    if (isDestroyed.get()) return
                    if (response?.status == 200) {
                        jsCallback?.resolve(response.data)
                    } else {
                        jsCallback?.resolve(
                            CallBackModel(
                                ErrorInfo.INTERNAL_ERROR,
                                "$userFilePath: ${response?.message}"
                            )
                        )
                    }
                }
            },
            Any::class.java
        )
    }
}
