/*
 * Reads and writes BondPermissionModel.Broker with Moshi. fromJson walks the object key by key,
 * matches cctbgc and cfets against options by index and skips any other key, while toJson always
 * writes both keys. Both strings go through one nullable String adapter, which is obtained from
 * the Moshi instance at construction. Each method first offers the call to PatchProxy and returns
 * the proxy's result instead when it reports the call as supported.
 */
package com.evtanix.ifind.market.permission

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondPermissionModel_BrokerJsonAdapter(moshi: Moshi) : JsonAdapter<BondPermissionModel.Broker>() {

    /**
     * This is the redirect that all three methods pass to PatchProxy.proxy.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The option indexes are the when branches in fromJson: 0 is cctbgc and 1 is cfets, so
     * reordering these names means reordering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cctbgc", "cfets")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cctbgc")

    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray<Any?>(), this, changeQuickRedirect, false, 83380, emptyArray<Class<*>>(), String::class.java)
        if (result.isSupported) return result.result as String
        return "GeneratedJsonAdapter(BondPermissionModel.Broker)"
    }

    override fun fromJson(reader: JsonReader): BondPermissionModel.Broker {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 83381, arrayOf(JsonReader::class.java), BondPermissionModel.Broker::class.java)
        if (result.isSupported) return result.result as BondPermissionModel.Broker
        // The Set flags record that a key appeared, even with a JSON null, so only keys that were
        // present overwrite the defaults of the new Broker.
        var cctbgcSet = false
        var cfetsSet = false

        var cctbgc: String? = null
        var cfets: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cctbgc = nullableStringAdapter.fromJson(reader)
                    cctbgcSet = true
                }
                1 -> {
                    cfets = nullableStringAdapter.fromJson(reader)
                    cfetsSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result1 = BondPermissionModel.Broker()
        result1.cctbgc = if (cctbgcSet) cctbgc else result1.cctbgc
        result1.cfets = if (cfetsSet) cfets else result1.cfets
        return result1
    }

    override fun toJson(writer: JsonWriter, value: BondPermissionModel.Broker?) {
        val result = PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 83382, arrayOf(JsonWriter::class.java, BondPermissionModel.Broker::class.java), Void.TYPE)
        if (result.isSupported) return
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cctbgc")
        nullableStringAdapter.toJson(writer, value.cctbgc)
        writer.name("cfets")
        nullableStringAdapter.toJson(writer, value.cfets)
        writer.endObject()
    }
}
