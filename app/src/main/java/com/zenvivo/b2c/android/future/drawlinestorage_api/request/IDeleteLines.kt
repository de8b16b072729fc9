/*
 * Requests deletion of lines by id within one code, market, period and page, reporting through a
 * typed callback.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

interface IDeleteLines<T> {
    fun deleteLines(
        code: String,
        market: String,
        ids: List<Long>,
        period: Int,
        page: String,
        callback: IResponseCallback<T>
    )
}
