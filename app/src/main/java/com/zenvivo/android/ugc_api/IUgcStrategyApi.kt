/*
 * Strategy contract with the same five data operations as IUgcApi, each taking RequestParams and
 * an optional callback, plus a config method that takes a BusinessContext and returns a Boolean.
 */
package com.zenvivo.android.ugc_api

import androidx.annotation.Keep
import com.zenvivo.android.ugc_api.model.BusinessContext
import com.zenvivo.android.ugc_api.model.RequestParams

@Keep
interface IUgcStrategyApi<T> {
    fun config(businessContext: BusinessContext): Boolean

    fun add(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun delete(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun modify(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun modifyProperty(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun query(params: RequestParams<T>, callback: IDataCallback<T>?)
}
