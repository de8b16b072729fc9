/*
 * Converts the two-column list item data type to and from a JSON object with nine optional keys,
 * delegating each value to a nullable String, Int or string-keyed map adapter obtained from the
 * Moshi instance at construction. Reading collects values into locals plus per-key presence flags,
 * then copies only the keys that appeared onto a freshly constructed instance. Writing emits all
 * nine keys in a fixed order. Each public method first gives the hotfix hook a chance to answer
 * the call, passing its own numeric id, and runs its own body only when the hook declines.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.google.gson.internal.LinkedTreeMap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TwoColumnListViewModel_TwoColumnListDataJsonAdapter(
  moshi: Moshi
): JsonAdapter<TwoColumnListViewModel.TwoColumnListData>() {
  companion object {
    // Hook looked up by the Robust hotfix framework; non-null when a patch is loaded
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Order matters: selectName returns the index of the matched name here, so the indexes 0 to 8 in
   * fromJson must stay aligned with this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "contentColor",
      "contentFontSize", "contentFontStyle", "jump", "label", "labelColor", "labelFontSize",
      "labelFontStyle")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "content")

  /**
   * The boxed Integer type is requested so a JSON null can be held as a Kotlin null instead of
   * failing on a primitive int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "contentFontSize")

  /**
   * Holds the raw "jump" object as a map keyed by string, with values of any type.
   */
  private val nullableLinkedTreeMapOfStringAnyAdapter: JsonAdapter<LinkedTreeMap<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java, Any::class.java), emptySet(),
      "jump")

  override fun toString(): String {
    // When a patch reports the call as supported, its result is returned as is and the label below
    // is never built.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77882, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return StringBuilder(62)
      .append("GeneratedJsonAdapter(")
      .append("TwoColumnListViewModel.TwoColumnListData")
      .append(')')
      .toString()
  }

  override fun fromJson(reader: JsonReader) : TwoColumnListViewModel.TwoColumnListData {
    // A supported patch result bypasses all parsing, so the reader is left unconsumed by this
    // method.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77883, arrayOf<Class<*>>(JsonReader::class.java), TwoColumnListViewModel.TwoColumnListData::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as TwoColumnListViewModel.TwoColumnListData
    }
    reader.beginObject()
    var content: String? = null
    var contentColor: String? = null
    var contentFontSize: Int? = null
    var contentFontStyle: Int? = null
    var jump: LinkedTreeMap<String, Any>? = null
    var label: String? = null
    var labelColor: String? = null
    var labelFontSize: Int? = null
    var labelFontStyle: Int? = null
    // Each flag separates a key that was absent from one present with an explicit null, which is
    // needed when the fields are copied onto the result.
    var contentSet = false

    var contentColorSet = false

    var contentFontSizeSet = false

    var contentFontStyleSet = false

    var jumpSet = false

    var labelSet = false

    var labelColorSet = false

    var labelFontSizeSet = false

    var labelFontStyleSet = false
    while (reader.hasNext()) {
      // For example, the key "labelColor" selects index 6, while any name not in options yields
      // -1.
      when (reader.selectName(options)) {
        -1 -> {

          // Both the unknown name and its whole value, including any nested object or array, are
          // skipped so the reader stays positioned at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {

          content = nullableStringAdapter.fromJson(reader)
          contentSet = true
        }
        1 -> {

          contentColor = nullableStringAdapter.fromJson(reader)
          contentColorSet = true
        }
        2 -> {

          contentFontSize = nullableIntAdapter.fromJson(reader)
          contentFontSizeSet = true
        }
        3 -> {

          contentFontStyle = nullableIntAdapter.fromJson(reader)
          contentFontStyleSet = true
        }
        4 -> {

          jump = nullableLinkedTreeMapOfStringAnyAdapter.fromJson(reader)
          jumpSet = true
        }
        5 -> {

          label = nullableStringAdapter.fromJson(reader)
          labelSet = true
        }
        6 -> {

          labelColor = nullableStringAdapter.fromJson(reader)
          labelColorSet = true
        }
        7 -> {

          labelFontSize = nullableIntAdapter.fromJson(reader)
          labelFontSizeSet = true
        }
        8 -> {

          labelFontStyle = nullableIntAdapter.fromJson(reader)
          labelFontStyleSet = true
        }
      }
    }
    reader.endObject()
    // The result starts from the no-argument constructor, so any key missing from the JSON keeps
    // whatever value that constructor assigned.
    val result = TwoColumnListViewModel.TwoColumnListData()
    return result.apply {
        // For example, {"content":null} sets content to null, while omitting "content" leaves the
        // constructor's value untouched.
        this.content = if (contentSet) content else this.content
        this.contentColor = if (contentColorSet) contentColor else this.contentColor
        this.contentFontSize = if (contentFontSizeSet) contentFontSize else this.contentFontSize
        this.contentFontStyle = if (contentFontStyleSet) contentFontStyle else this.contentFontStyle
        this.jump = if (jumpSet) jump else this.jump
        this.label = if (labelSet) label else this.label
        this.labelColor = if (labelColorSet) labelColor else this.labelColor
        this.labelFontSize = if (labelFontSizeSet) labelFontSize else this.labelFontSize
        this.labelFontStyle = if (labelFontStyleSet) labelFontStyle else this.labelFontStyle
    }
  }

  override fun toJson(writer: JsonWriter, value_: TwoColumnListViewModel.TwoColumnListData?) {
    // The hook receives both arguments; if it handles the call, nothing is written.
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77884, arrayOf<Class<*>>(JsonWriter::class.java, TwoColumnListViewModel.TwoColumnListData::class.java), Void.TYPE).isSupported) {
      return
    }
    // Only non-null values are accepted here; the message points callers to nullSafe() for
    // nullable data.
    value_ ?: throw
        NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    // Every key is named even when its value is null; whether null entries actually appear in the
    // output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("contentColor")
    nullableStringAdapter.toJson(writer, value_.contentColor)
    writer.name("contentFontSize")
    nullableIntAdapter.toJson(writer, value_.contentFontSize)
    writer.name("contentFontStyle")
    nullableIntAdapter.toJson(writer, value_.contentFontStyle)
    writer.name("jump")
    nullableLinkedTreeMapOfStringAnyAdapter.toJson(writer, value_.jump)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("labelColor")
    nullableStringAdapter.toJson(writer, value_.labelColor)
    writer.name("labelFontSize")
    nullableIntAdapter.toJson(writer, value_.labelFontSize)
    writer.name("labelFontStyle")
    nullableIntAdapter.toJson(writer, value_.labelFontStyle)
    writer.endObject()
  }
}
