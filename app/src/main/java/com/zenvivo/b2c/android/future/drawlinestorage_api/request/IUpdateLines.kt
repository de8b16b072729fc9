/*
 * Sends edited lines together with a list of line version strings. Here page comes before period,
 * the reverse of the order in add and delete.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine

interface IUpdateLines<T> {
    fun updateLines(
        code: String,
        market: String,
        page: String,
        period: Int,
        lines: List<LocalBaseLine>,
        lineVersions: List<String>,
        callback: IResponseCallback<T>
    )
}
