/*
 * Reads and writes FalconShareModel as a JSON object with Moshi. It covers all ten string
 * properties, including appId and sharePlatform, which share otherwise fills in at run time.
 * fromJson matches each name against a fixed table of options, reads the value through one shared
 * nullable String adapter, and records that the key was seen; only seen keys overwrite the
 * defaults of a fresh model. toJson emits every key in the same alphabetical order.
 */
package com.evtanix.android.dsl.falcon.hostapis.share

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class FalconShareModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FalconShareModel>() {

  /**
   * The names are in alphabetical order, and their positions are the indexes that selectName
   * returns, so the when branches in fromJson must follow this order; for example, "title" is
   * index 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appId", "bmpUrl", "content",
      "fileName", "filePath", "platform", "sharePlatform", "title", "type", "url")

  /**
   * One adapter serves all ten fields and accepts JSON null, returning it as Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "appId")

  override fun toString(): String = "GeneratedJsonAdapter(${"FalconShareModel"})"

  override fun fromJson(reader: JsonReader): FalconShareModel {
    var appId: String? = null
    // Each Set flag tells a key given as null from a key left out: {"title":null} sets title to
    // null, while an absent title keeps the constructor's value.
    var appIdSet: Boolean = false
    var bmpUrl: String? = null
    var bmpUrlSet: Boolean = false
    var content: String? = null
    var contentSet: Boolean = false
    var fileName: String? = null
    var fileNameSet: Boolean = false
    var filePath: String? = null
    var filePathSet: Boolean = false
    var platform: String? = null
    var platformSet: Boolean = false
    var sharePlatform: String? = null
    var sharePlatformSet: Boolean = false
    var title: String? = null
    var titleSet: Boolean = false
    var type: String? = null
    var typeSet: Boolean = false
    var url: String? = null
    var urlSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a name not in options, such as "foo", and that case takes the
      // skip branch below.
      when (reader.selectName(options)) {
        0 -> {
          appId = nullableStringAdapter.fromJson(reader)
          appIdSet = true
        }
        1 -> {
          bmpUrl = nullableStringAdapter.fromJson(reader)
          bmpUrlSet = true
        }
        2 -> {
          content = nullableStringAdapter.fromJson(reader)
          contentSet = true
        }
        3 -> {
          fileName = nullableStringAdapter.fromJson(reader)
          fileNameSet = true
        }
        4 -> {
          filePath = nullableStringAdapter.fromJson(reader)
          filePathSet = true
        }
        5 -> {
          platform = nullableStringAdapter.fromJson(reader)
          platformSet = true
        }
        6 -> {
          sharePlatform = nullableStringAdapter.fromJson(reader)
          sharePlatformSet = true
        }
        7 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        8 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        9 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array, so the reader stays aligned on the
          // next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built only after the whole object is read, and then only flagged fields are
    // copied over its defaults, which for this class are all null.
    val result = FalconShareModel()
    result.apply {
      this.appId = if (appIdSet) appId else this.appId
      this.bmpUrl = if (bmpUrlSet) bmpUrl else this.bmpUrl
      this.content = if (contentSet) content else this.content
      this.fileName = if (fileNameSet) fileName else this.fileName
      this.filePath = if (filePathSet) filePath else this.filePath
      this.platform = if (platformSet) platform else this.platform
      this.sharePlatform = if (sharePlatformSet) sharePlatform else this.sharePlatform
      this.title = if (titleSet) title else this.title
      this.type = if (typeSet) type else this.type
      this.url = if (urlSet) url else this.url
    }
    return result
  }

  /**
   * A null model is rejected rather than written as JSON null; wrapping the adapter with
   * nullSafe() lets callers write null.
   */
  override fun toJson(writer: JsonWriter, value_: FalconShareModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each of the ten names is emitted in the same order as options, and every value, null or not,
    // goes through the same string adapter.
    writer.beginObject()
    writer.name("appId")
    nullableStringAdapter.toJson(writer, value_.appId)
    writer.name("bmpUrl")
    nullableStringAdapter.toJson(writer, value_.bmpUrl)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("fileName")
    nullableStringAdapter.toJson(writer, value_.fileName)
    writer.name("filePath")
    nullableStringAdapter.toJson(writer, value_.filePath)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("sharePlatform")
    nullableStringAdapter.toJson(writer, value_.sharePlatform)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
