/*
 * Callback for modify results: a string list, or an ErrorInfo.
 */
package com.zenvivo.android.config_cloud_api

import com.zenvivo.android.ugc_api.model.ErrorInfo

interface BizConfigDataCallback {
    fun onData(data: List<String>)

    fun onError(error: ErrorInfo)
}
