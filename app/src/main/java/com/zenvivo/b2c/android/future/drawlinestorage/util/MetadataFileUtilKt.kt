/*
 * Selects one metadata entry by period, with the page rule chosen by file type; a null receiver
 * gives null.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

internal fun <E : OriginalMeta> List<E>?.findMetadataForPeriod(
    period: String,
    fileType: DrawLineFileType
): E? = when (fileType) {
    // For FenshiKLine, an entry whose page is known is preferred. If none has a known page, the
    // first entry with that period is taken whatever its page.
    DrawLineFileType.FenshiKLine ->
        //优先通过page匹配，如果没有，再通过period匹配
        this?.find { BussinessUtil.isKnownPage(it.page) && it.period == period }
            ?: this?.find { it.period == period }

    // For CrossPeriod, both conditions must hold, otherwise null.
    DrawLineFileType.CrossPeriod ->
        //通过period和page匹配
        this?.find { it.period == period && BussinessUtil.isKnownPage(it.page) }
}
