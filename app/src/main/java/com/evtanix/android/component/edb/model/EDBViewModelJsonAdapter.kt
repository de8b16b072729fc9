/*
 * Converts EDBViewModel to and from a JSON object with the keys "items" and "requestType". The
 * items list is read and written by a Moshi adapter for List<EDBListResponseModel.EDBBean>, so
 * each element goes through whatever adapter Moshi has for EDBBean. Reading keeps a set flag for
 * each field and applies the values to a fresh EDBViewModel only after endObject. Writing always
 * emits both keys. PatchProxy is consulted before each method body.
 */
package com.evtanix.android.component.edb.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EDBViewModelJsonAdapter(moshi: Moshi) : JsonAdapter<EDBViewModel>() {
    private val options: JsonReader.Options
    /**
     * Built with Types.newParameterizedType, so Moshi resolves the element type and does not treat
     * the list as raw.
     */
    private val nullableListOfEDBBeanAdapter: JsonAdapter<List<EDBListResponseModel.EDBBean>?>
    private val nullableStringAdapter: JsonAdapter<String?>

    init {
        // Index 0 is items and index 1 is requestType; the if/else chain in fromJson tests these
        // exact values.
        options = JsonReader.Options.of("items", "requestType")
        nullableListOfEDBBeanAdapter =
            moshi.adapter(Types.newParameterizedType(List::class.java, EDBListResponseModel.EDBBean::class.java), emptySet(), "items")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "requestType")
    }

    override fun toString(): String {
        // Hand over to an installed hot patch, if any
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21236, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        val builder = StringBuilder(34).append("GeneratedJsonAdapter(").append("EDBViewModel").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): EDBViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21237, arrayOf<Class<*>>(JsonReader::class.java), EDBViewModel::class.java)
        if (result.isSupported) {
            return result.result as EDBViewModel
        }
        // A non-object token at this point makes beginObject throw, so this adapter reads only
        // JSON objects.
        reader.beginObject()
        var itemsSet = false
        var requestTypeSet = false
        var items: List<EDBListResponseModel.EDBBean>? = null
        var requestType: String? = null
        while (reader.hasNext()) {
            val index = reader.selectName(options)
            // Keys outside options are skipped together with their values, including nested arrays
            // or objects.
            if (index == -1) {
                reader.skipName()
                reader.skipValue()
            } else if (index != 0) {
                if (index == 1) {
                    requestType = nullableStringAdapter.fromJson(reader)
                    requestTypeSet = true
                }
            } else {
                items = nullableListOfEDBBeanAdapter.fromJson(reader)
                itemsSet = true
            }
        }
        reader.endObject()
        val viewModel = EDBViewModel()
        // {"items":[]} stores an empty list, {"items":null} stores null, and a missing key keeps
        // the value from EDBViewModel().
        viewModel.items = if (itemsSet) items else viewModel.items
        viewModel.requestType = if (requestTypeSet) requestType else viewModel.requestType
        return viewModel
    }

    override fun toJson(writer: JsonWriter, value_: EDBViewModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21238, arrayOf<Class<*>>(JsonWriter::class.java, EDBViewModel::class.java), Void.TYPE).isSupported) {
            return
        }
        // The adapter itself does not accept null; use nullSafe() where the value may be missing.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        // A null list is handed to the list adapter as is.
        nullableListOfEDBBeanAdapter.toJson(writer, value_.items)
        writer.name("requestType")
        nullableStringAdapter.toJson(writer, value_.requestType)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
