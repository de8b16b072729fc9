/*
 * Converts FilterConfigModel.SelectionItem to and from JSON with Moshi for the keys id, name,
 * subName, type and items. The constructor builds the adapters once: one nullable String adapter
 * shared by the four text keys, and one list adapter for items. The list's elements go back
 * through Moshi's SelectionItem adapter, so nested items arrays are read the same way. Each
 * overridden method first calls PatchProxy.proxy, and when the result reports isSupported, it
 * returns that result and skips the body.
 */
package com.evtanix.android.component.lawsregulations.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [FilterConfigModel.SelectionItem].
 */
class FilterConfigModel_SelectionItemJsonAdapter(moshi: Moshi) : JsonAdapter<FilterConfigModel.SelectionItem>() {

  /**
   * fromJson depends on this key order: selectName returns a key's position here, so id is 0 and
   * items is 4. Reordering or inserting a key without renumbering the when branches would store
   * values in the wrong fields.
   */
  private val options = JsonReader.Options.of(
        "id", 
        "name", 
        "subName", 
        "type", 
        "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableMutableListOfSelectionItemAdapter: JsonAdapter<MutableList<FilterConfigModel.SelectionItem>?> = moshi.adapter(
      Types.newParameterizedType(List::class.java, FilterConfigModel.SelectionItem::class.java),
      emptySet(), "items")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26590, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 53 is the exact length of the output: 21 for the prefix, 31 for the class name and 1 for the
    // closing parenthesis.
    return buildString(53) {
      append("GeneratedJsonAdapter(").append("FilterConfigModel.SelectionItem").append(')') }
  }

  override fun fromJson(reader: JsonReader): FilterConfigModel.SelectionItem {
    val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 26591, arrayOf<Class<*>>(JsonReader::class.java), FilterConfigModel.SelectionItem::class.java)
    if (result.isSupported) {
      return result.result as FilterConfigModel.SelectionItem
    } 
    var id: String? = null
    var name: String? = null
    var subName: String? = null
    var type: String? = null
    var items: MutableList<FilterConfigModel.SelectionItem>? = null
    // itemsSet tells an absent items key from an explicit null. With {"items":null} the built
    // object gets null, while with no items key it keeps whatever items the constructor gave it.
    var itemsSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A key not listed in options, such as "extra", has both its name and its value
          // consumed, so the loop stays lined up on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          
        }
        2 -> {
          subName = nullableStringAdapter.fromJson(reader)
          
        }
        3 -> {
          type = nullableStringAdapter.fromJson(reader)
          
        }
        4 -> {
          items = nullableMutableListOfSelectionItemAdapter.fromJson(reader)
          itemsSet = true
        }
      }
    }
    reader.endObject()
    // The four text fields go through the constructor, so a missing one arrives as null; items is
    // assigned afterwards only when its key was read.
    return FilterConfigModel.SelectionItem(id, name, subName, type).apply {
        this.items = if (itemsSet) items else this.items
    }
  }

  override fun toJson(writer: JsonWriter, value_: FilterConfigModel.SelectionItem?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 26592, arrayOf<Class<*>>(JsonWriter::class.java, FilterConfigModel.SelectionItem::class.java), Void.TYPE).isSupported) {
      return
    } 
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written on every call; whether a null value appears in the output depends
    // on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("subName")
    nullableStringAdapter.toJson(writer, value_.subName)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("items")
    nullableMutableListOfSelectionItemAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * PatchProxy.proxy receives this value on each call in this class; it starts as null.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
