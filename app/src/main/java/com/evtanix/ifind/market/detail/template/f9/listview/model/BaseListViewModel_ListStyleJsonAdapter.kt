/*
 * Reads and writes ListStyle with Moshi, mapping downRefresh, listType and pullRefresh onto the
 * matching String fields. One nullable String adapter serves all three fields because they share a
 * type. Reading fills local variables and set flags, then copies them into a new ListStyle.
 * Writing emits the three names in a fixed order. Each method first asks PatchProxy and returns
 * its result when supported.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BaseListViewModel_ListStyleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseListViewModel.ListStyle>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  /**
   * Indices 0, 1 and 2 follow this order and must match the when branches; reordering these names
   * means moving the branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "downRefresh",
      "listType",
      "pullRefresh"
  )

  /**
   * The label names downRefresh, but the same adapter also reads and writes listType and
   * pullRefresh.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "downRefresh")

  override fun toString(): String {
    val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77819,
        arrayOf<Class<*>>(), String::class.java)
    if (patchResult.isSupported) {
      return patchResult.result as String
    }
 return "GeneratedJsonAdapter(BaseListViewModel.ListStyle)"
}

override fun fromJson(reader: JsonReader): BaseListViewModel.ListStyle {
  val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77820,
      arrayOf<Class<*>>(JsonReader::class.java), BaseListViewModel.ListStyle::class.java)
  if (patchResult.isSupported) {
    return patchResult.result as BaseListViewModel.ListStyle
  }
var downRefresh: String? = null
var listType: String? = null
var pullRefresh: String? = null
// Each flag is set only when its name appears, so absent names keep the default null.
var downRefresh_set = false
var listType_set = false
var pullRefresh_set = false
reader.beginObject()
while (reader.hasNext()) {
  when (reader.selectName(options)) {
    0 -> {
      // The String adapter accepts a JSON number as text, so {"downRefresh": 1} stores "1", while
      // a boolean value throws.
      downRefresh = nullableStringAdapter.fromJson(reader)
      downRefresh_set = true
    }
    1 -> {
      listType = nullableStringAdapter.fromJson(reader)
      listType_set = true
    }
    2 -> {
      pullRefresh = nullableStringAdapter.fromJson(reader)
      pullRefresh_set = true
    }
    -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // Skipping the whole name and value pair drops fields this class does not model without
      // losing the reader's position.
      reader.skipValue()
    }
  }
}
reader.endObject()
// The new instance starts with all three fields null, and each one is replaced only if its flag is
// set.
val result = BaseListViewModel.ListStyle()
result.downRefresh = if (downRefresh_set) downRefresh else result.downRefresh
result.listType = if (listType_set) listType else result.listType
result.pullRefresh = if (pullRefresh_set) pullRefresh else result.pullRefresh
return result
}

override fun toJson(writer: JsonWriter, value_: BaseListViewModel.ListStyle?) {
  if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77821,
      arrayOf<Class<*>>(JsonWriter::class.java, BaseListViewModel.ListStyle::class.java), Void.TYPE).isSupported) {
    return
  }
// A null ListStyle cannot be written directly and throws here.
if (value_ == null) {
  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
}

writer.beginObject()
// All three names are written on every call, null values included.
writer.name("downRefresh")
nullableStringAdapter.toJson(writer, value_.downRefresh)
writer.name("listType")
nullableStringAdapter.toJson(writer, value_.listType)
writer.name("pullRefresh")
nullableStringAdapter.toJson(writer, value_.pullRefresh)
writer.endObject()
}
}
