/*
 * Converts MessageDetailNewMsgModel to and from a JSON object with the keys code, data, msg,
 * subCode and subMsg, using Moshi. Each method first calls PatchProxy.proxy and returns its result
 * when it reports isSupported; only otherwise does the normal body run. fromJson collects values
 * into locals while streaming keys, then copies them onto a freshly constructed model, so missing
 * keys keep that model's defaults.
 */
package com.evtanix.ifind.messagecenter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("PropertyName", "RedundantVisibilityModifier", "LocalVariableName", "ClassName")
class MessageDetailNewMsgModelJsonAdapter(

  moshi: Moshi

) : JsonAdapter<MessageDetailNewMsgModel>() {


  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * selectName returns the position in this list, which must match the when branches in fromJson
   * (0 code, 1 data, 2 msg, 3 subCode, 4 subMsg); reordering one side alone routes values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg",
      "subCode", "subMsg")


  /**
   * Built for the primitive int type, so code has no null form and fromJson rejects a null result
   * instead of storing it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "code")
  private val nullableDataAdapter: JsonAdapter<MessageDetailNewMsgModel.Data?> =
      moshi.adapter<MessageDetailNewMsgModel.Data>(MessageDetailNewMsgModel.Data::class.java, emptySet(),
      "data")
  /**
   * Shared by msg, subCode and subMsg in both directions.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "msg")


  override fun toString(): String {
    val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83452,
      emptyArray<Class<*>>(), String::class.java)
    // The fallback text is 21 + 24 + 1 = 46 characters, matching the StringBuilder capacity
    // exactly.
    return if (result.isSupported) {
      result.result as String
    } else StringBuilder(46).append("GeneratedJsonAdapter(").append("MessageDetailNewMsgModel")
        .append(')').toString()
  }

  override fun fromJson(reader: JsonReader): MessageDetailNewMsgModel {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83453,
        arrayOf<Class<*>>(JsonReader::class.java), MessageDetailNewMsgModel::class.java)
    if (result.isSupported) {
      return result.result as MessageDetailNewMsgModel
    }

    reader.beginObject()
    var code_: Int? = null
    var data_: MessageDetailNewMsgModel.Data? = null
    // Each _set flag separates an absent key from an explicit null: for {"msg":null}, msg_set is
    // true and msg becomes null, while the absent subMsg keeps the constructor's value.
    var data_set = false
    var msg_: String? = null
    var msg_set = false
    var subCode_: String? = null
    var subCode_set = false
    var subMsg_: String? = null
    var subMsg_set = false
    // A key that repeats is read again, so its last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
      }
      0 -> {
          code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
      }
      1 -> {
          data_ = nullableDataAdapter.fromJson(reader)
          data_set = true
      }
      2 -> {
          msg_ = nullableStringAdapter.fromJson(reader)
          msg_set = true
      }
      3 -> {
          subCode_ = nullableStringAdapter.fromJson(reader)
          subCode_set = true
      }
      4 -> {
          subMsg_ = nullableStringAdapter.fromJson(reader)
          subMsg_set = true
      }
      }
    }
    reader.endObject()
    // code_ is null only when the key was absent, so the elvis keeps the default; the other fields
    // need their flags because null is a legal value for them.
    return MessageDetailNewMsgModel().apply {
      this.code = code_ ?: this.code
      this.data = if (data_set) data_ else this.data
      this.msg = if (msg_set) msg_ else this.msg
      this.subCode = if (subCode_set) subCode_ else this.subCode
      this.subMsg = if (subMsg_set) subMsg_ else this.subMsg
    }

  }

  override fun toJson(writer: JsonWriter, value_: MessageDetailNewMsgModel?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 83454,
        arrayOf<Class<*>>(JsonWriter::class.java, MessageDetailNewMsgModel::class.java),
        Void.TYPE).isSupported) {
      return
    }

    // Null is refused here; callers that must write null wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All five keys are always written in this order; whether null values appear depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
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
