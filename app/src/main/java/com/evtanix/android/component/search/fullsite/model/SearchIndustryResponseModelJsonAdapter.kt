/*
 * Converts SearchIndustryResponseModel to and from JSON objects with the keys code, data, msg,
 * subCode and subMsg. Each public method first asks PatchProxy.proxy, passing the shared
 * changeQuickRedirect field; when the returned result reports isSupported, that result is used and
 * the body below it is skipped. fromJson reads the keys in any order into locals, then copies them
 * onto a freshly built model, keeping the model's own defaults for keys the JSON left out. toJson
 * writes the same five keys in a fixed order through the same delegate adapters.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SearchIndustryResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<SearchIndustryResponseModel>() {

    /**
     * The key order here fixes the index selectName returns in fromJson: 0 code, 1 data, 2 msg, 3
     * subCode, 4 subMsg. Inserting or reordering a key means renumbering the when branches to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "code"
    )

    private val nullableListOfSearchIndustryResultItemModelAdapter: JsonAdapter<List<SearchIndustryResultItemModel>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SearchIndustryResultItemModel::class.java
            ),
            emptySet(), "data"
        )

    /**
     * This one String adapter is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "msg"
    )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 30330, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "SearchIndustryResponseModel" + ")"
    }

    override fun fromJson(reader: JsonReader): SearchIndustryResponseModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 30331, arrayOf<Class<*>>(JsonReader::class.java), SearchIndustryResponseModel::class.java)
        if (result.isSupported) {
            return result.result as SearchIndustryResponseModel
        }
        return with(reader) {
            beginObject()
            // Each nullable field pairs with a Set flag so an explicit JSON null can be told apart
            // from an absent key; code needs no flag because a JSON null for it is rejected, so it
            // stays null only when the key is missing.
            var code: Int? = null
            var data: List<SearchIndustryResultItemModel>? = null
            var msg: String? = null
            var subCode: String? = null
            var subMsg: String? = null
            var dataSet = 0
            var msgSet = 0
            var subCodeSet = 0
            var subMsgSet = 0
            // A repeated key is read again, and its last value wins.
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null for code throws through Util.unexpectedNull instead of being
                        // stored.
                        code = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("code", "code", reader)
                    }
                    1 -> {
                        data = nullableListOfSearchIndustryResultItemModelAdapter.fromJson(this)
                        dataSet = 1
                    }
                    2 -> {
                        msg = nullableStringAdapter.fromJson(this)
                        msgSet = 1
                    }
                    3 -> {
                        subCode = nullableStringAdapter.fromJson(this)
                        subCodeSet = 1
                    }
                    4 -> {
                        subMsg = nullableStringAdapter.fromJson(this)
                        subMsgSet = 1
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipName consumes only the key, so the value must be skipped as well or
                        // the next selectName would land on it.
                        skipValue()
                    }
                }
            }
            endObject()
            SearchIndustryResponseModel().let {
                // A missing code keeps whatever code the constructor set.
                it.code = code ?: it.code
                it.data = if (dataSet == 0) it.data else data
                // Example: {"msg":null} sets msgSet to 1, so msg becomes null whatever the default
                // was; with {} msgSet stays 0 and the default survives.
                it.msg = if (msgSet == 0) it.msg else msg
                it.subCode = if (subCodeSet == 0) it.subCode else subCode
                it.subMsg = if (subMsgSet == 0) it.subMsg else subMsg
                it
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: SearchIndustryResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30332, arrayOf<Class<*>>(JsonWriter::class.java, SearchIndustryResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            // All five names are always written; with Moshi a name whose value is null is dropped
            // unless the writer has serializeNulls on.
            name("code")
            intAdapter.toJson(writer, value_.code)
            name("data")
            nullableListOfSearchIndustryResultItemModelAdapter.toJson(writer, value_.data)
            name("msg")
            nullableStringAdapter.toJson(writer, value_.msg)
            name("subCode")
            nullableStringAdapter.toJson(writer, value_.subCode)
            name("subMsg")
            nullableStringAdapter.toJson(writer, value_.subMsg)
            endObject()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
