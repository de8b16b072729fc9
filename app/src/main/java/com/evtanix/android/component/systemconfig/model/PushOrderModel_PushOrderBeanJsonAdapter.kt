/*
 * Converts a PushOrderModel.PushOrderBean to and from a JSON object with the keys content, rows,
 * showAlert and title, using Moshi. The constructor fetches the nested adapters from the given
 * Moshi once. One adapter is shared by both string fields, one handles the list of
 * PushSettingModel.PushSwitchBean rows, and one handles the int. Each overridden method first
 * offers the call to the Robust PatchProxy with the companion's changeQuickRedirect, and runs its
 * own body only when that result is not supported.
 */
package com.evtanix.android.component.systemconfig.model

import com.evtanix.android.component.systemconfig.model.PushOrderModel.PushOrderBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushOrderModel_PushOrderBeanJsonAdapter(moshi: Moshi) : JsonAdapter<PushOrderBean>() {
    /**
     * The position of each key here is the index selectName returns in fromJson, so branches 0 to
     * 3 must follow this order; reordering the keys alone would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "rows", "showAlert", "title")

    /**
     * This one adapter serves both content and title; the last argument only names the field for
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "content")

    private val nullableListOfPushSwitchBeanAdapter:
            JsonAdapter<List<PushSettingModel.PushSwitchBean>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PushSettingModel.PushSwitchBean::class.java), emptySet(),
            "rows")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "showAlert")

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36712,
                arrayOfNulls<java.lang.Class<*>>(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // The capacity of 50 is exact: 21 characters for "GeneratedJsonAdapter(", 28 for the type
        // name and 1 for the closing parenthesis.
        return (StringBuilder(50).append("GeneratedJsonAdapter(").append("PushOrderModel.PushOrderBean")
                .append(')')).toString()
    }

    override fun fromJson(reader: JsonReader): PushOrderBean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 36713,
                arrayOf(JsonReader::class.java), PushOrderBean::class.java)
        if (result.isSupported) {
            return result.result as PushOrderBean
        }
        // beginObject requires an object start, so a top-level JSON null or array fails here
        // instead of yielding a bean.
        reader.beginObject()
        var content: String? = null
        // Each xSet flag records that the key appeared, even with a JSON null, so an absent key
        // can be told apart from an explicit null when the bean is filled below.
        var contentSet = false
        var rows: List<PushSettingModel.PushSwitchBean>? = null
        var rowsSet = false
        // showAlert needs no flag, because its adapter is typed non-null: here null can only mean
        // the key never appeared.
        var showAlert: Int? = null
        var title: String? = null
        var titleSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    contentSet = true
                }
                1 -> {
                    rows = nullableListOfPushSwitchBeanAdapter.fromJson(reader)
                    rowsSet = true
                }
                2 -> {
                    showAlert = intAdapter.fromJson(reader)
                    // Util.unexpectedNull builds an exception naming the field and the reader's
                    // current path.
                    if (showAlert == null) {
                        throw Util.unexpectedNull("showAlert", "showAlert", reader)
                    }
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The bean is created only after the whole object is read, so whatever its no-argument
        // constructor sets acts as the default for missing keys.
        val result_ = PushOrderBean()

        // Example: {"content":null} sets contentSet and stores null over the default, while {}
        // leaves contentSet false and keeps the constructor's value.
        result_.content = if (contentSet) content else result_.content
        result_.rows = if (rowsSet) rows else result_.rows
        result_.showAlert = if (showAlert != null) showAlert else result_.showAlert
        result_.title = if (titleSet) title else result_.title

        return result_
    }

    override fun toJson(writer: JsonWriter, value_: PushOrderBean?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 36714,
                        arrayOf(JsonWriter::class.java, PushOrderBean::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null bean is rejected rather than written as JSON null; the message points callers to
        // nullSafe() for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, null ones included; a null field only shows in the output if the
        // writer's serializeNulls is on, since JsonWriter otherwise drops the pending name.
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("rows")
        nullableListOfPushSwitchBeanAdapter.toJson(writer, value_.rows)
        writer.name("showAlert")
        intAdapter.toJson(writer, value_.showAlert)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
