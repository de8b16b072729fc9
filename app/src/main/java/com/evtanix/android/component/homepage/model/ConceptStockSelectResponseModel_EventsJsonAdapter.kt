/*
 * Converts ConceptStockSelectResponseModel.Events to and from a JSON object whose five keys, date,
 * dialogFlag, seq, title and url, are all nullable strings handled by one adapter from Moshi.
 * Every method first hands its call to PatchProxy and returns the proxy's result when isSupported
 * is true. Otherwise fromJson records which keys appeared and copies only those into a default
 * Events, and toJson writes all five keys in a fixed order.
 */
package com.evtanix.android.component.homepage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConceptStockSelectResponseModel_EventsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConceptStockSelectResponseModel.Events>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The index of each name is what selectName returns, so this order must match the branches
     * numbered 0 to 4 in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("date", "dialogFlag", "seq", "title", "url")

    /**
     * This single String adapter reads and writes all five fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(
            arrayOfNulls<Any>(0),
            this,
            changeQuickRedirect,
            false,
            25342,
            arrayOfNulls<Class<*>>(0),
            String::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // The capacity of 60 is 21 for the prefix, 38 for "ConceptStockSelectResponseModel.Events"
        // and 1 for the closing parenthesis.
        return buildString(60) {
            append("GeneratedJsonAdapter(").append("ConceptStockSelectResponseModel.Events").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ConceptStockSelectResponseModel.Events {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            25343,
            arrayOfNulls<Class<*>>(1).apply { this[0] = JsonReader::class.java },
            ConceptStockSelectResponseModel.Events::class.java
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ConceptStockSelectResponseModel.Events
        }
        reader.beginObject()
        var date1: String? = null
        var dialogFlag1: String? = null
        var seq1: String? = null
        var title1: String? = null
        var url1: String? = null
        var date = false
        var dialogFlag = false
        var seq = false
        var title = false
        var url = false
        while (reader.hasNext()) {
            // A name not in options gives -1. The name and its whole value are then skipped,
            // whether that value is a scalar, an array or an object. A duplicate key overwrites
            // the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    date1 = nullableStringAdapter.fromJson(reader)
                    date = true
                }
                1 -> {
                    dialogFlag1 = nullableStringAdapter.fromJson(reader)
                    dialogFlag = true
                }
                2 -> {
                    seq1 = nullableStringAdapter.fromJson(reader)
                    seq = true
                }
                3 -> {
                    title1 = nullableStringAdapter.fromJson(reader)
                    title = true
                }
                4 -> {
                    url1 = nullableStringAdapter.fromJson(reader)
                    url = true
                }
            }
        }
        reader.endObject()
        // Fields missing from the JSON keep the model's defaults
        return ConceptStockSelectResponseModel.Events().apply {
            // The flags tell a missing key apart from an explicit null: {"dialogFlag":null} clears
            // dialogFlag, while an object without that key keeps the default from Events().
            this.date = if (date) date1 else this.date
            this.dialogFlag = if (dialogFlag) dialogFlag1 else this.dialogFlag
            this.seq = if (seq) seq1 else this.seq
            this.title = if (title) title1 else this.title
            this.url = if (url) url1 else this.url
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ConceptStockSelectResponseModel.Events?
    ) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                25344,
                arrayOfNulls<Class<*>>(2).apply {
                    this[0] = JsonWriter::class.java
                    this[1] = ConceptStockSelectResponseModel.Events::class.java
                }, Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null Events throws instead of producing JSON null. Wrap the adapter with nullSafe() to
        // allow null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // The keys are written in the same order as options. Null values are written only if the
        // writer's serializeNulls setting is on.
        writer.beginObject()
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("dialogFlag")
        nullableStringAdapter.toJson(writer, value_.dialogFlag)
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
