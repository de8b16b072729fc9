/*
 * Moshi adapter for `SearchReportResponseModel` that reads and writes its five response fields:
 * code, data, msg, subCode and subMsg. `fromJson` matches each key to an index through `options`,
 * reads the value with a type-specific adapter, and records which keys appeared. Absent keys keep
 * the values from a fresh instance. `toJson` always writes all five keys, nulls included.
 */
package com.evtanix.ifind.researchreport.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "unused"
)
internal class SearchReportResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchReportResponseModel>() {
  /**
   * The position of each name is the index matched in `fromJson`'s `when` (0 = "code" … 4 =
   * "subMsg"). Reordering this list requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  /**
   * A non-null `Int` adapter is used, so a JSON null for "code" is rejected below instead of
   * stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataAdapter: JsonAdapter<SearchReportResponseModel.Data?> =
      moshi.adapter(SearchReportResponseModel.Data::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SearchReportResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): SearchReportResponseModel {
    var code: Int? = null
    var data: SearchReportResponseModel.Data? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // The flags separate "key absent" from "key present with null". An explicit null overwrites
    // the instance default, while absence keeps it. `code` needs no flag because it can never be
    // null once read.
    var dataSet = false
    var msgSet = false
    var subCodeSet = false
    var subMsgSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            code = intAdapter.fromJson(reader)
            // `Util.unexpectedNull` builds a `JsonDataException` naming the field and the reader
            // path.
            if (code == null) {
              throw Util.unexpectedNull("code", "code", reader)
            }
        }
        1 -> {
            data = nullableDataAdapter.fromJson(reader)
            dataSet = true
        }
        2 -> {
            msg = nullableStringAdapter.fromJson(reader)
            msgSet = true
        }
        3 -> {
            subCode = nullableStringAdapter.fromJson(reader)
            subCodeSet = true
        }
        4 -> {
            subMsg = nullableStringAdapter.fromJson(reader)
            subMsgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // `code ?: this.code` keeps the default code when the key was missing.
    return SearchReportResponseModel().apply {
        this.code = code ?: this.code
        this.data = if (dataSet) data else this.data
        this.msg = if (msgSet) msg else this.msg
        this.subCode = if (subCodeSet) subCode else this.subCode
        this.subMsg = if (subMsgSet) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchReportResponseModel?) {
    if (value_ == null) {
      // Null is refused here; callers needing null output must wrap the adapter with `nullSafe()`.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    // Nested `data` is written by `Data`'s own adapter, which emits JSON null when `data` is null.
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
