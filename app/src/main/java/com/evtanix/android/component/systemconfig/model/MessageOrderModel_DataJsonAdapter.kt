/*
 * Reads and writes MessageOrderModel.Data, the element type of the message list, as a JSON object
 * of six nullable string keys. fromJson collects each matched key into a local plus a seen flag,
 * then builds a fresh Data and copies in only the seen values. toJson writes the keys in the
 * alphabetical order of the options table, not in the declaration order of Data.
 */
package com.evtanix.android.component.systemconfig.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MessageOrderModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<MessageOrderModel.Data>() {
  /**
   * Keys are listed alphabetically, and each branch index in fromJson, 0 for checkifind through 5
   * for title, depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("checkifind", "content",
      "imageUrl", "messageType", "state", "title")

  /**
   * All six fields are nullable strings, so this one adapter handles each of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "checkifind")

  /**
   * Capacity 44 is 21 for the prefix, 22 for the class name and 1 for the bracket.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MessageOrderModel.Data").append(')')
      }

  override fun fromJson(reader: JsonReader): MessageOrderModel.Data {
    var checkifind: String? = null
    var content: String? = null
    var imageUrl: String? = null
    var messageType: String? = null
    var state: String? = null
    var title: String? = null
    // As every Data field defaults to null, an absent key and a JSON null both leave the field
    // null; a key sent twice keeps its last value.
    var checkifind_set = false
    var content_set = false
    var imageUrl_set = false
    var messageType_set = false
    var state_set = false
    var title_set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a nested object or array under the unknown key, so the reader
          // lands on the next name.
          reader.skipValue()
        }
        0 -> {
          checkifind = nullableStringAdapter.fromJson(reader)
          checkifind_set = true
        }
        1 -> {
          content = nullableStringAdapter.fromJson(reader)
          content_set = true
        }
        2 -> {
          imageUrl = nullableStringAdapter.fromJson(reader)
          imageUrl_set = true
        }
        3 -> {
          messageType = nullableStringAdapter.fromJson(reader)
          messageType_set = true
        }
        4 -> {
          state = nullableStringAdapter.fromJson(reader)
          state_set = true
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          title_set = true
        }
      }
    }
    reader.endObject()
    // The object is built only after endObject, so a parse error midway throws before any Data is
    // created.
    return MessageOrderModel.Data().apply {
      this.checkifind = if (checkifind_set) checkifind else this.checkifind
      this.content = if (content_set) content else this.content
      this.imageUrl = if (imageUrl_set) imageUrl else this.imageUrl
      this.messageType = if (messageType_set) messageType else this.messageType
      this.state = if (state_set) state else this.state
      this.title = if (title_set) title else this.title
    }
  }

  override fun toJson(writer: JsonWriter, value: MessageOrderModel.Data?) {
    if (value == null) {
      // Only non-null values can be written; wrap the adapter with nullSafe() where null may
      // occur.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("checkifind")
    nullableStringAdapter.toJson(writer, value.checkifind)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value.content)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("messageType")
    nullableStringAdapter.toJson(writer, value.messageType)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value.state)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
