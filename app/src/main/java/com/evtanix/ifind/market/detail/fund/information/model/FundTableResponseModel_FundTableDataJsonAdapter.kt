/*
 * Converts FundTableResponseModel.FundTableData to and from a JSON object with content and head.
 * fromJson reads each key through a parameterized list adapter built with Moshi's Types and notes
 * which keys appeared. It then assigns only those keys onto a new FundTableData, and toJson writes
 * both keys back. Elements of the head list go through whatever adapter Moshi holds for
 * FundTableHeadData, so this class deals only with the lists.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.Objects

class FundTableResponseModel_FundTableDataJsonAdapter(moshi: Moshi) : JsonAdapter<FundTableResponseModel.FundTableData>() {
    /**
     * selectName gives index 0 for content and index 1 for head.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "head")

    /**
     * Adapter for the list of rows, each row a Map of String to String; it is built once with
     * Types.newParameterizedType and reused on every call.
     */
    private val nullableMutableListOfMutableMapOfNullableStringNullableStringAdapter: JsonAdapter<MutableList<MutableMap<String?, String?>?>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(
        MutableMap::class.java, String::class.java, String::class.java)), emptySet(), "content")

    /**
     * Adapter for the head list; each element is delegated to Moshi's adapter for
     * FundTableHeadData.
     */
    private val nullableMutableListOfFundTableHeadDataAdapter: JsonAdapter<MutableList<FundTableResponseModel.FundTableHeadData?>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, FundTableResponseModel.FundTableHeadData::class.java), emptySet(), "head")

    override fun toString(): String {
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73137, arrayOf<Class<*>>(), String::class.java)
        // The capacity 58 is 21 for the prefix, 36 for the type name and 1 for the closing
        // parenthesis.
        return if (patchResult.isSupported) ((patchResult.result as String?)!!) else (StringBuilder(58).append("GeneratedJsonAdapter(").append("FundTableResponseModel.FundTableData")
            .append(')')
            .toString())
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FundTableResponseModel.FundTableData {
        // When a patch handles the call, its result is returned and nothing below runs.
        val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 73138, arrayOf<Class<*>>(JsonReader::class.java), FundTableResponseModel.FundTableData::class.java)
        if (patchResult.isSupported) {
            return ((patchResult.result as FundTableResponseModel.FundTableData?)!!)
        }
        reader.beginObject()
        // Presence flags: a key given as null still sets its flag, so null replaces the default,
        // while an absent key leaves the default in place.
        var content_ = false
        var head_ = false
        var content: MutableList<MutableMap<String?, String?>?>? = null
        var head: MutableList<FundTableResponseModel.FundTableHeadData?>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped whole, including any nested
                    // arrays or objects.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = nullableMutableListOfMutableMapOfNullableStringNullableStringAdapter.fromJson(reader)
                    content_ = true
                }
                1 -> {
                    head = nullableMutableListOfFundTableHeadDataAdapter.fromJson(reader)
                    head_ = true
                }
            }
        }
        reader.endObject()
        val result = FundTableResponseModel.FundTableData()
        // For example {"head":[]} yields an empty head list and leaves content as constructed,
        // which is null.
        result.content = if (content_) content else result.content
        result.head = if (head_) head else result.head
        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: FundTableResponseModel.FundTableData?) {
        if (PatchProxy.proxy(arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                73139,
                arrayOf<Class<*>>(JsonWriter::class.java, FundTableResponseModel.FundTableData::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // Throws NullPointerException for a null value; nullable values need the nullSafe()
        // wrapper.
        val value_NonNull = Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")!!
        writer.beginObject()
        writer.name("content")
        nullableMutableListOfMutableMapOfNullableStringNullableStringAdapter.toJson(writer, value_NonNull.content)
        writer.name("head")
        nullableMutableListOfFundTableHeadDataAdapter.toJson(writer, value_NonNull.head)
        writer.endObject()
    }

    /**
     * Static patch hook that PatchProxy reads before each method body runs.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
