/*
 * A WencaiHead column that can only be built by fromJson, which reads an outer item whose nested
 * data object holds most fields. Identity rests solely on data_id, so two heads with the same
 * data_id are equal and hash alike whatever their widths or names. Its chunk is the head name, and
 * its chunk index is the numeric id.
 */
package com.evtanix.android.component.selfcode.tableHead.model

import org.json.JSONObject

class FuyaoHead private constructor(
    val dataId: String
) : WencaiHead() {
    /**
     * Runs before fromJson fills the other fields, so every instance is marked mobile-supported
     * with cbas fuyao.
     */
    init {
        isMobileSupport = true
        cbas = "fuyao"
    }

    override fun equals(other: Any?): Boolean =
        other is FuyaoHead && other.dataId == dataId


    override fun hashCode(): Int = dataId.hashCode()

    override fun getChunk(): String = headName

    override fun getChunkIndex(): Int = id

    override fun toString(): String {
        return "FuyaoHead(data_id: $dataId):${super.toString()}"
    }

    companion object {
        fun fromJson(item: JSONObject): FuyaoHead {
            val dataJson = item.getJSONObject("data")
            val dataId = dataJson.getString("data_id")
            val head = FuyaoHead(dataId = dataId)
            // id comes from the outer item as a string and is converted, so "12" gives 12. A
            // missing key throws JSONException, and non-numeric text throws NumberFormatException.
            head.id = item.getString("id").toInt()
            head.width = item.optInt("width")
            head.option = dataJson.optInt("option")
            head.scheme = dataJson.optString("scheme")
            head.setName(dataJson.optString("show_name"))
            head.showName = dataJson.optString("display_name")
            // display_name is preferred. optString yields an empty string when it is absent, so
            // the fallback to headName also applies then.
            if (head.showName.isNullOrEmpty()) {
                head.showName = head.headName
            }
            head.timeStamp = dataJson.optString("time_stamp") ?: ""
            head.indexShowName = dataJson.optString("index_name")
            return head
        }
    }
}
