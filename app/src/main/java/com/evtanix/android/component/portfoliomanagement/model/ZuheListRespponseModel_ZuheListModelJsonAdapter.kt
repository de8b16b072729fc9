/*
 * Converts the nested ZuheListModel to and from a JSON object with the keys now, portFolioVO and
 * total. now and total are non-null numbers, so an explicit JSON null for either one throws.
 * portFolioVO is a nullable list of string-to-string maps, and a null for it is stored as given.
 * fromJson applies the collected locals to a new ZuheListModel at the end, so each missing key
 * keeps its default of 0, null or 0. PatchProxy is consulted before each method body runs.
 */
package com.evtanix.android.component.portfoliomanagement.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

public class ZuheListRespponseModel_ZuheListModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<ZuheListRespponseModel.ZuheListModel>() {
    /**
     * Indices 0, 1 and 2 in fromJson's when refer to these names in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("now", "portFolioVO", "total")

    /**
     * now is read as a Long and total as an Int, so each gets its own primitive adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "now")

    private val nullableMutableListOfMapOfStringStringAdapter:
            JsonAdapter<MutableList<MutableMap<String, String>>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java)), emptySet(), "portFolioVO")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

    override fun toString(): String {
        // A loaded hot-fix patch may take over this method
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
                false, 28282,
                arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity 58 equals 21 for "GeneratedJsonAdapter(", 36 for the dotted class name and
        // 1 for ')'.
        return StringBuilder(58).append("GeneratedJsonAdapter(")
                .append("ZuheListRespponseModel.ZuheListModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): ZuheListRespponseModel.ZuheListModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect,
                false, 28283,
                arrayOf<Class<*>>(JsonReader::class.java), ZuheListRespponseModel.ZuheListModel::class.java)
        if (result.isSupported) {
            return result.result as ZuheListRespponseModel.ZuheListModel
        }
        reader.beginObject()
        var now: Long? = null
        // Tells a JSON null apart from an absent key
        var portFolioVOSet = false
        var portFolioVO: MutableList<MutableMap<String, String>>? = null
        var total: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys are consumed with their values so that the scan can
                    // continue to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    now = longAdapter.fromJson(reader)
                    if (now == null) {
                        // {"now":null} throws a JsonDataException naming now, instead of leaving
                        // the default 0.
                        throw Util.unexpectedNull("now", "now", reader)
                    }
                }
                1 -> {
                    // An explicit null is stored here, while an absent key leaves portFolioVO at
                    // its default.
                    portFolioVO = nullableMutableListOfMapOfStringStringAdapter.fromJson(reader)
                    portFolioVOSet = true
                }
                2 -> {
                    total = intAdapter.fromJson(reader)
                    if (total == null) {
                        // As with now, a JSON null for total throws, and a repeated key keeps the
                        // last value.
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"now":5,"portFolioVO":null} gives now 5, portFolioVO null and total 0 from the
        // default.
        return ZuheListRespponseModel.ZuheListModel().apply {
            // The elvis operator keeps the default only when the key never appeared, because an
            // explicit null already threw.
            this.now = now ?: this.now
            this.portFolioVO = if (portFolioVOSet) portFolioVO else this.portFolioVO
            this.total = total ?: this.total
        }
    }

    /**
     * Always writes now and total as numbers, and portFolioVO through the nullable adapter, which
     * may emit JSON null.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ZuheListRespponseModel.ZuheListModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect,
                false, 28284,
                arrayOf<Class<*>>(JsonWriter::class.java, ZuheListRespponseModel.ZuheListModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null model reaches this point only when no patch handled the call; callers that need
        // null must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("now")
        longAdapter.toJson(writer, value_.now)
        writer.name("portFolioVO")
        nullableMutableListOfMapOfStringStringAdapter.toJson(writer, value_.portFolioVO)
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    companion object {
        // Hot-fix hook set by the patch loader
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
