/*
 * Result callback that carries versioned data, an error or completion; onData does nothing unless
 * overridden.
 */
package com.zenvivo.android.ugc_api

import com.zenvivo.android.ugc_api.model.ErrorInfo

interface IDataCallback<in T> {
    fun onData(data: T, version: Long) {
    }

    fun onError(error: ErrorInfo)

    fun onComplete()
}
