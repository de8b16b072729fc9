/*
 * Reads and writes ZixunRadioListModel objects as JSON objects through Moshi. fromJson walks the
 * object key by key and stores each known value in a local. Only after the closing brace does it
 * build a default ZixunRadioListModel and copy in the values that were present, so keys missing
 * from the JSON keep the model's own defaults. toJson writes all eleven properties in a fixed
 * order. Both directions share one string adapter and one boolean adapter, taken from the Moshi
 * instance passed in.
 */
package com.evtanix.android.component.zixun.radio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ZixunRadioListModelJsonAdapter(moshi: Moshi) : JsonAdapter<ZixunRadioListModel>() {
  /**
   * Each name's position in this list is the case number selectName returns in fromJson, so
   * reordering it means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "contentType",
      "isPlaying", "isReaded", "newsType", "seq", "source", "time", "timeStamp", "title", "url")

  /**
   * One adapter serves all nine string properties, and it may return null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  /**
   * Used only for isPlaying and isReaded, whose values must not be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isPlaying")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ZixunRadioListModel").append(')') }

  override fun fromJson(reader: JsonReader): ZixunRadioListModel {
    var result0: ZixunRadioListModel? = null
    reader.beginObject()
    // A cleared bit marks a field that was present in the JSON.
    var set0 = -1
    var content: String? = null
    var contentType: String? = null
    var isPlaying: Boolean? = null
    var isReaded: Boolean? = null
    var newsType: String? = null
    var seq: String? = null
    var source: String? = null
    var time: String? = null
    var timeStamp: String? = null
    var title: String? = null
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null replaces
          // the model's default.
          set0 = set0 and 0xfffffffe.toInt()
        }
        1 -> {
          contentType = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null here is an error rather than a return to the default.
          isPlaying = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPlaying",
              "isPlaying", reader)
        }
        3 -> {
          isReaded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReaded",
              "isReaded", reader)
        }
        4 -> {
          newsType = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xffffffef.toInt()
        }
        5 -> {
          seq = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xffffffdf.toInt()
        }
        6 -> {
          source = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xffffffbf.toInt()
        }
        7 -> {
          time = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xffffff7f.toInt()
        }
        8 -> {
          timeStamp = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xfffffeff.toInt()
        }
        9 -> {
          title = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xfffffdff.toInt()
        }
        10 -> {
          url = nullableStringAdapter.fromJson(reader)
          set0 = set0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built only after endObject, so the no-arg constructor's defaults stay for every
    // key that never appeared. For example, {"title":"A"} leaves set0 at 0xfffffdff. Only the
    // 0x200 test gives zero, so only title is replaced.
    result0 = ZixunRadioListModel().apply {
        this.content = if ((set0 and 0x1) == 0) content else this.content
        this.contentType = if ((set0 and 0x2) == 0) contentType else this.contentType
        // A null local can only mean the key was absent, because a present null has already
        // thrown.
        this.isPlaying = isPlaying ?: this.isPlaying
        this.isReaded = isReaded ?: this.isReaded
        this.newsType = if ((set0 and 0x10) == 0) newsType else this.newsType
        this.seq = if ((set0 and 0x20) == 0) seq else this.seq
        this.source = if ((set0 and 0x40) == 0) source else this.source
        this.time = if ((set0 and 0x80) == 0) time else this.time
        this.timeStamp = if ((set0 and 0x100) == 0) timeStamp else this.timeStamp
        this.title = if ((set0 and 0x200) == 0) title else this.title
        this.url = if ((set0 and 0x400) == 0) url else this.url
    }
    return result0
  }

  override fun toJson(writer: JsonWriter, value_: ZixunRadioListModel?) {
    // A null model is refused here, so callers that need null must wrap the adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, with the string properties passed to
    // the string adapter even when null.
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("contentType")
    nullableStringAdapter.toJson(writer, value_.contentType)
    writer.name("isPlaying")
    booleanAdapter.toJson(writer, value_.isPlaying)
    writer.name("isReaded")
    booleanAdapter.toJson(writer, value_.isReaded)
    writer.name("newsType")
    nullableStringAdapter.toJson(writer, value_.newsType)
    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.name("timeStamp")
    nullableStringAdapter.toJson(writer, value_.timeStamp)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
