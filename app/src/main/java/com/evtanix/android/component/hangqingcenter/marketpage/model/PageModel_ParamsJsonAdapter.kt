/*
 * Reads and writes PageModel.Params with Moshi: pageInfoId goes through a nullable String adapter
 * and tabs through the same kind of TabBean list adapter PageModel uses, which lets params nest
 * further tabs. fromJson collects each known key into a local plus a presence flag, skips unknown
 * keys, then copies only present values onto a new Params; toJson writes both names in a fixed
 * order.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PageModel_ParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageModel.Params>() {
  /**
   * Index 0 is pageInfoId and 1 is tabs; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageInfoId", "tabs")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "pageInfoId")

  private val nullableListOfTabBeanAdapter: JsonAdapter<List<PageModel.TabBean>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PageModel.TabBean::class.java), emptySet(), "tabs")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PageModel.Params").append(')') }

  override fun fromJson(reader: JsonReader): PageModel.Params {
    var pageInfoId: String? = null
    var pageInfoIdIsSet = false
    var tabs: List<PageModel.TabBean>? = null
    var tabsIsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pageInfoId = nullableStringAdapter.fromJson(reader)
          pageInfoIdIsSet = true
        }
        1 -> {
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
    // Example: {"pageInfoId":"a","x":1} yields pageInfoId "a" with x skipped, while tabs keeps its
    // default null.
    return PageModel.Params().apply {
      this.pageInfoId = if (pageInfoIdIsSet) pageInfoId else this.pageInfoId
      this.tabs = if (tabsIsSet) tabs else this.tabs
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageModel.Params?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("pageInfoId")
    nullableStringAdapter.toJson(writer, value_.pageInfoId)
    writer.name("tabs")
    nullableListOfTabBeanAdapter.toJson(writer, value_.tabs)
    writer.endObject()
  }
}
