/*
 * Asks for count new ids and delivers them through the callback.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

interface IRequestId<T> {
    fun requestIds(count: Int, callBack: IResponseCallback<T>)
}
