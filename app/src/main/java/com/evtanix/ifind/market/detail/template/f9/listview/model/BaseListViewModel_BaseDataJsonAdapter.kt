/*
 * Reads and writes BaseData with Moshi, mapping the single name pageInfo to a Map<String, Any> and
 * skipping every other name. The map adapter is looked up once at construction and reused by both
 * directions. Values inside the map stay untyped, and getPageInfoModel converts them later. Each
 * method asks PatchProxy first and returns its result when supported.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BaseListViewModel_BaseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseListViewModel.BaseData>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  private val options: JsonReader.Options = JsonReader.Options.of(
      "pageInfo"
  )

  /**
   * The parameterized Map type lets strings, booleans, numbers and nested objects pass through
   * untyped, with JSON numbers arriving as Double.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(
      Map::class.java, String::class.java, Any::class.java), emptySet(), "pageInfo")

  override fun toString(): String {
    val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77816,
        arrayOf<Class<*>>(), String::class.java)
    if (patchResult.isSupported) {
      return patchResult.result as String
    }
 return "GeneratedJsonAdapter(BaseListViewModel.BaseData)"
}

override fun fromJson(reader: JsonReader): BaseListViewModel.BaseData {
  val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77817,
      arrayOf<Class<*>>(JsonReader::class.java), BaseListViewModel.BaseData::class.java)
  if (patchResult.isSupported) {
    return patchResult.result as BaseListViewModel.BaseData
  }
var pageInfo: Map<String, Any>? = null
// Set only when pageInfo appears, so an absent key leaves the field at its default of null.
var pageInfo_set = false
reader.beginObject()
while (reader.hasNext()) {
  when (reader.selectName(options)) {
    0 -> {
      // A JSON null here stores null, the same outcome as an absent key.
      pageInfo = nullableMapOfStringAnyAdapter.fromJson(reader)
      pageInfo_set = true
    }
    -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // Unknown pairs are skipped whole so the loop resumes at the next name.
      reader.skipValue()
    }
  }
}
reader.endObject()
val result = BaseListViewModel.BaseData()
result.pageInfo = if (pageInfo_set) pageInfo else result.pageInfo
return result
}

override fun toJson(writer: JsonWriter, value_: BaseListViewModel.BaseData?) {
  if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77818,
      arrayOf<Class<*>>(JsonWriter::class.java, BaseListViewModel.BaseData::class.java), Void.TYPE).isSupported) {
    return
  }
// Writing requires a non-null BaseData; a null value throws.
if (value_ == null) {
  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
}

writer.beginObject()
writer.name("pageInfo")
// The map is written back as a JSON object, and pageInfo is the only name emitted.
nullableMapOfStringAnyAdapter.toJson(writer, value_.pageInfo)
writer.endObject()
}
}
