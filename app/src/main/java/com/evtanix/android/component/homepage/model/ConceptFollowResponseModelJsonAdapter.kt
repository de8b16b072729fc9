/*
 * Reads and writes ConceptFollowResponseModel as JSON with Moshi. fromJson walks the object once,
 * matches each key by its index in options, and keeps the values in locals. It builds the result
 * only after the closing brace, so a key missing from the JSON leaves the model's own default in
 * place. toJson writes all five keys in a fixed order, nulls included. The DataBean and String
 * adapters come from the Moshi instance passed in, so whatever DataBean adapter that instance
 * supplies decides how "data" is read.
 */
package com.evtanix.android.component.homepage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Objects

class ConceptFollowResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConceptFollowResponseModel>() {
  /**
   * The order of these names fixes the indexes the when in fromJson switches on: 0 code, 1 data, 2
   * msg, 3 subCode, 4 subMsg.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  /**
   * This is a non-null Int adapter, so fromJson rejects a JSON null for "code" instead of storing
   * it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  private val nullableDataBeanAdapter: JsonAdapter<ConceptFollowResponseModel.DataBean?> =
      moshi.adapter(ConceptFollowResponseModel.DataBean::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String = "GeneratedJsonAdapter(ConceptFollowResponseModel)"

  override fun fromJson(reader: JsonReader): ConceptFollowResponseModel {
    // code needs no set flag: it can never hold null once read, so null here means the key was
    // absent. The other four need flags because null is a legal value for them.
    var code: Int? = null
    var data: ConceptFollowResponseModel.DataBean? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    // Flags recording which nullable fields appeared in the JSON
    var dataSet = 0
    var msgSet = 0
    var subCodeSet = 0
    var subMsgSet = 0
    reader.beginObject()
    while (true) {
      if (!reader.hasNext()) {
        reader.endObject()
        // The result is constructed first and then overwritten, so absent fields are copied back
        // from the fresh instance. For example, {"code":0} sets code to 0 and keeps data, msg,
        // subCode and subMsg at their defaults.
        val result: ConceptFollowResponseModel = ConceptFollowResponseModel()
        result.code = code ?: result.code
        var resolvedData: ConceptFollowResponseModel.DataBean? = data
        // An explicit {"data":null} still sets dataSet, so null is stored instead of the default.
        if (dataSet == 0) {
          resolvedData = result.data
        }

        result.data = resolvedData
        var resolvedMsg = msg
        if (msgSet == 0) {
          resolvedMsg = result.msg
        }

        result.msg = resolvedMsg
        var resolvedSubCode = subCode
        if (subCodeSet == 0) {
          resolvedSubCode = result.subCode
        }

        result.subCode = resolvedSubCode
        var resolvedSubMsg = subMsg
        if (subMsgSet == 0) {
          resolvedSubMsg = result.subMsg
        }

        result.subMsg = resolvedSubMsg
        return result
      }

      when (reader.selectName(this.options)) {
        0 -> {
          val codeValue: Int? = this.intAdapter.fromJson(reader)
          if (codeValue == null) {
            // A JSON null for "code" aborts the whole parse with a JsonDataException that names
            // the key.
            val exception: JsonDataException = Util.unexpectedNull("code", "code", reader)
            throw exception
          }

          code = codeValue
        }
        1 -> {
          data = this.nullableDataBeanAdapter.fromJson(reader)
          dataSet = 1
        }
        2 -> {
          msg = this.nullableStringAdapter.fromJson(reader)
          msgSet = 1
        }
        3 -> {
          subCode = this.nullableStringAdapter.fromJson(reader)
          subCodeSet = 1
        }
        4 -> {
          subMsg = this.nullableStringAdapter.fromJson(reader)
          subMsgSet = 1
        }
        -1 -> {
          // -1 means a key that is not in options. Both the name and the value are skipped, so
          // unknown keys are ignored and do not desync the reader.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConceptFollowResponseModel?) {
    // Null input fails here. Writing null needs the adapter wrapped with nullSafe().
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("code")
    this.intAdapter.toJson(writer, value_!!.code)
    writer.name("data")
    this.nullableDataBeanAdapter.toJson(writer, value_!!.data)
    writer.name("msg")
    this.nullableStringAdapter.toJson(writer, value_!!.msg)
    writer.name("subCode")
    this.nullableStringAdapter.toJson(writer, value_!!.subCode)
    writer.name("subMsg")
    this.nullableStringAdapter.toJson(writer, value_!!.subMsg)
    writer.endObject()
  }
}
