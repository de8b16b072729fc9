/*
 * Reads and writes HMTableHeaderUnitModel as a JSON object with Moshi, covering its three keys.
 * fromJson gathers the values into locals, then copies onto a new model only those that appeared,
 * so missing keys keep the model's initial values 0, "1" and "". toJson always writes all three
 * keys. Like the header data adapter, each override first lets PatchProxy take over the call.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HMTableHeaderUnitModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<HMTableHeaderUnitModel>() {
    /**
     * selectName returns a name's index in this list, and the when branches below are keyed by it,
     * so the list and the branches must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("columnNum",
            "contentCoefficient", "headerAppendStr")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(), "columnNum")

    /**
     * One non-null String adapter serves both contentCoefficient and headerAppendStr.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "contentCoefficient")

    override fun toString(): String {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 40243, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // The capacity of 44 fits the 44-character result: 21 for the prefix, 22 for the class
        // name and 1 for the parenthesis.
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("HMTableHeaderUnitModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): HMTableHeaderUnitModel {
        val proxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 40244, arrayOf<Class<*>>(JsonReader::class.java), HMTableHeaderUnitModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as HMTableHeaderUnitModel
        }
        reader.beginObject()
        // None of the three properties is nullable, so null in these locals can only mean the key
        // was absent, and no presence flags are needed.
        var columnNum: Int? = null
        var contentCoefficient: String? = null
        var headerAppendStr: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra input does not fail the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    columnNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("columnNum", "columnNum", reader)
                }

                1 -> {
                    // An explicit JSON null is an error here even though the property has a
                    // default, because the property's type does not accept null.
                    contentCoefficient = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("contentCoefficient",
                                    "contentCoefficient", reader)
                }

                2 -> {
                    headerAppendStr = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("headerAppendStr",
                                    "headerAppendStr", reader)
                }
            }
        }
        reader.endObject()
        // For example, {"columnNum":3} yields columnNum 3, contentCoefficient "1" and
        // headerAppendStr "". These assignments go through the property setters, so a patch that
        // claims a setter can stop a value from being stored.
        return HMTableHeaderUnitModel().apply {
            this.columnNum = columnNum ?: this.columnNum
            this.contentCoefficient = contentCoefficient ?: this.contentCoefficient
            this.headerAppendStr = headerAppendStr ?: this.headerAppendStr
        }
    }

    override fun toJson(writer: JsonWriter, value_: HMTableHeaderUnitModel?) {

        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 40245, arrayOf<Class<*>>(JsonWriter::class.java, HMTableHeaderUnitModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model throws instead of producing JSON null; the nullSafe wrapper named in the
        // message is how to allow null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // All three keys are written on every call, in the same order as options.
        writer.beginObject()
        writer.name("columnNum")
        intAdapter.toJson(writer, value_.columnNum)

        writer.name("contentCoefficient")
        stringAdapter.toJson(writer, value_.contentCoefficient)

        writer.name("headerAppendStr")
        stringAdapter.toJson(writer, value_.headerAppendStr)

        writer.endObject()
    }

    companion object {
        // Hot-patch hook: when a patch is installed, calls are redirected through it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
