/*
 * Converts DynamicGroupSearchResponseModel to and from JSON with Moshi. Each public method first
 * calls PatchProxy.proxy; when the returned result is supported, that result is returned and the
 * normal body is skipped. fromJson walks the object once and matches keys against options by
 * index. It hands each value to a per-type adapter built once in the constructor from the given
 * Moshi, then copies only the keys that appeared onto a fresh model. toJson writes all five keys
 * in a fixed order through the same adapters.
 */
package com.evtanix.android.component.selfstock.dynamicgroup.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DynamicGroupSearchResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<DynamicGroupSearchResponseModel>() {
  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32409, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
       return result.result as String
    }

    // Capacity 53 is exactly the length of the result: 21 characters for the prefix, 31 for the
    // class name and 1 for the closing parenthesis.
    return buildString(53) {
        append("GeneratedJsonAdapter(").append("DynamicGroupSearchResponseModel").append(')') }
    }

    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 4
     * branches in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "message", "subMsg", "success", "trace_id")
    private val nullableDataAdapter: JsonAdapter<DynamicGroupSearchResponseModel.Data?> = moshi.adapter(DynamicGroupSearchResponseModel.Data::class.java, emptySet(), "data")
    /**
     * This one String adapter serves message, subMsg and trace_id alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * javaObjectType requests the boxed Boolean, so a JSON null is read as null rather than being
     * rejected as a primitive.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

  override fun fromJson(reader: JsonReader): DynamicGroupSearchResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 32410, arrayOf<Class<*>>(JsonReader::class.java), DynamicGroupSearchResponseModel::class.java)
    if (result.isSupported) {
       return result.result as DynamicGroupSearchResponseModel
    }

    var data: DynamicGroupSearchResponseModel.Data? = null
    var message: String? = null
    var subMsg: String? = null
    var success: Boolean? = null
    var trace_id: String? = null
    reader.beginObject()
    // These flags tell an absent key apart from one present with a null value; only present keys
    // overwrite the new model's defaults.
    var dataSet = false
    var messageSet = false
    var subMsgSet = false
    var successSet = false
    var trace_idSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableDataAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> {
          message = nullableStringAdapter.fromJson(reader)
          messageSet = true
        }
        2 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
        3 -> {
          success = nullableBooleanAdapter.fromJson(reader)
          successSet = true
        }
        4 -> {
          trace_id = nullableStringAdapter.fromJson(reader)
          trace_idSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, nested objects or arrays included, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON without a success key leaves successSet false, so success keeps the model's
    // default false, whereas "success": null sets it to null.
    return DynamicGroupSearchResponseModel().also {
        it.data = if (dataSet) data else it.data
        it.message = if (messageSet) message else it.message
        it.subMsg = if (subMsgSet) subMsg else it.subMsg
        it.success = if (successSet) success else it.success
        it.trace_id = if (trace_idSet) trace_id else it.trace_id
    }
  }

  override fun toJson(writer: JsonWriter, value: DynamicGroupSearchResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value), this, changeQuickRedirect, false, 32411, arrayOf<Class<*>>(JsonWriter::class.java, DynamicGroupSearchResponseModel::class.java), Void.TYPE).isSupported) {
      return
    }

    // A null value throws before beginObject is called, so nothing is partly written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys follow the same order as options. Null field values reach the writer as JSON nulls,
    // which JsonWriter drops together with their names unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer, value.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.name("success")
    nullableBooleanAdapter.toJson(writer, value.success)
    writer.name("trace_id")
    nullableStringAdapter.toJson(writer, value.trace_id)
    writer.endObject()
  }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
