/*
 * Gson-mapped response with a status code, message and a list of label strings; equality and
 * hashing compare the list by content, so two responses with equal labels match.
 */
package com.evtanix.android.component.hangqing.etf.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class T0LabelEntity(
    @SerializedName("status_code")
    var statusCode: Int? = null,
    @SerializedName("status_msg")
    var statusMsg: String? = null,
    var data: DataList? = null,
) {

    fun isSuccess(): Boolean {
        // Success needs all three conditions, so a code of 0 with an empty or null message still
        // counts as failed.
        return statusCode == 0 && !TextUtils.isEmpty(statusMsg) && data != null
    }

    override fun toString(): String {
        return "T0LabelEntity(statusCode = $statusCode, statusMsg = $statusMsg, data = $data)"
    }

    data class DataList (
        var list: Array<String>? = null
    ) {
        override fun equals(other: Any?): Boolean {
            // Arrays compare by identity by default, so contentEquals compares elements instead;
            // two null lists are equal.
            return this === other || (other is DataList && list.contentEquals(other.list))
        }

        override fun hashCode(): Int {
            return list.contentHashCode()
        }

        override fun toString(): String {
            // Prints only the list size, e.g. "DataList(list = 3)", not the labels.
            return "DataList(list = ${list?.size})"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is T0LabelEntity) return false

        if (statusCode != other.statusCode) return false
        if (statusMsg != other.statusMsg) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statusCode.hashCode()
        result = 31 * result + statusMsg.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
