/*
 * Converts between JSON objects and IntervalTwoColumnListViewModel.IntervalTwoColumnListData
 * through Moshi, using one delegate adapter per field: a list of
 * TwoColumnListViewModel.TwoColumnListData for section, a String for sectionFooterHeight and an
 * Int for sectionHeaderHeight. fromJson matches keys against the options table and reads each
 * value with its delegate. It then copies onto a new instance only the fields whose keys appeared.
 * toJson writes the same three keys in a fixed order. Each override first offers the call to
 * PatchProxy, and runs its own body only when changeQuickRedirect does not take it over.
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

@Suppress("unused")
class IntervalTwoColumnListViewModel_IntervalTwoColumnListDataJsonAdapter(moshi: Moshi) : 
    JsonAdapter<IntervalTwoColumnListViewModel.IntervalTwoColumnListData>() {

  companion object {
    /**
     * Static hook read by every PatchProxy.proxy call below; while it is null no redirect happens
     * and each method runs its own body.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  /**
   * Key order fixes the indexes selectName returns in fromJson: 0 section, 1 sectionFooterHeight,
   * 2 sectionHeaderHeight. Reordering the keys without changing the when branches would send
   * values to the wrong adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section", "sectionFooterHeight",
      "sectionHeaderHeight")

  private val nullableListOfTwoColumnListDataAdapter:
      JsonAdapter<List<TwoColumnListViewModel.TwoColumnListData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TwoColumnListViewModel.TwoColumnListData::class.java),
      emptySet(), "section")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "sectionFooterHeight")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null reads as a null Int instead
   * of failing as a primitive would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sectionHeaderHeight")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77846,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Capacity 78 equals the final length: 21 prefix characters, 56 for the class name and the
    // closing parenthesis.
    return buildString(78) {
      append("GeneratedJsonAdapter(").append("IntervalTwoColumnListViewModel.IntervalTwoColumnListData").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): IntervalTwoColumnListViewModel.IntervalTwoColumnListData
      {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
        77847,
        arrayOf<Class<*>>(JsonReader::class.java),
        IntervalTwoColumnListViewModel.IntervalTwoColumnListData::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as IntervalTwoColumnListViewModel.IntervalTwoColumnListData
    }
    reader.beginObject()
    // Each value has a matching Set flag so that an explicit JSON null can be told apart from a
    // missing key.
    var section: List<TwoColumnListViewModel.TwoColumnListData>? = null
    var sectionSet = false
    var sectionFooterHeight: String? = null
    var sectionFooterHeightSet = false
    var sectionHeaderHeight: Int? = null
    var sectionHeaderHeightSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          section = nullableListOfTwoColumnListDataAdapter.fromJson(reader)
          sectionSet = true
        }
        1 -> {
          sectionFooterHeight = nullableStringAdapter.fromJson(reader)
          sectionFooterHeightSet = true
        }
        2 -> {
          sectionHeaderHeight = nullableIntAdapter.fromJson(reader)
          sectionHeaderHeightSet = true
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // skipName alone leaves the value in the stream; skipValue consumes it, including any
          // nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = IntervalTwoColumnListViewModel.IntervalTwoColumnListData()
    // Fields keep their constructor defaults unless their key was present. For example,
    // {"sectionHeaderHeight":null} sets that field to null, while an object without the key leaves
    // the default untouched.
    result.section = if (sectionSet) section else result.section
    result.sectionFooterHeight = if (sectionFooterHeightSet) sectionFooterHeight else result.sectionFooterHeight
    result.sectionHeaderHeight = if (sectionHeaderHeightSet) sectionHeaderHeight else result.sectionHeaderHeight
    return result
  }

  override fun toJson(writer: JsonWriter,
      value_: IntervalTwoColumnListViewModel.IntervalTwoColumnListData?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77848,
          arrayOf<Class<*>>(JsonWriter::class.java,
          IntervalTwoColumnListViewModel.IntervalTwoColumnListData::class.java),
          Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All three names are written even when their values are null; the delegates then emit JSON
    // null, and the writer's serializeNulls setting decides whether the pair is kept.
    writer.name("section")
    nullableListOfTwoColumnListDataAdapter.toJson(writer, value_.section)
    writer.name("sectionFooterHeight")
    nullableStringAdapter.toJson(writer, value_.sectionFooterHeight)
    writer.name("sectionHeaderHeight")
    nullableIntAdapter.toJson(writer, value_.sectionHeaderHeight)
    writer.endObject()
  }
}
