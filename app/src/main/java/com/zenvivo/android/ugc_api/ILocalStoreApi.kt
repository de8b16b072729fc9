/*
 * Contract for a locally held data store that a business context configures. It exposes the
 * current version and data, applies a modify tagged with an operation type and origin data, and
 * answers queries for a given class. It passes changes to registered listeners through
 * notifyDataSetChanged, while notifyDataCenterDemote does nothing unless overridden.
 */
package com.zenvivo.android.ugc_api

import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.ErrorInfo
import com.zenvivo.android.ugc_api.model.OperationType
import com.zenvivo.android.ugc_api.model.RequestParams

interface ILocalStoreApi<T> {
    companion object {
        const val ILocalStoreApi = "ILocalStoreApi"
    }

    fun config(businessContext: BusinessContext): Boolean

    val currentVersion: Long

    val currentData: T?

    fun modify(
        params: RequestParams<T>,
        operationType: OperationType,
        originData: Any?,
        callback: IDataCallback<T>?
    )

    fun query(callback: IDataCallback<T>?, clazz: Class<*>)

    fun registerDataChangedListener(listener: IDataChangedListener<T>)

    fun unRegisterDataChangedListener(listener: IDataChangedListener<T>)

    fun notifyDataSetChanged(data: T, operationType: OperationType, originData: Any?)

    fun notifyDataCenterDemote(error: ErrorInfo) {
    }
}
