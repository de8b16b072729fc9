/*
 * Converts MessageDetailNewsModel to and from a JSON object with the keys code, data, msg, subCode
 * and subMsg, where data is a list of Data items. Each method first calls PatchProxy.proxy and
 * returns its result when isSupported is true. Parsing stores each known key in a local with a
 * presence flag, skips unknown keys, and then builds a new model, overwriting only the fields
 * whose keys appeared. Writing always emits all five keys in a fixed order.
 */
package com.evtanix.ifind.messagecenter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("PropertyName", "RedundantVisibilityModifier", "LocalVariableName", "ClassName")
class MessageDetailNewsModelJsonAdapter(

  moshi: Moshi

) : JsonAdapter<MessageDetailNewsModel>() {


  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The index order here must match the when branches in fromJson; 1 stands for data, which this
   * adapter reads as a list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg",
      "subCode", "subMsg")


  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "code")
  /**
   * Types.newParameterizedType builds the List<Data> type, so Moshi returns a collection adapter
   * that reads a JSON array and hands each element to the Data adapter.
   */
  private val nullableListOfDataAdapter: JsonAdapter<List<MessageDetailNewsModel.Data>?> =
      moshi.adapter<List<MessageDetailNewsModel.Data>>(Types.newParameterizedType(List::class.java,
      MessageDetailNewsModel.Data::class.java), emptySet(), "data")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "msg")


  override fun toString(): String {
    val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83458,
      emptyArray<Class<*>>(), String::class.java)
    // The fallback text is 21 + 22 + 1 = 44 characters, matching the StringBuilder capacity.
    return if (result.isSupported) {
      result.result as String
    } else StringBuilder(44).append("GeneratedJsonAdapter(").append("MessageDetailNewsModel")
        .append(')').toString()
  }

  override fun fromJson(reader: JsonReader): MessageDetailNewsModel {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83459,
        arrayOf<Class<*>>(JsonReader::class.java), MessageDetailNewsModel::class.java)
    if (result.isSupported) {
      return result.result as MessageDetailNewsModel
    }

    reader.beginObject()
    var code_: Int? = null
    var data_: List<MessageDetailNewsModel.Data>? = null
    // With {"data":null}, data_set becomes true and the model's data is set to null; if data is
    // absent, the model keeps the value its constructor gave it.
    var data_set = false
    var msg_: String? = null
    var msg_set = false
    var subCode_: String? = null
    var subCode_set = false
    var subMsg_: String? = null
    var subMsg_set = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
      }
      0 -> {
          // A null code stops the whole parse with a JsonDataException that names the code key.
          code_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
      }
      1 -> {
          data_ = nullableListOfDataAdapter.fromJson(reader)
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
    // code_ stays null only when the key was missing, so the elvis keeps the default; the other
    // fields use their flags because null is a valid value.
    return MessageDetailNewsModel().apply {
      this.code = code_ ?: this.code
      this.data = if (data_set) data_ else this.data
      this.msg = if (msg_set) msg_ else this.msg
      this.subCode = if (subCode_set) subCode_ else this.subCode
      this.subMsg = if (subMsg_set) subMsg_ else this.subMsg
    }

  }

  override fun toJson(writer: JsonWriter, value_: MessageDetailNewsModel?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 83460,
        arrayOf<Class<*>>(JsonWriter::class.java, MessageDetailNewsModel::class.java),
        Void.TYPE).isSupported) {
      return
    }

    // Null input is refused; callers writing nullable values wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as in the options list, and null fields go through the
    // nullable adapters instead of being skipped here.
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableListOfDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }
}
