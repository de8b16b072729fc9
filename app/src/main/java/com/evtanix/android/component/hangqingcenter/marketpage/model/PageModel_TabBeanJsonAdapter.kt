/*
 * Reads and writes PageModel.TabBean with Moshi, using one adapter per value kind: boxed Int for
 * id and pageId, nullable String for key and title, a non-null Boolean for the two long-click
 * flags and the Params adapter for params. fromJson stores each known key in a local, skips
 * unknown keys, then copies only seen values onto a new TabBean, so absent keys keep the
 * constructor defaults. toJson writes all seven names in the same alphabetical order the reader
 * matches.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PageModel_TabBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageModel.TabBean>() {
  /**
   * Names are sorted and selectName returns their index, so 0 to 6 in fromJson map to id, key,
   * longClickLarge, longClickShake, pageId, params and title in that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "longClickLarge",
      "longClickShake", "pageId", "params", "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  /**
   * Unlike the other adapters this one is for a non-null Boolean, matching the two flags' non-null
   * declarations.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "longClickLarge")

  private val nullableParamsAdapter: JsonAdapter<PageModel.Params?> =
      moshi.adapter(PageModel.Params::class.java, emptySet(), "params")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PageModel.TabBean").append(')') }

  override fun fromJson(reader: JsonReader): PageModel.TabBean {
    var id: Int? = null
    var idIsSet = false
    var key: String? = null
    var keyIsSet = false
    // The flags need no presence marker: a JSON null is rejected below, so a null local only means
    // the key never appeared.
    var longClickLarge: Boolean? = null
    var longClickShake: Boolean? = null
    var pageId: Int? = null
    var pageIdIsSet = false
    var params: PageModel.Params? = null
    var paramsIsSet = false
    var title: String? = null
    var titleIsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableIntAdapter.fromJson(reader)
          idIsSet = true
        }
        1 -> {
          key = nullableStringAdapter.fromJson(reader)
          keyIsSet = true
        }
        // A JSON null here fails the whole parse with the exception from Util.unexpectedNull
        // instead of being stored.
        2 -> longClickLarge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longClickLarge",
            "longClickLarge", reader)
        3 -> longClickShake = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longClickShake",
            "longClickShake", reader)
        4 -> {
          pageId = nullableIntAdapter.fromJson(reader)
          pageIdIsSet = true
        }
        5 -> {
          params = nullableParamsAdapter.fromJson(reader)
          paramsIsSet = true
        }
        6 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PageModel.TabBean().apply {
      this.id = if (idIsSet) id else this.id
      this.key = if (keyIsSet) key else this.key
      // Example: JSON without longClickLarge leaves it false, and {"longClickLarge":true} sets it
      // true.
      this.longClickLarge = longClickLarge ?: this.longClickLarge
      this.longClickShake = longClickShake ?: this.longClickShake
      this.pageId = if (pageIdIsSet) pageId else this.pageId
      this.params = if (paramsIsSet) params else this.params
      this.title = if (titleIsSet) title else this.title
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageModel.TabBean?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("longClickLarge")
    booleanAdapter.toJson(writer, value_.longClickLarge)
    writer.name("longClickShake")
    booleanAdapter.toJson(writer, value_.longClickShake)
    writer.name("pageId")
    nullableIntAdapter.toJson(writer, value_.pageId)
    writer.name("params")
    nullableParamsAdapter.toJson(writer, value_.params)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
