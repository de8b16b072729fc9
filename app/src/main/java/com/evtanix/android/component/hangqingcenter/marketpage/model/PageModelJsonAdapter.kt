/*
 * Reads and writes a PageModel with Moshi, handing the tabs array to a list adapter that Moshi
 * builds for TabBean elements, so each tab and its nested params are parsed by their own adapters.
 * fromJson matches only the tabs key, skips any other key with its value, and builds a fresh
 * PageModel; toJson always emits the tabs name.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("tabs")

  private val nullableListOfTabBeanAdapter: JsonAdapter<List<PageModel.TabBean>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PageModel.TabBean::class.java), emptySet(), "tabs")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PageModel").append(')') }

  override fun fromJson(reader: JsonReader): PageModel {
    var tabs: List<PageModel.TabBean>? = null
    // Marks whether tabs appeared so an absent key keeps the model's default rather than
    // overwriting it.
    var tabsIsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabs = nullableListOfTabBeanAdapter.fromJson(reader)
          tabsIsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PageModel().apply {
      this.tabs = if (tabsIsSet) tabs else this.tabs
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageModel?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("tabs")
    nullableListOfTabBeanAdapter.toJson(writer, value_.tabs)
    writer.endObject()
  }
}
