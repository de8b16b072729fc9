/*
 * Converts JSON objects into EDBListResponseModel.EDBBean instances and back with Moshi, matching
 * keys by their position in a fixed name table. fromJson first asks PatchProxy whether it can
 * supply the result. If not, it gathers each field into a local variable with a "_set" presence
 * flag, then builds a default EDBBean and copies over only the fields that appeared. toJson also
 * defers to PatchProxy first and otherwise writes every field under its JSON key. The four child
 * adapters are built once from the given Moshi and shared by both directions.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class EDBListResponseModel_EDBBeanJsonAdapter(moshi: Moshi) : JsonAdapter<EDBListResponseModel.EDBBean>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    /**
     * selectName returns a position in this list, so the when branches in fromJson must keep the
     * same order; for example "detailUrl" is position 4 and "val" is position 16, which fills num.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("collectTime", "country", "datasource", "decimal", "detailUrl", "displayid", "edate", "frequency", "id", "isFavorite", "isReminds", "is_tree", "module", "module_name", "name", "node", "val", "parent_id", "sdate", "topId", "type", "udate", "unit")

    /**
     * Primitive long adapter for collectTime; the explicit null check in fromJson turns a JSON
     * null for this key into an unexpectedNull error naming the field.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "collectTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "country")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isFavorite")

    /**
     * Boxed Long adapter, so the topId value may be JSON null and still be stored in topTime.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "topTime")

    /**
     * When PatchProxy reports the call as supported, its result is returned as the String;
     * otherwise the text is "GeneratedJsonAdapter(EDBListResponseModel.EDBBean)".
     */
    override fun toString(): String {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 21221,
            emptyArray(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return StringBuilder(50).apply {
            append("GeneratedJsonAdapter(")
            append("EDBListResponseModel.EDBBean")
            append(')')
        }.toString()
    }

    /**
     * Needs a reader positioned at the start of an object; duplicate keys are accepted, and the
     * last one wins because each branch simply overwrites its local variable.
     */
    override fun fromJson(reader: JsonReader): EDBListResponseModel.EDBBean {
        val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 21222,
            arrayOf(JsonReader::class.java), EDBListResponseModel.EDBBean::class.java)
        if(result.isSupported){
            return result.result as EDBListResponseModel.EDBBean
        }
        reader.beginObject()
        var collectTime: Long? = null
        var country: String? = null
        var datasource: String? = null
        var decimal: String? = null
        var detailUrl: String? = null
        var displayid: String? = null
        var edate: String? = null
        var frequency: String? = null
        var id: String? = null
        var isFavorite: Boolean? = null
        var isReminds: Boolean? = null
        var isTree: String? = null
        var module: String? = null
        var moduleName: String? = null
        var name: String? = null
        var node: String? = null
        var num: String? = null
        var parentId: String? = null
        var sdate: String? = null
        var topTime: Long? = null
        var type: String? = null
        var udate: String? = null
        var unit: String? = null
        // Each flag records that the key was present, even with a null value, so an explicit null
        // can still overwrite a non-null default set by the EDBBean constructor.
        var country_set = 0
        var datasource_set = 0
        var decimal_set = 0
        var detailUrl_set = 0
        var displayid_set = 0
        var edate_set = 0
        var frequency_set = 0
        var id_set = 0
        var is_tree_set = 0
        var module_set = 0
        var module_name_set = 0
        var name_set = 0
        var node_set = 0
        var val_set = 0
        var parent_id_set = 0
        var sdate_set = 0
        var topId_set = 0
        var type_set = 0
        var udate_set = 0
        var unit_set = 0
        // Keys may arrive in any order; unknown ones are skipped together with their values, so
        // extra fields in the payload do not cause a failure.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                // collectTime, isFavorite and isReminds have no flag: a JSON null is rejected
                // here, and absence shows only as the local staying null.
                0 -> {
                    collectTime = longAdapter.fromJson(reader)
                    if (collectTime == null) {
                        throw Util.unexpectedNull("collectTime", "collectTime", reader)
                    }
                }
                1 -> {
                    country = nullableStringAdapter.fromJson(reader)
                    country_set = 1
                }
                2 -> {
                    datasource = nullableStringAdapter.fromJson(reader)
                    datasource_set = 1
                }
                3 -> {
                    decimal = nullableStringAdapter.fromJson(reader)
                    decimal_set = 1
                }
                4 -> {
                    detailUrl = nullableStringAdapter.fromJson(reader)
                    detailUrl_set = 1
                }
                5 -> {
                    displayid = nullableStringAdapter.fromJson(reader)
                    displayid_set = 1
                }
                6 -> {
                    edate = nullableStringAdapter.fromJson(reader)
                    edate_set = 1
                }
                7 -> {
                    frequency = nullableStringAdapter.fromJson(reader)
                    frequency_set = 1
                }
                8 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    id_set = 1
                }
                9 -> {
                    isFavorite = booleanAdapter.fromJson(reader)
                    if (isFavorite == null) {
                        throw Util.unexpectedNull("isFavorite", "isFavorite", reader)
                    }
                }
                10 -> {
                    isReminds = booleanAdapter.fromJson(reader)
                    if (isReminds == null) {
                        throw Util.unexpectedNull("isReminds", "isReminds", reader)
                    }
                }
                11 -> {
                    isTree = nullableStringAdapter.fromJson(reader)
                    is_tree_set = 1
                }
                12 -> {
                    module = nullableStringAdapter.fromJson(reader)
                    module_set = 1
                }
                13 -> {
                    moduleName = nullableStringAdapter.fromJson(reader)
                    module_name_set = 1
                }
                14 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    name_set = 1
                }
                15 -> {
                    node = nullableStringAdapter.fromJson(reader)
                    node_set = 1
                }
                // The JSON key "val" is stored into num, and its presence is tracked by val_set.
                16 -> {
                    num = nullableStringAdapter.fromJson(reader)
                    val_set = 1
                }
                17 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    parent_id_set = 1
                }
                18 -> {
                    sdate = nullableStringAdapter.fromJson(reader)
                    sdate_set = 1
                }
                19 -> {
                    topTime = nullableLongAdapter.fromJson(reader)
                    topId_set = 1
                }
                20 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_set = 1
                }
                21 -> {
                    udate = nullableStringAdapter.fromJson(reader)
                    udate_set = 1
                }
                22 -> {
                    unit = nullableStringAdapter.fromJson(reader)
                    unit_set = 1
                }
            }
        }
        // Consumes the closing brace after the loop, leaving the reader ready for whatever
        // follows, such as the next array element.
        reader.endObject()
        // Needs a no-argument constructor; its property initialisers supply the values for every
        // key that was absent.
        val result2 = EDBListResponseModel.EDBBean()
        // Elvis fallback: with {"collectTime": 5} the result is 5, while a missing key keeps the
        // constructor's value.
        result2.collectTime = collectTime ?: result2.collectTime
        // Example: {"country": null} sets country_set to 1, so country becomes null even if the
        // bean defaults it to something else; with no country key the default stays.
        result2.country = if (country_set != 0) country else result2.country
        result2.datasource = if (datasource_set != 0) datasource else result2.datasource
        result2.decimal = if (decimal_set != 0) decimal else result2.decimal
        result2.detailUrl = if (detailUrl_set != 0) detailUrl else result2.detailUrl
        result2.displayid = if (displayid_set != 0) displayid else result2.displayid
        result2.edate = if (edate_set != 0) edate else result2.edate
        result2.frequency = if (frequency_set != 0) frequency else result2.frequency
        result2.id = if (id_set != 0) id else result2.id
        result2.isFavorite = isFavorite ?: result2.isFavorite
        result2.isReminds = isReminds ?: result2.isReminds
        result2.isTree = if (is_tree_set != 0) isTree else result2.isTree
        result2.module = if (module_set != 0) module else result2.module
        result2.moduleName = if (module_name_set != 0) moduleName else result2.moduleName
        result2.name = if (name_set != 0) name else result2.name
        result2.node = if (node_set != 0) node else result2.node
        result2.num = if (val_set != 0) num else result2.num
        result2.parentId = if (parent_id_set != 0) parentId else result2.parentId
        result2.sdate = if (sdate_set != 0) sdate else result2.sdate
        // topTime follows the same rule and is replaced only when the topId key was present.
        result2.topTime = if (topId_set != 0) topTime else result2.topTime
        result2.type = if (type_set != 0) type else result2.type
        result2.udate = if (udate_set != 0) udate else result2.udate
        result2.unit = if (unit_set != 0) unit else result2.unit
        return result2
    }

    /**
     * Writes all 23 keys in a fixed order whatever their values; null properties go through the
     * nullable adapters, so whether those keys appear depends on the writer's serializeNulls
     * setting.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: EDBListResponseModel.EDBBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 21223,
                arrayOf(JsonWriter::class.java, EDBListResponseModel.EDBBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null bean is refused rather than written as JSON null; callers that need null output
        // must wrap the adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collectTime")
        longAdapter.toJson(writer, value_.collectTime)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("datasource")
        nullableStringAdapter.toJson(writer, value_.datasource)
        writer.name("decimal")
        nullableStringAdapter.toJson(writer, value_.decimal)
        writer.name("detailUrl")
        nullableStringAdapter.toJson(writer, value_.detailUrl)
        writer.name("displayid")
        nullableStringAdapter.toJson(writer, value_.displayid)
        writer.name("edate")
        nullableStringAdapter.toJson(writer, value_.edate)
        writer.name("frequency")
        nullableStringAdapter.toJson(writer, value_.frequency)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("isFavorite")
        booleanAdapter.toJson(writer, value_.isFavorite)
        writer.name("isReminds")
        booleanAdapter.toJson(writer, value_.isReminds)
        writer.name("is_tree")
        nullableStringAdapter.toJson(writer, value_.isTree)
        writer.name("module")
        nullableStringAdapter.toJson(writer, value_.module)
        writer.name("module_name")
        nullableStringAdapter.toJson(writer, value_.moduleName)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("node")
        nullableStringAdapter.toJson(writer, value_.node)
        // num is written back under "val", mirroring fromJson.
        writer.name("val")
        nullableStringAdapter.toJson(writer, value_.num)
        writer.name("parent_id")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("sdate")
        nullableStringAdapter.toJson(writer, value_.sdate)
        // topTime is written under "topId", the same key fromJson reads it from.
        writer.name("topId")
        nullableLongAdapter.toJson(writer, value_.topTime)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("udate")
        nullableStringAdapter.toJson(writer, value_.udate)
        writer.name("unit")
        nullableStringAdapter.toJson(writer, value_.unit)
        writer.endObject()
    }
}
