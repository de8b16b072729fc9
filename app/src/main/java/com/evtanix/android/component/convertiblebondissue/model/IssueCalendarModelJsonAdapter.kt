/*
 * Reads and writes IssueCalendarModel for Moshi. fromJson walks the object's keys, matches each
 * against a fixed options table, and hands each value to the adapter for its type; toJson writes
 * the same five keys back. The Data payload goes to the adapter Moshi supplies for
 * IssueCalendarModel.Data, so nested parsing happens there. Each method first asks PatchProxy,
 * passing the companion's changeQuickRedirect, and returns PatchProxy's result instead when it
 * reports isSupported.
 */
package com.evtanix.android.component.convertiblebondissue.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Objects

class IssueCalendarModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IssueCalendarModel>() {
    /**
     * The order here fixes the indices that selectName returns in fromJson: code 0, data 1, msg 2,
     * subCode 3, subMsg 4. Reordering the keys means changing the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<IssueCalendarModel.Data?> = moshi.adapter(IssueCalendarModel.Data::class.java, emptySet(), "data")
    /**
     * Shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 20158, arrayOf<Class<*>>(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 40 only presizes the builder; the text is
        // GeneratedJsonAdapter(IssueCalendarModel).
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("IssueCalendarModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): IssueCalendarModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 20159, arrayOf<Class<*>>(JsonReader::class.java), IssueCalendarModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IssueCalendarModel
        }
        reader.beginObject()
        var data: IssueCalendarModel.Data? = null
        var code: Int? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null
        // Each flag records that a key was seen, so an explicit JSON null can be told apart from a
        // missing key when the result is filled in.
        var codeSet = false
        var dataSet = false
        var msgSet = false
        var subCodeSet = false
        var subMsgSet = false
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a key not listed there.
            var i = reader.selectName(options)
            if (i != -1) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i == 4) {
                                    subMsgSet = true
                                    subMsg = nullableStringAdapter.fromJson(reader)
                                }
                            } else {
                                subCodeSet = true
                                subCode = nullableStringAdapter.fromJson(reader)
                            }
                        } else {
                            msgSet = true
                            msg = nullableStringAdapter.fromJson(reader)
                        }
                    } else {
                        dataSet = true
                        data = nullableDataAdapter.fromJson(reader)
                    }
                } else {
                    codeSet = true
                    code = intAdapter.fromJson(reader)
                    // code is a non-null Int, so an explicit null is not stored. Instead it fails
                    // the whole read with the JsonDataException from Util.unexpectedNull.
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
            } else {
                // selectName leaves an unmatched name unread, so skipName must come before
                // skipValue. The whole value is then skipped, nested objects included, so extra
                // fields do not break parsing.
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Built only after the object ends. Fields whose keys never appeared keep whatever the
        // constructor gives them.
        var result = IssueCalendarModel()
        if (codeSet) {
            var it = code!!
            result.code = it
        }
        // A key that is present with null still overwrites: {"data":null} yields null data, while
        // a missing data key keeps the default.
        result.data = if (dataSet) data else result.data
        result.msg = if (msgSet) msg else result.msg
        result.subCode = if (subCodeSet) subCode else result.subCode
        result.subMsg = if (subMsgSet) subMsg else result.subMsg
        return result
    }

    override fun toJson(writer: JsonWriter, value_: IssueCalendarModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 20160,
                arrayOf<Class<*>>(JsonWriter::class.java, IssueCalendarModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // Throws a NullPointerException carrying this message when value_ is null; nothing is
        // written in that case.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Keys go out in the same order as options, each followed by its value from the matching
        // adapter.
        writer.name("code")
        intAdapter.toJson(writer, value_?.code)
        writer.name("data")
        nullableDataAdapter.toJson(writer, value_?.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_?.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_?.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_?.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
