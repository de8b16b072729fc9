/*
 * Reads and writes SearchDataResponseModel.Data, a wrapper holding an items list and a total
 * string, with Moshi's streaming API. Items go through a Moshi adapter for List<DataBean>, and
 * total goes through a nullable String adapter. Only keys that appear in the JSON replace the
 * constructor defaults. Each public method first gives PatchProxy the chance to supply the result.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SearchDataResponseModel_DataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchDataResponseModel.Data>() {
  public override fun toString(): String {
    val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30314,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return (result.result as String)
    } else {
    return buildString(50) {
      append("GeneratedJsonAdapter(").append("SearchDataResponseModel.Data").append(')')
    }
    }
  }

  /**
   * Index 0 is items and index 1 is total in the when below, so the two lists must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "items",
      "total"
      )

  /**
   * Types.newParameterizedType builds the List<DataBean> type at runtime. List::class alone would
   * lose the element type, and Moshi could not decode each entry as a DataBean.
   */
  private val nullableListOfDataBeanAdapter: JsonAdapter<List<SearchDataResponseModel.DataBean>?>
      = moshi.adapter(Types.newParameterizedType(List::class.java, SearchDataResponseModel.DataBean::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "total")

  public override fun fromJson(reader: JsonReader): SearchDataResponseModel.Data {
    val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 30315,
        arrayOf<Class<*>>(JsonReader::class.java), SearchDataResponseModel.Data::class.java)
    if (result.isSupported) {
      return (result.result as SearchDataResponseModel.Data)
    } else {
    var items: List<SearchDataResponseModel.DataBean>? = null
    var total: String? = null
    // The Set flags separate an absent key from an explicit null.
    var itemsSet: Boolean = false
    var totalSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: {"total":"12","items":null} gives total "12" and sets itemsSet with items null,
      // so result.items becomes null rather than keeping its default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned, even when the unknown
          // value is a nested object or array.
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfDataBeanAdapter.fromJson(reader)
          itemsSet = true
        }
        1 -> {
          total = nullableStringAdapter.fromJson(reader)
          totalSet = true
        }

        else -> Unit
      }
    }
    reader.endObject()
    // Keys missing from the JSON leave whatever the no-argument constructor assigned.
    val result = SearchDataResponseModel.Data()

    result.items = if (itemsSet) items else result.items
    result.total = if (totalSet) total else result.total
    return result
    }
  }

  /**
   * Writes items and then total. A null Data throws NullPointerException instead of producing JSON
   * null.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchDataResponseModel.Data?): Unit {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30316,
        arrayOf<Class<*>>(JsonWriter::class.java, SearchDataResponseModel.Data::class.java),
        Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfDataBeanAdapter.toJson(writer, value_.items)
    writer.name("total")
    nullableStringAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  public companion object {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
