/*
 * Row window given by startRowIndex and count. Equality compares both fields, and the hash is
 * 31*startRowIndex+count, so Range(2, 5) hashes to 67.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

data class Range(
    val startRowIndex: Int,
    val count: Int): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Range) return false

        if (startRowIndex != other.startRowIndex) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startRowIndex
        result = 31 * result + count
        return result
    }
}
