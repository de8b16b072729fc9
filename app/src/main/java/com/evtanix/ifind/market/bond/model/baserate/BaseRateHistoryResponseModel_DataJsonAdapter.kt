/*
 * Reads and writes the Data wrapper, an object whose only recognised key is "data", holding a
 * HistoryData object. fromJson walks the object, hands that value to a HistoryData adapter
 * obtained from Moshi at construction, skips every other key, and then builds a new Data. toJson
 * writes the single key back. As in the sibling adapters, each method first lets PatchProxy,
 * through the static changeQuickRedirect, supply the result instead.
 */
package com.evtanix.ifind.market.bond.model.baserate

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class BaseRateHistoryResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BaseRateHistoryResponseModel.Data>() {
    /**
     * With a single option, selectName yields 0 for "data" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableHistoryDataAdapter: JsonAdapter<BaseRateHistoryResponseModel.HistoryData?>

    override fun toString(): String {
        val result = PatchProxy.proxy(
            emptyArray<Any>(), this, changeQuickRedirect, false, 71202, arrayOfNulls<Class<*>>(
                0
            ), String::class.java
        )
        if (result.isSupported) return (result.result as String)
        return "GeneratedJsonAdapter(" + "BaseRateHistoryResponseModel.Data" + ')'
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BaseRateHistoryResponseModel.Data {
        val result = PatchProxy.proxy(
            arrayOf(reader), this, changeQuickRedirect, false, 71203, arrayOf<Class<*>>(
                JsonReader::class.java
            ), BaseRateHistoryResponseModel.Data::class.java
        )
        if (result.isSupported) return (result.result as BaseRateHistoryResponseModel.Data)
        var data: BaseRateHistoryResponseModel.HistoryData? = null
        // Presence is tracked separately from the value, so {"data": null} sets the field to null,
        // while {} keeps the constructor default.
        var data_set = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableHistoryDataAdapter.fromJson(reader)
                    data_set = true
                }
                -1 -> {
                    // An unknown key is dropped along with its value. For {"x":1,"data":{}}, the
                    // first pair is discarded and data becomes a HistoryData with every field at
                    // its default.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BaseRateHistoryResponseModel.Data()
            .apply {
                this.data = if (!data_set) this.data else data
            }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: BaseRateHistoryResponseModel.Data?
    ) {
        // When PatchProxy reports the call as supported, the null check and the write below are
        // skipped.
        if (PatchProxy.proxy(
                arrayOf(writer, value_), this, changeQuickRedirect, false, 71204, arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    BaseRateHistoryResponseModel.Data::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (value_ == null) {
            // A null Data is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableHistoryDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        nullableHistoryDataAdapter =
            moshi.adapter(BaseRateHistoryResponseModel.HistoryData::class.java, emptySet<Annotation>(), "data")
    }
}
