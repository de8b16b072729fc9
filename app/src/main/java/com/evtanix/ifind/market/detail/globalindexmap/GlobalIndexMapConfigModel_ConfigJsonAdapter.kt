/*
 * Converts between JSON objects and GlobalIndexMapConfigModel.Config, which holds a list of Item
 * under "items" and two nullable integers, pageId and protocolId. The item list is read through a
 * List<Item> adapter from Moshi, so each element is decoded by the adapter Moshi supplies for
 * Item. Each method first defers to PatchProxy and returns the proxy's result when it is marked
 * supported. Unlike the nullable fields, items rejects an explicit JSON null, while a missing
 * items key leaves the constructor default in place.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException

public class GlobalIndexMapConfigModel_ConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<GlobalIndexMapConfigModel.Config>() {
  /**
   * The indices follow this order: items 0, pageId 1, protocolId 2, matching the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items","pageId","protocolId")

  private val listOfItemAdapter: JsonAdapter<List<GlobalIndexMapConfigModel.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GlobalIndexMapConfigModel.Item::class.java), emptySet(), "items")

  /**
   * Shared by pageId and protocolId; javaObjectType requests the boxed Integer type, so a JSON
   * null can be represented.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pageId")

  public override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73616,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 54 = 21 prefix characters + 32 for "GlobalIndexMapConfigModel.Config" + 1 parenthesis.
    return buildString(54) {
      append("GeneratedJsonAdapter(").append("GlobalIndexMapConfigModel.Config").append(')') }
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): GlobalIndexMapConfigModel.Config {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73617,
        arrayOf<Class<*>>(JsonReader::class.java), GlobalIndexMapConfigModel.Config::class.java)
    if (result.isSupported) {
       return result.result as GlobalIndexMapConfigModel.Config
      }
    reader.beginObject()
    // No set flag is needed for items: a null local after the loop can only mean the key was
    // missing, because a present null throws below.
    var items: List<GlobalIndexMapConfigModel.Item>? = null
    var pageId: Int? = null
    var pageIdSet: Boolean = false
    var protocolId: Int? = null
    var protocolIdSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = this.listOfItemAdapter.fromJson(reader)
          // For "items": null, Util.unexpectedNull builds a JsonDataException naming "items" and
          // the reader's current path.
          if (items == null) {
            throw Util.unexpectedNull("items","items", reader)
          }
        }
        1 -> {
          pageId = this.nullableIntAdapter.fromJson(reader)
          pageIdSet = true
        }
        2 -> {
          protocolId = this.nullableIntAdapter.fromJson(reader)
          protocolIdSet = true
        }
      }
    }
    reader.endObject()
    val config : GlobalIndexMapConfigModel.Config = GlobalIndexMapConfigModel.Config()
    // Example: {"pageId":3} leaves items at its constructor value, sets pageId to 3 and keeps
    // protocolId's default. By contrast, {"protocolId":null} overwrites protocolId with null.
    config.items = items ?: config.items
    config.pageId = if (pageIdSet) pageId else config.pageId
    config.protocolId = if (protocolIdSet) protocolId else config.protocolId
    return config
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: GlobalIndexMapConfigModel.Config?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73618,
        arrayOf<Class<*>>(JsonWriter::class.java, GlobalIndexMapConfigModel.Config::class.java), Void.TYPE).isSupported) {
      return
      }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    // value_.items goes straight to the list adapter; all three names are always written, in this
    // order.
    this.listOfItemAdapter.toJson(writer, value_.items)
    writer.name("pageId")
    this.nullableIntAdapter.toJson(writer, value_.pageId)
    writer.name("protocolId")
    this.nullableIntAdapter.toJson(writer, value_.protocolId)
    writer.endObject()
  }

  public companion object {
  @JvmField
  public var changeQuickRedirect: ChangeQuickRedirect? = null

  }
}
