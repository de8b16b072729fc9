/*
 * Sends new lines for one code, market, period and page. The implementer chooses the result type
 * T, and the outcome arrives through IResponseCallback.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine

interface IAddLines<T> {
    fun addLines(
        code: String,
        market: String,
        period: Int,
        page: String,
        lines: List<LocalBaseLine>,
        callback: IResponseCallback<T>
    )
}
