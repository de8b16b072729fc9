/*
 * Validates line IDs and data lists: an ID must be a Long other than "0", and a list needs a
 * non-empty element.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

object BaseLineFileUtil {
    const val defaultLineId = "0"

    fun isInvalidLineId(lineId: String?) = lineId.isNullOrEmpty()
            || lineId == defaultLineId
            || lineId.toLongOrNull() == null

    fun isAllBlank(data: List<String>?) = data.isNullOrEmpty() || data.all { it.isNullOrEmpty() }
}
