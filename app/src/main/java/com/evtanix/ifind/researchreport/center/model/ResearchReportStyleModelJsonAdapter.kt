/*
 * Converts ResearchReportStyleModel to and from a JSON object with the keys filterPadding,
 * filterDividerVisible, hideLabel and minHeight, using Moshi adapters for int arrays, booleans and
 * ints. fromJson first reads the keys into local holders. It then copies them onto a newly
 * constructed model, so absent keys keep the model's own defaults. toJson writes every key. Each
 * of the three overridden methods first asks PatchProxy, and when its result is supported that
 * result is returned in place of the body.
 */
package com.evtanix.ifind.researchreport.center.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ResearchReportStyleModelJsonAdapter(moshi: Moshi) : JsonAdapter<ResearchReportStyleModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The order here fixes the indices that selectName returns (0 filterPadding, 1
     * filterDividerVisible, 2 hideLabel, 3 minHeight), and these must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("filterPadding", "filterDividerVisible", "hideLabel", "minHeight")
    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java, setOf(), "filterPadding")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(), "hideFilterDivider")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "minHeight")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 83765, arrayOf(), String::class.java)
        if (result.isSupported) return (result.result as String?)!!

        return StringBuilder(46).apply {
            append("GeneratedJsonAdapter(").append("ResearchReportStyleModel").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): ResearchReportStyleModel {
        val PatchProxy: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83766, arrayOf(JsonReader::class.java), ResearchReportStyleModel::class.java)
        if (PatchProxy.isSupported) return PatchProxy.result as ResearchReportStyleModel

        reader.beginObject()

        var filterPadding: IntArray? = null
        var hideFilterDivider: Boolean? = null
        var hideLabel: Boolean? = null
        var minHeight: Int? = null

        // A separate flag is needed because null is a legal filterPadding value: it tells an
        // explicit JSON null apart from a missing key, so {"filterPadding":null} clears the
        // default while an absent key keeps it.
        var filterPadding_set = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    filterPadding = nullableIntArrayAdapter.fromJson(reader)
                    filterPadding_set = true
                }
                1 -> {
                    // The JSON key filterDividerVisible is stored as read into hideFilterDivider.
                    // A JSON null here throws rather than falling back to the default.
                    hideFilterDivider = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideFilterDivider", "filterDividerVisible", reader)
                }
                2 -> {
                    hideLabel = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hideLabel", "hideLabel", reader)
                }
                3 -> {
                    minHeight = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minHeight", "minHeight", reader)
                }
            }
        }

        reader.endObject()

        val result: ResearchReportStyleModel = ResearchReportStyleModel()

        // The Boolean and Int holders can only be null when their key was absent, since null
        // values threw above, so the elvis keeps the constructor default; e.g. input
        // {"hideLabel":true} changes only hideLabel.
        result.filterPadding = if (filterPadding_set) filterPadding else result.filterPadding
        result.hideFilterDivider = hideFilterDivider ?: result.hideFilterDivider
        result.hideLabel = hideLabel ?: result.hideLabel
        result.minHeight = minHeight ?: result.minHeight

        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ResearchReportStyleModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83767, arrayOf(JsonWriter::class.java, ResearchReportStyleModel::class.java), Void.TYPE).isSupported) return

        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // filterPadding is written even when it is null, through the nullable adapter, so the
        // output always carries all four keys.
        writer.name("filterPadding")
        nullableIntArrayAdapter.toJson(writer, value_.filterPadding)

        writer.name("filterDividerVisible")
        booleanAdapter.toJson(writer, value_.hideFilterDivider)

        writer.name("hideLabel")
        booleanAdapter.toJson(writer, value_.hideLabel)

        writer.name("minHeight")
        intAdapter.toJson(writer, value_.minHeight)

        writer.endObject()
    }
}
