/*
 * Converts the Data part of a risk-monitor overview between JSON and RiskMonitorOverModel.Data,
 * which holds an items list plus subCode and subMsg strings. fromJson reads the object key by key
 * and hands items to a list adapter, which in turn uses the ItemData element adapter from the
 * shared Moshi instance. It then copies only the keys that appeared onto a fresh Data. toJson
 * writes the three properties back in a fixed order, and the adapter keeps no state between calls
 * beyond the lookups built in its constructor.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class RiskMonitorOverModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorOverModel.Data>() {
    /**
     * The when branches in fromJson match on the index order here (0 items, 1 subCode, 2 subMsg),
     * so reordering these names without changing the branches sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "subCode", "subMsg")
    private val nullableListOfNullableItemDataAdapter:
            JsonAdapter<List<RiskMonitorOverModel.ItemData>> = moshi.adapter(Types.newParameterizedType(List::class.java, RiskMonitorOverModel.ItemData::class.java), kotlin.collections.emptySet(),
            "items")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subCode")

    override fun toString(): String = "GeneratedJsonAdapter(" + "RiskMonitorOverModel.Data" +
            ")"

    public override fun fromJson(reader: JsonReader): RiskMonitorOverModel.Data {
        reader.beginObject()
        var items_value: List<RiskMonitorOverModel.ItemData>? = null
        var items_set: Int = 0
        var subCode_value: String? = null
        var subCode_set: Int = 0
        var subMsg_value: String? = null
        var subMsg_set: Int = 0
        while (reader.hasNext()) {
            // selectName gives -1 for a key not in options, and that key and its whole value are
            // skipped so unknown fields don't fail parsing; a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    items_value = nullableListOfNullableItemDataAdapter.fromJson(reader)
                    items_set = 1
                }
                1 -> {
                    subCode_value = nullableStringAdapter.fromJson(reader)
                    subCode_set = 1
                }
                2 -> {
                    subMsg_value = nullableStringAdapter.fromJson(reader)
                    subMsg_set = 1
                }
            }
        }
        reader.endObject()
        val result: RiskMonitorOverModel.Data = RiskMonitorOverModel.Data()
        // The set flags tell a missing key from an explicit null: for {"subCode":null} subCode
        // becomes null, while for {} it keeps whatever the Data constructor put there.
        result.items = if (items_set == 0) result.items else items_value
        result.subCode = if (subCode_set == 0) result.subCode else subCode_value
        result.subMsg = if (subMsg_set == 0) result.subMsg else subMsg_value
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: RiskMonitorOverModel.Data?) {
        // A null Data throws here instead of being written as JSON null.
        val value_: RiskMonitorOverModel.Data = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("items")
        nullableListOfNullableItemDataAdapter.toJson(writer, value_.items)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }
}
