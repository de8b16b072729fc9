/*
 * Converts an ECStockIpoResponseModel to and from JSON with the keys "data", "errno" and "error".
 * "data" is a list of Bean objects read through a list adapter from Moshi, and the other two keys
 * are strings. fromJson collects present keys into locals and applies them to a new model at the
 * end. toJson always writes all three. Each method first consults the Robust PatchProxy through
 * changeQuickRedirect.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ECStockIpoResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECStockIpoResponseModel>() {
  /**
   * "data" is 0, "errno" is 1 and "error" is 2 for selectName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

  /**
   * Built for the parameterized type MutableList<Bean>, so decoding each element is left to
   * whatever adapter this Moshi instance resolves for Bean.
   */
  private val nullableMutableListOfBeanAdapter: JsonAdapter<List<ECStockIpoResponseModel.Bean>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      ECStockIpoResponseModel.Bean::class.java), emptySet(), "data")

  /**
   * Shared by errno and error; "errno" is only the name argument.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errno")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 21064, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
    	return result.result as String
    }

    // 45 = 21 for the prefix + 23 for "ECStockIpoResponseModel" + 1 for ')'.
    return StringBuilder(45).append("GeneratedJsonAdapter(").append("ECStockIpoResponseModel").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): ECStockIpoResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 21065, arrayOf<Class<*>>(JsonReader::class.java), ECStockIpoResponseModel::class.java)
    if (result.isSupported) {
    	return result.result as ECStockIpoResponseModel
    }

    var data: List<ECStockIpoResponseModel.Bean>? = null
    var errno: String? = null
    var error: String? = null
    // Presence flags: {"data":null} sets data_set with data null, while omitting "data" leaves
    // data_set false.
    var data_set = false
    var errno_set = false
    var error_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableMutableListOfBeanAdapter.fromJson(reader)
          data_set = true
        }
        1 -> {
          errno = nullableStringAdapter.fromJson(reader)
          errno_set = true
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          error_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys seen in the JSON override the new model's properties; absent keys keep the values
    // from the no-argument constructor. A repeated key keeps its last value.
    return ECStockIpoResponseModel().let {
      it.data = if (data_set) data else it.data
      it.errno = if (errno_set) errno else it.errno
      it.error = if (error_set) error else it.error
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: ECStockIpoResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 21066, arrayOf<Class<*>>(JsonWriter::class.java,ECStockIpoResponseModel::class.java), Void.TYPE).isSupported) {
    	return
    }

    // A null model is rejected; wrap the adapter with nullSafe to allow writing null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in fixed order, data, errno and error, even when their values are null.
    writer.beginObject()
    writer.name("data")
    nullableMutableListOfBeanAdapter.toJson(writer, value_.data)
    writer.name("errno")
    nullableStringAdapter.toJson(writer, value_.errno)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
