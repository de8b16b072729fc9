/*
 * Converts MessageDetailNewMsgModel.Data, an object holding only messageCount, to and from JSON
 * with Moshi. Every method first offers the call to PatchProxy.proxy and returns its result when
 * isSupported is true. Parsing skips every other key and copies messageCount onto a new Data only
 * when the key was present, so an absent key keeps the constructor's value.
 */
package com.evtanix.ifind.messagecenter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("PropertyName", "RedundantVisibilityModifier", "LocalVariableName", "ClassName")
class MessageDetailNewMsgModel_DataJsonAdapter(

  moshi: Moshi

) : JsonAdapter<MessageDetailNewMsgModel.Data>() {


  companion object {
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * messageCount is the only known key, so selectName yields 0 for it and -1 for every other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageCount")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "messageCount")


  override fun toString(): String {
    val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83455,
      emptyArray<Class<*>>(), String::class.java)
    // The fallback text is 21 + 29 + 1 = 51 characters, matching the StringBuilder capacity.
    return if (result.isSupported) {
      result.result as String
    } else StringBuilder(51).append("GeneratedJsonAdapter(")
        .append("MessageDetailNewMsgModel.Data").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): MessageDetailNewMsgModel.Data {
    val result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 83456,
        arrayOf<Class<*>>(JsonReader::class.java), MessageDetailNewMsgModel.Data::class.java)
    if (result.isSupported) {
      return result.result as MessageDetailNewMsgModel.Data
    }

    var messageCount_: String? = null
    // Lets {"messageCount":null} clear the field to null, while {} leaves the default untouched.
    var messageCount_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys such as code or msg at this level fall into the -1 branch, and their values, nested
      // ones included, are skipped.
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
      }
      0 -> {
          messageCount_ = nullableStringAdapter.fromJson(reader)
          messageCount_set = true
      }
      }
    }
    reader.endObject()
    return MessageDetailNewMsgModel.Data().apply {
      // With several messageCount entries, the last one read is the value used here.
      this.messageCount = if (messageCount_set) messageCount_ else this.messageCount
    }

  }

  override fun toJson(writer: JsonWriter, value_: MessageDetailNewMsgModel.Data?) {
    if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 83457,
        arrayOf<Class<*>>(JsonWriter::class.java, MessageDetailNewMsgModel.Data::class.java),
        Void.TYPE).isSupported) {
      return
    }

    // A null Data is rejected; writing a nullable value needs this adapter wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // messageCount is always named, and a null value is written through the nullable string
    // adapter.
    writer.name("messageCount")
    nullableStringAdapter.toJson(writer, value_.messageCount)
    writer.endObject()
  }
}
