/*
 * Maps one ItemData entry, a bizType string and a list of SelectCount records, to and from JSON.
 * It is the element adapter the Data list adapter draws on when it resolves ItemData through
 * Moshi. Reading walks the object once, records which of the two keys were seen, then copies those
 * onto a new ItemData; writing emits both keys in order.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class RiskMonitorOverModel_ItemDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorOverModel.ItemData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bizType", "selectCountList")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bizType")
    /**
     * Resolved from Moshi as List<SelectCount>, so each element is parsed by the SelectCount
     * adapter; the "selectCountList" argument only labels errors.
     */
    private val nullableListOfNullableSelectCountAdapter:
            JsonAdapter<List<RiskMonitorOverModel.SelectCount>> = moshi.adapter(Types.newParameterizedType(List::class.java, RiskMonitorOverModel.SelectCount::class.java), kotlin.collections.emptySet(),
            "selectCountList")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RiskMonitorOverModel.ItemData" + ")"

    public override fun fromJson(reader: JsonReader): RiskMonitorOverModel.ItemData {
        reader.beginObject()
        var bizType_value: String? = null
        var bizType_set: Int = 0
        var selectCountList_value: List<RiskMonitorOverModel.SelectCount>? = null
        var selectCountList_set: Int = 0
        while (reader.hasNext()) {
            // Index 0 is bizType and 1 is selectCountList, matching the order in options; -1 means
            // an unlisted key, whose name and value are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bizType_value = nullableStringAdapter.fromJson(reader)
                    bizType_set = 1
                }
                1 -> {
                    selectCountList_value =
                        nullableListOfNullableSelectCountAdapter.fromJson(reader)
                    selectCountList_set = 1
                }
            }
        }
        reader.endObject()
        val result: RiskMonitorOverModel.ItemData = RiskMonitorOverModel.ItemData()
        // A key absent from the input leaves the constructor's value, while a key present with
        // null replaces it with null.
        result.bizType = if (bizType_set == 0) result.bizType else bizType_value
        result.selectCountList =
            if (selectCountList_set == 0) result.selectCountList else selectCountList_value
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: RiskMonitorOverModel.ItemData?) {
        // Writing a null ItemData fails with this exception rather than producing JSON null.
        val value_: RiskMonitorOverModel.ItemData = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("bizType")
        nullableStringAdapter.toJson(writer, value_.bizType)
        writer.name("selectCountList")
        nullableListOfNullableSelectCountAdapter.toJson(writer, value_.selectCountList)
        writer.endObject()
    }
}
