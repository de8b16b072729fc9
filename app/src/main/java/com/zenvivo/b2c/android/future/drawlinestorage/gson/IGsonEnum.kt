/*
 * Supplies the string that GsonEnumTypeAdater writes and matches for an enum constant.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.gson

interface IGsonEnum {
    fun value(): String?
}
