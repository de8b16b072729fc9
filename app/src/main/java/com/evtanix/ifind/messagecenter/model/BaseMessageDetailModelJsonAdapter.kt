/*
 * Converts BaseMessageDetailModel<T> to and from a JSON object with the keys code, data, msg,
 * subCode and subMsg. The constructor takes the Moshi instance and the one resolved type argument
 * for T, and builds the data adapter from it. fromJson scans keys against a precomputed Options
 * table and keeps a flag for each field that was present. It then copies only the present fields
 * onto a new model, so absent keys keep the constructor defaults. toJson writes all five names in
 * a fixed order.
 */
package com.evtanix.ifind.messagecenter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BaseMessageDetailModelJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
  JsonAdapter<BaseMessageDetailModel<T>>() {
  init {
    // Exactly one type is needed for the single type variable; zero or two types throw
    // IllegalArgumentException here.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
            "but received ${types.size}"
    }
  }

  /**
   * selectName returns each key's index in this list: code 0, data 1, msg 2, subCode 3, subMsg 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Built from types[0], so data is decoded as whatever concrete T the requested parameterized
   * type names.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")

  /**
   * This one adapter also serves subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("BaseMessageDetailModel").append(')')
      }

  override fun fromJson(reader: JsonReader): BaseMessageDetailModel<T> {
    return run {
      reader.beginObject()
      var code_: Int? = null
      var data: T? = null
      var msg_: String? = null
      var subCode: String? = null
      var subMsg: String? = null
      // code_ is nullable only to tell an absent key from a present one; these flags do the same
      // for fields whose JSON value may itself be null.
      var dataSet: Int = 0
      var msgSet: Int = 0
      var subCodeSet: Int = 0
      var subMsgSet: Int = 0
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null for code throws through Util.unexpectedNull, while a missing code key is
          // allowed.
          0 -> code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
          1 -> {
            data = nullableTNullableAnyAdapter.fromJson(reader)
            dataSet = 1
          }
          2 -> {
            msg_ = nullableStringAdapter.fromJson(reader)
            msgSet = 1
          }
          3 -> {
            subCode = nullableStringAdapter.fromJson(reader)
            subCodeSet = 1
          }
          4 -> {
            subMsg = nullableStringAdapter.fromJson(reader)
            subMsgSet = 1
          }
          -1 -> {
            // Unknown keys are skipped together with their values, so extra server fields are
            // ignored.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"code":0,"msg":null} sets code to 0 and msg to null, while data, subCode and
      // subMsg keep whatever the no-arg constructor set.
      BaseMessageDetailModel<T>().also {
        // A missing code leaves the inherited default in place.
        it.code = code_ ?: it.code
        it.data = if (dataSet == 0) it.data else data
        it.msg = if (msgSet == 0) it.msg else msg_
        it.subCode = if (subCodeSet == 0) it.subCode else subCode
        it.subMsg = if (subMsgSet == 0) it.subMsg else subMsg
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: BaseMessageDetailModel<T>?) {
    if (value_ == null) {
      // A null model cannot be written here; callers that need null output wrap the adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output order is always code, data, msg, subCode, subMsg.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
