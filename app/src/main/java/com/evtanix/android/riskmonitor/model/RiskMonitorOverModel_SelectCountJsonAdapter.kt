/*
 * Reads and writes a single SelectCount record, a count plus selectKey and selectName strings,
 * which are the innermost objects of the overview response and are reached through the ItemData
 * list. fromJson collects values per key with a seen flag for each, then applies only the seen
 * ones to a fresh SelectCount. toJson writes all three keys in the order count, selectKey,
 * selectName.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Objects

class RiskMonitorOverModel_SelectCountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorOverModel.SelectCount>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("count", "selectKey", "selectName")
    /**
     * Requested as the boxed Integer type so count can carry null, which a primitive int adapter
     * would reject.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")
    /**
     * One string adapter serves both selectKey and selectName; the "selectKey" argument only
     * appears in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "selectKey")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "RiskMonitorOverModel.SelectCount" + ")"

    public override fun fromJson(reader: JsonReader): RiskMonitorOverModel.SelectCount {
        reader.beginObject()
        var count_value: Int? = null
        var count_set: Int = 0
        var selectKey_value: String? = null
        var selectKey_set: Int = 0
        var selectName_value: String? = null
        var selectName_set: Int = 0
        while (reader.hasNext()) {
            // Branch numbers follow options (0 count, 1 selectKey, 2 selectName), and any other
            // key gives -1 and is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count_value = nullableIntAdapter.fromJson(reader)
                    count_set = 1
                }
                1 -> {
                    selectKey_value = nullableStringAdapter.fromJson(reader)
                    selectKey_set = 1
                }
                2 -> {
                    selectName_value = nullableStringAdapter.fromJson(reader)
                    selectName_set = 1
                }
            }
        }
        reader.endObject()
        val result: RiskMonitorOverModel.SelectCount = RiskMonitorOverModel.SelectCount()
        // For example, {"count":3} sets count to 3 and leaves selectKey and selectName as the
        // constructor made them, since their flags stay 0.
        result.count = if (count_set == 0) result.count else count_value
        result.selectKey = if (selectKey_set == 0) result.selectKey else selectKey_value
        result.selectName = if (selectName_set == 0) result.selectName else selectName_value
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: RiskMonitorOverModel.SelectCount?) {
        val value_: RiskMonitorOverModel.SelectCount = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("selectKey")
        nullableStringAdapter.toJson(writer, value_.selectKey)
        writer.name("selectName")
        nullableStringAdapter.toJson(writer, value_.selectName)
        writer.endObject()
    }
}
