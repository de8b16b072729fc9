/*
 * Maps SubscribeWechatResponseUnFollowModel to and from a JSON object with the keys code, data,
 * msg, subCode and subMsg, reading data as a Boolean. fromJson fills locals and presence flags,
 * then copies only the keys that appeared onto a new default instance. toJson writes all five keys
 * in a fixed order.
 */
package com.evtanix.ifind.researchreport.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscribeWechatResponseUnFollowModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<SubscribeWechatResponseUnFollowModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
      "code")

  /**
   * javaObjectType requests the boxed java.lang.Boolean, so the adapter can carry a JSON null
   * instead of requiring true or false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, setOf(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "msg")

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SubscribeWechatResponseUnFollowModel").append(')')
      }

  override fun fromJson(reader: JsonReader): SubscribeWechatResponseUnFollowModel {
    var code: Int? = null
    var data: Boolean? = null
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
        // A repeated key keeps its last value, since each branch overwrites the local. A null code
        // throws, while an absent code keeps the instance default.
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                reader)
        // Because of dataSet, {"data":null} stores null and {"data":true} stores true, while a
        // missing key leaves the default in place.
        1 -> data = nullableBooleanAdapter.fromJson(reader).also { dataSet = true }
        2 -> msg = nullableStringAdapter.fromJson(reader).also { msgSet = true }
        3 -> subCode = nullableStringAdapter.fromJson(reader).also { subCodeset = true }
        4 -> subMsg = nullableStringAdapter.fromJson(reader).also { subMsgSet = true }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without skipValue, the next selectName would land on the unknown key's value instead
          // of a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = SubscribeWechatResponseUnFollowModel()
    result.code = code ?: result.code
    result.data = if (dataSet) data else result.data
    if (msgSet) result.msg = msg
    if(subCodeset) result.subCode = subCode
    if(subMsgSet) result.subMsg = subMsg
    return result
  }

  override fun toJson(writer: JsonWriter, value_: SubscribeWechatResponseUnFollowModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    // Null properties are passed to the writer as nulls, and its serializeNulls setting decides
    // whether their names appear.
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableBooleanAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
