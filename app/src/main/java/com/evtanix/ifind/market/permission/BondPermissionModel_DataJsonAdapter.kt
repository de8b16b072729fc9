/*
 * Maps BondPermissionModel.Data to and from JSON with Moshi. It delegates the nested broker and
 * chinaBond objects to adapters supplied by the Moshi instance, and the scalar fields to String
 * and Int adapters. fromJson collects each of six keys into a local plus a flag, then copies only
 * the flagged values onto a new Data, so absent keys keep the class defaults. toJson writes all
 * six keys in a fixed order, and each method defers to PatchProxy first.
 */
package com.evtanix.ifind.market.permission

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondPermissionModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<BondPermissionModel.Data>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Indexes 0 to 5 match the when branches in fromJson one for one, so adding a key means adding
     * a new option and a new branch with the next index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("broker", "chinaBond", "chinaBondIndex", "chinaBondTopic", "csi", "curve")

    private val nullableBrokerAdapter: JsonAdapter<BondPermissionModel.Broker?> = moshi.adapter(BondPermissionModel.Broker::class.java, emptySet(), "broker")
    private val nullableChinaBondAdapter: JsonAdapter<BondPermissionModel.ChinaBond?> = moshi.adapter(BondPermissionModel.ChinaBond::class.java, emptySet(), "chinaBond")
    /**
     * One String adapter serves chinaBondIndex, csi and curve, so the name passed here belongs to
     * the first of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "chinaBondIndex")
    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null is read as null rather
     * than rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "chinaBondTopic")

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, 83386, emptyArray<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return "GeneratedJsonAdapter(BondPermissionModel.Data)"
    }

    override fun fromJson(reader: JsonReader): BondPermissionModel.Data {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83387, arrayOf(JsonReader::class.java), BondPermissionModel.Data::class.java)
        if (result.isSupported) return result.result as BondPermissionModel.Data
        // Example: {"csi": "x", "curve": null, "other": 1} sets csiSet and curveSet, skips
        // "other", and leaves the remaining four fields at their null defaults.
        var brokerSet = false
        var chinaBondSet = false
        var chinaBondIndexSet = false
        var chinaBondTopicSet = false
        var csiSet = false
        var curveSet = false

        var broker: BondPermissionModel.Broker? = null
        var chinaBond: BondPermissionModel.ChinaBond? = null
        var chinaBondIndex: String? = null
        var chinaBondTopic: Int? = null
        var csi: String? = null
        var curve: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Its adapter reads the whole nested broker object and advances the reader
                    // past it before the loop calls hasNext again.
                    broker = nullableBrokerAdapter.fromJson(reader)
                    brokerSet = true
                }
                1 -> {
                    chinaBond = nullableChinaBondAdapter.fromJson(reader)
                    chinaBondSet = true
                }
                2 -> {
                    chinaBondIndex = nullableStringAdapter.fromJson(reader)
                    chinaBondIndexSet = true
                }
                3 -> {
                    // A value that cannot be read as an Int makes this adapter throw, and fromJson
                    // then exits without returning a Data.
                    chinaBondTopic = nullableIntAdapter.fromJson(reader)
                    chinaBondTopicSet = true
                }
                4 -> {
                    csi = nullableStringAdapter.fromJson(reader)
                    csiSet = true
                }
                5 -> {
                    curve = nullableStringAdapter.fromJson(reader)
                    curveSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For unflagged keys, the defaults come from Data itself, so changing a default in Data
        // changes what a missing key yields.
        val result1 = BondPermissionModel.Data()
        result1.broker = if (brokerSet) broker else result1.broker
        result1.chinaBond = if (chinaBondSet) chinaBond else result1.chinaBond
        result1.chinaBondIndex = if (chinaBondIndexSet) chinaBondIndex else result1.chinaBondIndex
        result1.chinaBondTopic = if (chinaBondTopicSet) chinaBondTopic else result1.chinaBondTopic
        result1.csi = if (csiSet) csi else result1.csi
        result1.curve = if (curveSet) curve else result1.curve
        return result1
    }

    override fun toJson(writer: JsonWriter, value: BondPermissionModel.Data?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 83388, arrayOf(JsonWriter::class.java, BondPermissionModel.Data::class.java), Void.TYPE)
        if (result.isSupported) return
        // A null Data is rejected before any output is written, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, including keys whose value is null.
        writer.beginObject()
        writer.name("broker")
        nullableBrokerAdapter.toJson(writer, value.broker)
        writer.name("chinaBond")
        nullableChinaBondAdapter.toJson(writer, value.chinaBond)
        writer.name("chinaBondIndex")
        nullableStringAdapter.toJson(writer, value.chinaBondIndex)
        writer.name("chinaBondTopic")
        nullableIntAdapter.toJson(writer, value.chinaBondTopic)
        writer.name("csi")
        nullableStringAdapter.toJson(writer, value.csi)
        writer.name("curve")
        nullableStringAdapter.toJson(writer, value.curve)
        writer.endObject()
    }
}
