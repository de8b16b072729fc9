/*
 * Drops the last character of a StringBuilder or StringBuffer in place and returns the same
 * object, so calls can be chained; an empty one is returned unchanged.
 */
@file:JvmName("StringExtKt")

package com.evtanix.android.base_common_utils.ext

fun StringBuilder.removeLastCharFromBuilder() :StringBuilder{
    if (length > 0) {
        deleteCharAt(length - 1)
        return this
    } else {
        return this
    }

}

fun StringBuffer.removeLastCharFromBuffer() :StringBuffer{
    if (length > 0) {
        deleteCharAt(length - 1)
        return this
    } else {
        return this
    }

}
