/*
 * Gson-mapped version record of a line, whose sorting, equality and hashing look only at lineId,
 * so two records that differ only in version or source count as the same.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata

import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * 线的版本信息， 仅按 lineId 比较和判等
 */
data class LineVersion(
    @SerializedName("line_id")
    var lineId: Long,

    @SerializedName("version")
    val version: String = "",

    @SerializedName("source")
    val source: Int = 1,
) : Comparable<LineVersion>, Comparator<LineVersion> {
    override fun compare(o1: LineVersion?, o2: LineVersion?): Int {
        if (o1 == null && o2 == null) return 0
        if (o1 == null) return -1
        if (o2 == null) return 1
        // Only the sign of the Long difference is returned, so lineId 7 against 3 yields 1 rather
        // than 4.
        val offset = o1.lineId - o2.lineId
        return if (offset != 0L) {
            if (offset > 0) 1 else -1
        } else {
            0
        }
    }

    override fun compareTo(other: LineVersion): Int {
        return if (lineId == other.lineId) 0 else if (lineId > other.lineId) 1 else -1
    }

    /**
     * This overrides the data class default, so a set keeps one entry per lineId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return lineId == (other as LineVersion).lineId
    }

    override fun hashCode(): Int {
        return Objects.hash(lineId)
    }
}
