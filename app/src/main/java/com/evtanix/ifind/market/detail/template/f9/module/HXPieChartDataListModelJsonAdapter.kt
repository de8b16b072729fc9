/*
 * Converts HXPieChartDataListModel to and from a JSON object with Moshi. The constructor gets
 * three delegate adapters from the given Moshi: one for nullable strings, one for Float and one
 * for a nullable ArrayList of HXPieChartHeaderValueModel. fromJson and toJson reuse these
 * delegates on every call, so each element of values is handled by whatever adapter Moshi returned
 * for that element type. Each method first calls PatchProxy.proxy and returns its result when
 * isSupported.
 */
package com.evtanix.ifind.market.detail.template.f9.module

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class HXPieChartDataListModelJsonAdapter(moshi: Moshi) : JsonAdapter<HXPieChartDataListModel>() {

    /**
     * The index order fixes the when branches in fromJson: 0 is holeSubtitle, 1 holeTitle, 2
     * percent and 3 values. Reordering one without the other maps keys to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("holeSubtitle", "holeTitle", "percent", "values")

    /**
     * This one string adapter serves both holeSubtitle and holeTitle.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "holeSubTitle")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "percent")

    private val nullableArrayListOfHXPieChartHeaderValueModelAdapter: JsonAdapter<ArrayList<HXPieChartHeaderValueModel>?> = moshi.adapter(
            Types.newParameterizedType(ArrayList::class.java, HXPieChartHeaderValueModel::class
                    .java), emptySet(), "values")

    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 77923, arrayOfNulls<Class<*>>(0), String::class.java)
        return if (proxyResult.isSupported) {
            proxyResult.result as String
        } else {
            buildString(45) {
                append("GeneratedJsonAdapter(")
                append("HXPieChartDataListModel")
                append(')')
            }
        }
    }

    override fun fromJson(reader: JsonReader): HXPieChartDataListModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77924, arrayOf<Class<*>>(JsonReader::class.java), HXPieChartDataListModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as HXPieChartDataListModel
        } else {
            var holeSubTitleSet = false

            var holeSubTitle: String? = null

            var holeTitleSet = false

            var holeTitle: String? = null

            // percent needs no Set flag because a JSON null is rejected below, so null here can
            // only mean the key was absent and the constructor's 0f stays. For {"percent":12.5}
            // the result holds 12.5f, and for {} it holds 0f.
            var percent: Float? = null

            var valuesSet = false

            var values: ArrayList<HXPieChartHeaderValueModel>? = null

            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        holeSubTitle = this.nullableStringAdapter.fromJson(reader)
                        holeSubTitleSet = true
                    }
                    1 -> {
                        holeTitle = this.nullableStringAdapter.fromJson(reader)
                        holeTitleSet = true
                    }
                    2 -> {
                        // A JSON null for percent does not fall back to 0f: unexpectedNull builds
                        // a JsonDataException naming the property, and throwing it aborts the
                        // whole parse.
                        percent = this.floatAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("percent", "percent", reader)
                    }
                    3 -> {
                        values = this.nullableArrayListOfHXPieChartHeaderValueModelAdapter.fromJson(reader)
                        valuesSet = true
                    }
                }
            }
            reader.endObject()
            // Fields are assigned only after the whole object has been read, so only keys actually
            // seen replace the constructor defaults, and for a repeated key the last value wins.
            val result = HXPieChartDataListModel()
            result.holeSubTitle = if (holeSubTitleSet) {
                holeSubTitle
            } else {
                result.holeSubTitle
            }
            result.holeTitle = if (holeTitleSet) {
                holeTitle
            } else {
                result.holeTitle
            }
            result.percent = percent ?: result.percent
            result.values = if (valuesSet) {
                values
            } else {
                result.values
            }
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: HXPieChartDataListModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77925, arrayOf<Class<*>>(JsonWriter::class
                        .java, HXPieChartDataListModel::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // A null value_ throws NullPointerException here instead of writing a JSON null.
            Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
            // All four keys are written on every call, in fixed order, under the same JSON names
            // that fromJson matches.
            writer.beginObject()
            writer.name("holeSubtitle")
            this.nullableStringAdapter.toJson(writer, value_!!.holeSubTitle)
            writer.name("holeTitle")
            this.nullableStringAdapter.toJson(writer, value_.holeTitle)
            writer.name("percent")
            this.floatAdapter.toJson(writer, value_.percent)
            writer.name("values")
            this.nullableArrayListOfHXPieChartHeaderValueModelAdapter.toJson(writer, value_.values)
            writer.endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
