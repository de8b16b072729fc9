/*
 * Converts ReportHotSearchModel.Data, the element type of ReportHotSearchModel's data list, to and
 * from JSON objects with the string keys display, highLight and value. fromJson records each known
 * key in a local plus a flag, then copies only the flagged ones onto a freshly built Data, so
 * absent keys keep their defaults. toJson writes all three keys every time. Each override is first
 * offered to PatchProxy with this class's changeQuickRedirect.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ReportHotSearchModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReportHotSearchModel.Data>() {
  /**
   * selectName yields 0 for display, 1 for highLight and 2 for value, and the when in fromJson
   * relies on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("display", "highLight", "value")

  /**
   * One nullable String adapter serves all three keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "display")

  override fun toString(): String {
      var result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30283, arrayOf(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 47 = 21 for "GeneratedJsonAdapter(" + 25 for "ReportHotSearchModel.Data" + 1 for the closing
    // parenthesis.
    return buildString(47) {
        append("GeneratedJsonAdapter(").append("ReportHotSearchModel.Data").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ReportHotSearchModel.Data {
    var result = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30284, arrayOf(JsonReader::class.java), ReportHotSearchModel.Data::class.java)
    if (result.isSupported) {
      return result.result as ReportHotSearchModel.Data
    }
    var display: String? = null
    var highLight: String? = null
    var value: String? = null

    // A flag stays false when its key never appears, so {"display":null} overwrites display with
    // null but keeps the defaults of highLight and value.
    var displaySet = false
    var highLightSet = false
    var valueSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          display = nullableStringAdapter.fromJson(reader)
          displaySet = true
        }
        1 -> {
          highLight = nullableStringAdapter.fromJson(reader)
          highLightSet = true
        }
        2 -> {
          value = nullableStringAdapter.fromJson(reader)
          valueSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys other than these three are dropped: skipName consumes the pending name and
          // skipValue consumes the whole value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReportHotSearchModel.Data().also {
        it.display = if (displaySet) display else it.display
        it.highLight = if (highLightSet) highLight else it.highLight
        it.value = if (valueSet) value else it.value
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReportHotSearchModel.Data?) {
    val result = PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 30285, arrayOf(JsonWriter::class.java, ReportHotSearchModel.Data::class.java), Void.TYPE)
    if (result.isSupported) {
      return 
    }
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nulls go to the nullable adapter rather than being omitted here, so the key order is always
    // display, highLight, value.
    writer.beginObject()
    writer.name("display")
    nullableStringAdapter.toJson(writer, value_.display)
    writer.name("highLight")
    nullableStringAdapter.toJson(writer, value_.highLight)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
