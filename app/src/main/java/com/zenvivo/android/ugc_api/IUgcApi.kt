/*
 * Public contract for versioned user data: add, delete, modify, modifyProperty and query each take
 * RequestParams and an optional callback, and registered listeners hear of changes. @Keep stops
 * code shrinkers from removing or renaming it, and the flag of receiveVersionString defaults to
 * false.
 */
package com.zenvivo.android.ugc_api

import androidx.annotation.Keep
import com.zenvivo.android.ugc_api.model.RequestParams

@Keep
interface IUgcApi<T> {
    companion object {
        const val KEY: String = "IUgcApi"
    }

    val currentVersion: Long

    val currentData: T?

    fun add(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun delete(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun modify(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun modifyProperty(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun query(params: RequestParams<T>, callback: IDataCallback<T>?)

    fun receiveVersionString(version: Long, notifyWhenVersionEquals: Boolean = false)

    fun registerDataChangedListener(listener: IDataChangedListener<T>)

    fun unRegisterDataChangedListener(listener: IDataChangedListener<T>)
}
