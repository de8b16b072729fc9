/*
 * Moshi adapter for FinancingBankSubListModel. fromJson walks the object once, keeps each
 * recognized value in a local, and builds the model only at the end, so a key that never appears
 * leaves the model's default in place. toJson writes both keys, always in the same order, and
 * rejects a null model.
 */
package com.evtanix.android.component.financing.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FinancingBankSubListModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancingBankSubListModel>() {
    /**
     * The option index that selectName returns follows this order: 0 is recordList and 1 is total,
     * which the when branches below rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordList", "total")
    private val nullableMutableListOfFinancingBankSubItemModelAdapter:
            JsonAdapter<MutableList<FinancingBankSubItemModel>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, FinancingBankSubItemModel::class.java),
                    emptySet(), "recordList")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "total")

    override fun toString(): String = StringBuilder(47).append("GeneratedJsonAdapter(")
            .append("FinancingBankSubListModel").append(')').toString()

    override fun fromJson(reader: JsonReader): FinancingBankSubListModel {
        var recordList: MutableList<FinancingBankSubItemModel>? = null
        var total: Int? = null
        // The flag tells an explicit JSON null apart from an absent key: null overwrites the
        // default, while absence keeps it.
        var recordListSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra server fields
                    // don't break the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    recordList = nullableMutableListOfFinancingBankSubItemModelAdapter.fromJson(reader)
                    recordListSet = true
                }
                1 -> {
                    // A null total throws and names the field and the reader path, instead of
                    // quietly keeping -1.
                    total = intAdapter.fromJson(reader)
                            ?:
                            throw Util.unexpectedNull("total", "total", reader)
                }
            }
        }
        reader.endObject()
        val result = FinancingBankSubListModel()
        // For example, {"total":5} yields total 5 with recordList still null, and {} yields total
        // -1 with recordList null.
        result.recordList = if (recordListSet) recordList else result.recordList
        result.total = total ?: result.total
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FinancingBankSubListModel?) {
        // A null model throws here; writing a null value needs the adapter wrapped with
        // nullSafe().
        @Suppress("NAME_SHADOWING")
        val value_ = value_ ?:
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("recordList")
        nullableMutableListOfFinancingBankSubItemModelAdapter.toJson(writer, value_.recordList)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }
}
