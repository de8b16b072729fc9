/*
 * Converts the ReservePlanAndIssueModel response envelope to and from JSON with Moshi's streaming
 * API. The constructor resolves three adapters, for Int, for ReservePlanAndIssueModel.Data and for
 * String, and fromJson and toJson hand field values to them. Reading walks the object's keys
 * against a fixed options table and keeps per-key flags for the nullable fields. It then copies
 * onto a new model only what the JSON provided. The integer code is the only field that may not be
 * null, and each method returns a PatchProxy result instead of running its body when that result
 * reports isSupported.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class ReservePlanAndIssueModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReservePlanAndIssueModel>() {
    /**
     * Indices 0 to 4 match the when branches in fromJson, so "subMsg", for instance, selects
     * branch 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * A non-null Int adapter: code can be written as a number, and a JSON null for it ends in an
     * exception rather than a stored null.
     */
    private val intAdapter: JsonAdapter<Int>
    private val nullableDataAdapter: JsonAdapter<ReservePlanAndIssueModel.Data?>
    private val nullableStringAdapter: JsonAdapter<String?>
    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 20167, arrayOf(), String::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as String
        } else StringBuilder(46).append("GeneratedJsonAdapter(").append("ReservePlanAndIssueModel").append(')').toString()
    }

    /**
     * Data is resolved through Moshi, so how the nested object is read and written depends on
     * whatever adapter Moshi holds for that class.
     */
    init {
        intAdapter = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "code")
        nullableDataAdapter = moshi.adapter<ReservePlanAndIssueModel.Data?>(ReservePlanAndIssueModel.Data::class.java, emptySet<Annotation>(), "data")
        nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "msg")
    }

    /**
     * Returns a model whose fields left unset by the JSON keep the defaults of
     * ReservePlanAndIssueModel().
     */
    override fun fromJson(reader: JsonReader): ReservePlanAndIssueModel {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 20168, arrayOf(JsonReader::class.java), ReservePlanAndIssueModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ReservePlanAndIssueModel
        }
        reader.beginObject()
        // code needs no _set flag: null values are rejected below, so null here can only mean the
        // key never appeared.
        var code: Int? = null
        var data_set = false
        var data: ReservePlanAndIssueModel.Data? = null
        var msg_set = false
        var msg: String? = null
        var subCode_set = false
        var subCode: String? = null
        var subMsg_set = false
        var subMsg: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // {"code":null} fails at this point with an exception naming code, while JSON
                    // with no code key at all leaves result.code at its default.
                    code = intAdapter.fromJson(reader)
                    if (code == null) throw Util.unexpectedNull("code", "code", reader)
                }
                1 -> {
                    // The nested object is parsed entirely by nullableDataAdapter, and a JSON null
                    // sets data to null explicitly.
                    data = nullableDataAdapter.fromJson(reader)
                    data_set = true
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msg_set = true
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCode_set = true
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsg_set = true
                }
            }
        }
        reader.endObject()
        val result: ReservePlanAndIssueModel = ReservePlanAndIssueModel()
        // The elvis fallback works because code stays null only when the key was absent.
        result.code = code ?: result.code
        result.data = if (data_set) data else result.data
        result.msg = if (msg_set) msg else result.msg
        result.subCode = if (subCode_set) subCode else result.subCode
        result.subMsg = if (subMsg_set) subMsg else result.subMsg
        return result
    }

    /**
     * Writes the five keys in a fixed order, with code always as a number since the property is
     * read as Int.
     */
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ReservePlanAndIssueModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20169, arrayOf<Class<*>>(JsonWriter::class.java, ReservePlanAndIssueModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    /**
     * Shared hook passed to every PatchProxy.proxy call in this class, and it is declared null.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
