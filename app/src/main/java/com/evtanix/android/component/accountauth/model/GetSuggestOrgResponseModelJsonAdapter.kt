/*
 * Converts GetSuggestOrgResponseModel to and from JSON with Moshi, passing the "data" array to a
 * list-of-Item adapter and both error fields to one String adapter. Every method first calls
 * PatchProxy with the shared changeQuickRedirect, and it runs its own body only when that result
 * is not supported. Reading fills the model key by key and keeps the constructor default for any
 * key that never appears, while writing emits the three keys in a fixed order.
 */
package com.evtanix.android.component.accountauth.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetSuggestOrgResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetSuggestOrgResponseModel>() {
    /**
     * selectName returns positions in this list, so the 0, 1 and 2 branches in fromJson must stay
     * in the same order as these names, or values land in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errmsg", "errno")
    private val nullableListOfItemAdapter:
            JsonAdapter<List<GetSuggestOrgResponseModel.Item>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, GetSuggestOrgResponseModel.Item::class.java),
            emptySet(), "data")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errmsg")

    override fun toString(): String {
        var _changeQuickRedirect = changeQuickRedirect
        // When the returned result reports isSupported, its value replaces the generated text
        // below.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this, _changeQuickRedirect, false, 19330, arrayOf<Class<*>>(),
            String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" +
                "${GetSuggestOrgResponseModel::class.java.simpleName})"
    }


    override fun fromJson(reader: JsonReader): GetSuggestOrgResponseModel {
        var _changeQuickRedirect = changeQuickRedirect
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, _changeQuickRedirect, false, 19331, arrayOf<Class<*>>(
                JsonReader::class.java), GetSuggestOrgResponseModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as GetSuggestOrgResponseModel
        }
        reader.beginObject()
        var data: List<GetSuggestOrgResponseModel.Item>? = null
        // Each is* flag records that its key appeared, even as a JSON null, because a null local
        // alone cannot tell that apart from an absent key.
        var isData = false
        var errmsg: String? = null
        var iserrmsg = false
        var errno: String? = null
        var iserrno = false

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, so extra server fields
            // are ignored; a repeated key overwrites the earlier value, so the last occurrence
            // wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableListOfItemAdapter.fromJson(reader)
                    isData = true
                }
                1 -> {
                    errmsg = nullableStringAdapter.fromJson(reader)
                    iserrmsg=true
                }
                2 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    iserrno = true
                }
            }
        }
        reader.endObject()
        // The result starts from the no-arg constructor, and only flagged fields are overwritten;
        // for {"errno":"0","extra":1} the result has errno "0", while data and errmsg keep their
        // default null.
        var _result = GetSuggestOrgResponseModel()
        _result.data = if (isData) data else _result.data
        _result.errmsg = if (iserrmsg) errmsg else _result.errmsg
        _result.errno = if (iserrno) errno else _result.errno

        return _result

    }

    override fun toJson(writer: JsonWriter, value_: GetSuggestOrgResponseModel?) {
        var _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, _changeQuickRedirect, false, 19332, arrayOf<Class<*>>(
                JsonWriter::class.java, GetSuggestOrgResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }


        if ((value_ == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three names are written for every non-null model, and whether a null value actually
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("data")
        nullableListOfItemAdapter.toJson(writer, value_.data)
        writer.name("errmsg")
        nullableStringAdapter.toJson(writer, value_.errmsg)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.endObject()
    }

    /**
     * This static slot is read at the top of every method and passed to PatchProxy; it starts
     * null, and this adapter never assigns it.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
