/*
 * Fetches lines by id for a code and market. Unlike add and delete, it takes no period or page.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback

interface IDownLoadLines<T> {
    fun downloadLines(
        code: String,
        market: String,
        lineIds: List<Long>,
        callback: IResponseCallback<T>
    )
}
