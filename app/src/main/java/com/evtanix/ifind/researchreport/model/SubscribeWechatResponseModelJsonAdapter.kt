/*
 * Maps SubscribeWechatResponseModel to and from a JSON object with the keys code, data, msg,
 * subCode and subMsg. fromJson reads each key into a local and flags which keys appeared. It then
 * overwrites only those properties on a new default instance. The data object goes to the
 * WechatBean adapter from the same Moshi instance.
 */
package com.evtanix.ifind.researchreport.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscribeWechatResponseModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<SubscribeWechatResponseModel>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "code")

  private val nullableWechatBeanAdapter: JsonAdapter<WechatBean?> =
      moshi.adapter(WechatBean::class.java, setOf(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "msg")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SubscribeWechatResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): SubscribeWechatResponseModel {
    var code: Int? = null
    var data: WechatBean? = null
    var msg: String? = null
    var subCode: String? = null
    var subMsg: String? = null
    var dataSet = false
    var msgSet = false
    var subCodeset = false
    var subMsgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null code raises Moshi's unexpected-null error, but a missing code is not an error and
        // keeps the instance default.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                reader)
        // The set flag separates an explicit null from an absent key: {"data":null} sets data to
        // null, while {} leaves it untouched.
        1 -> data = nullableWechatBeanAdapter.fromJson(reader).also { dataSet = true }
        2 -> msg = nullableStringAdapter.fromJson(reader).also { msgSet = true }
        3 -> subCode = nullableStringAdapter.fromJson(reader).also { subCodeset = true }
        4 -> subMsg = nullableStringAdapter.fromJson(reader).also { subMsgSet = true }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = SubscribeWechatResponseModel()
    result.code = code ?: result.code
    result.data = if (dataSet) data else result.data
    if (msgSet) result.msg = msg
    if(subCodeset) result.subCode = subCode
    if(subMsgSet) result.subMsg = subMsg
    return result
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeWechatResponseModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Null properties reach the writer as nulls, and whether their names are written depends on
    // its serializeNulls setting.
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableWechatBeanAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
