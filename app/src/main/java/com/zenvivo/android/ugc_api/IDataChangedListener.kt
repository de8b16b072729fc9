/*
 * Listener told of each data change with its operation type and origin data, or of an error.
 */
package com.zenvivo.android.ugc_api

import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.OperationType

interface IDataChangedListener<T> {
    fun onDataChanged(data: T, type: OperationType, originData: Any?)

    fun onError(error: ErrorInfo)
}
