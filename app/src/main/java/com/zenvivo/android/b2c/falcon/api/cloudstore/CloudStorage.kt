/*
 * Exposes three script-callable storage operations that bind this component to one cloud store and
 * then read or write keyed values through it. cloudStorage must succeed before getStorage or
 * setStorage, because both reach CloudDataSource only through the field it sets, and until then
 * they skip the request. Reads and writes choose a file name from the context and pass it with the
 * key to CloudDataSource. They then send its asynchronous result back to the script callback
 * through a shared adapter.
 */
package com.zenvivo.android.b2c.falcon.api.cloudstore

import androidx.annotation.Keep

import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.FalconSDK
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.ApiManager
import com.zenvivo.android.b2c.falcon.api.CallBackModel
import com.zenvivo.android.b2c.falcon.api.ErrorInfo
import com.zenvivo.android.b2c.falcon.api.FalconCallback
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import com.zenvivo.android.b2c.falcon.buildError
import com.zenvivo.android.b2c.falcon.checkKey

@FalconComponent("CloudStorage")
class CloudStorage : IFalconComponent {

    @Keep
    data class CloudStorageParam(var bizName: String?)

    @Keep
    data class GetStorageParam(var key: String?)

    @Keep
    data class SetStorageParam(val key: String?, val value: Any?)

    /**
     * Replaced on every successful cloudStorage call, so the most recent bizName wins for later
     * reads and writes on this instance.
     */
    private var cloudDataSource: CloudDataSource? = null

    private val keyIsNull = "key can not be null"

    @FalconApi
    fun cloudStorage(context: FalconContext, param: CloudStorageParam?, callback: FalconCallback) {
        // Non-internal contexts take the bizName from SDK config and ignore param, while internal
        // contexts must supply it, so a null param or a null bizName is reported as invalid
        // request data.
        val cloudStoreBizName: String?
        if (!ApiManager.isInternalContext(context)) {
            cloudStoreBizName = FalconSDK.config.cloudStoreBizName
                ?: return callback.resolve(
                    buildError(
                        ErrorInfo.INTERNAL_ERROR,
                        "CloudStoreBizName is not configured."
                    )
                )
        } else if (param == null) {
            return callback.resolve(buildError(ErrorInfo.JSAPI_INVALID_REQUEST_DATA, "bizName is required"))
        } else {
            cloudStoreBizName = param.bizName
                ?: return callback.resolve(
                    buildError(
                        ErrorInfo.JSAPI_INVALID_REQUEST_DATA,
                        "bizName is required"
                    )
                )
        }
        cloudDataSource = CloudDataSource(cloudStoreBizName)
        callback.resolve(ErrorInfo.OK)
    }

    @FalconApi
    fun getStorage(context: FalconContext, param: GetStorageParam?, callback: FalconCallback) {
        // Work continues only when checkKey yields a non-null key; a null param or null key stops
        // here without reaching CloudDataSource.
        param?.key?.checkKey(callback, keyIsNull)?.let { key ->
            cloudDataSource?.getValue(
                key,
                getFileName(context, key),
                cloudCallback(callback)
            )
        }
    }

    @FalconApi
    fun setStorage(context: FalconContext, param: SetStorageParam?, callback: FalconCallback) {
        param?.key?.checkKey(callback, keyIsNull)?.let { key ->
            cloudDataSource?.setValue(
                key,
                param?.value,
                getFileName(context, key),
                cloudCallback(callback)
            )
        }
    }

    private fun cloudCallback(callback: FalconCallback) =
        object : CloudDataSource.CloudStorageCallback {
            // A successful value reaches the script wrapped in a map under data, so a value of 5
            // arrives as {data=5}, while errors are passed on unchanged.
            override fun onSuccess(value: Any?) {
                callback.resolve(mapOf("data" to value))
            }

            override fun onError(errorInfo: CallBackModel) {
                callback.resolve(errorInfo)
            }

        }

    // In host-config mode all keys share the context's file; otherwise each key is its own file.
    private fun getFileName(context: FalconContext, key: String): String = if (!ApiManager.isInternalContext(context))
        context.getNamespace() ?: "" else key
}
