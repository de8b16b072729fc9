/*
 * Reads and writes MatrixHeadResponseModel with Moshi, covering the keys code, data, msg, subCode
 * and subMsg. fromJson maps each key to its index and decodes the value with one of three delegate
 * adapters. It skips unknown keys, then copies into a new model only the fields that appeared.
 * code must be a non-null Int: a JSON null for it throws, while a missing code keeps the model's
 * default. toJson writes all five keys in a fixed order.
 */
package com.evtanix.ifind.market.bond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MatrixHeadResponseModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatrixHeadResponseModel>() {
  /**
   * Positions 0 to 4 here are the branch numbers in fromJson, so this list and the when must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "data",
      "msg",
      "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Hands the whole nested data object, both axis lists included, to the adapter Moshi supplies
   * for MatrixHeadModel.
   */
  private val nullableMatrixHeadModelAdapter:
      JsonAdapter<MatrixHeadResponseModel.MatrixHeadModel?> =
 moshi.adapter(MatrixHeadResponseModel.MatrixHeadModel::class.java, emptySet(), "data")

  /**
   * Shared by msg, subCode and subMsg. The name passed here is only the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MatrixHeadResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): MatrixHeadResponseModel {
    // code has no Set flag because null already means absent: the branch below never lets a JSON
    // null through.
    var code: Int? = null
    var data: MatrixHeadResponseModel.MatrixHeadModel? = null
    var dataSet: Boolean = false
    var msg: String? = null
    var msgSet: Boolean = false
    var subCode: String? = null
    var subCodeSet: Boolean = false
    var subMsg: String? = null
    var subMsgSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          code = intAdapter.fromJson(reader)
          if (code == null) {
            // A present but null code fails the whole parse with a JsonDataException that names
            // the reader's path.
            throw Util.unexpectedNull("code", "code", reader)
          }
        }
        1 -> {
          data = nullableMatrixHeadModelAdapter.fromJson(reader)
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
    // Fields absent from the JSON keep the model's default values
    return MatrixHeadResponseModel().let {
      // The elvis keeps the default code when the key was missing. For example, {"msg":"ok"}
      // leaves code at whatever the new model starts with.
      it.code = code ?: it.code
      it.data = if (dataSet) data else it.data
      it.msg = if (msgSet) msg else it.msg
      it.subCode = if (subCodeSet) subCode else it.subCode
      it.subMsg = if (subMsgSet) subMsg else it.subMsg
      it
    }
  }

  override fun toJson(writer: JsonWriter, value_: MatrixHeadResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    // A null data is written as JSON null. Reading it back sets data to null, because dataSet
    // becomes true.
    nullableMatrixHeadModelAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
