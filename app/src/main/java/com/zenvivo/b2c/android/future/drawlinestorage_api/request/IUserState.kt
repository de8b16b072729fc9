/*
 * Fetches the user state and delivers the outcome through IResponseCallback.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

interface IUserState<T> {
    fun fetchUserState(callback: IResponseCallback<T>)
}
