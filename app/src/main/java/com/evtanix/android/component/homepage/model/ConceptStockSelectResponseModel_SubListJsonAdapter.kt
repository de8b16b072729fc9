/*
 * Converts ConceptStockSelectResponseModel.SubList to and from JSON with Moshi. The constructor
 * gets one delegate adapter per value type, and fromJson and toJson send each of the eight keys
 * through them: nullable strings, the collected boolean, and the Events and Symbols lists. Each
 * overridden method first passes the call to PatchProxy with the shared changeQuickRedirect field.
 * The method's own body runs only when that result is not supported.
 */
package com.evtanix.android.component.homepage.model

import com.evtanix.android.component.homepage.model.ConceptStockSelectResponseModel.Events
import com.evtanix.android.component.homepage.model.ConceptStockSelectResponseModel.SubList
import com.evtanix.android.component.homepage.model.ConceptStockSelectResponseModel.Symbols
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConceptStockSelectResponseModel_SubListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubList>() {
  /**
   * Key order fixes the index selectName returns, from chg at 0 to url at 7, and must match the
   * when branches in fromJson, so adding or reordering a key means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chg", "collected", "events",
      "heat", "name", "seq", "symbols", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chg")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "collected")

  /**
   * The list type is built at runtime because generics are erased; the third argument only names
   * the field when Moshi reports a failed lookup.
   */
  private val nullableMutableListOfEventsAdapter: JsonAdapter<List<Events>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Events::class.java),
      emptySet(), "events")

  private val nullableMutableListOfSymbolsAdapter: JsonAdapter<List<Symbols>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, Symbols::class.java),
      emptySet(), "symbols")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 25345, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    return buildString(61) {
      append("GeneratedJsonAdapter(").append("ConceptStockSelectResponseModel.SubList")
      append(')') }
  }

  override fun fromJson(reader: JsonReader): SubList {
    // When the proxy supports the call, its result is returned as is and this method reads nothing
    // from the reader.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 25346, arrayOf<Class<*>>(JsonReader::class.java),
        SubList::class.java)
    if (result.isSupported) {
      return result.result as SubList
    }

    var chg: String? = null
    var collected: Boolean? = null
    var events: List<Events>? = null
    var heat: String? = null
    var name: String? = null
    var seq: String? = null
    var symbols: List<Symbols>? = null
    var url: String? = null
    // A flag turns true once its key is read, even with a null value, so an explicit null
    // overwrites the model default while a missing key keeps it; collected needs no flag because a
    // null is rejected on read.
    var chg1Set: Boolean = false
    var eventsSet: Boolean = false
    var heatSet: Boolean = false
    var nameSet: Boolean = false
    var seqSet: Boolean = false
    var symbolsSet: Boolean = false
    var urlSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chg = nullableStringAdapter.fromJson(reader)
          chg1Set = true
        }
        // A JSON null here throws a JsonDataException naming collected and the reader path instead
        // of leaving the value unset.
        1 -> collected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collected",
            "collected", reader)
        2 -> {
          events = nullableMutableListOfEventsAdapter.fromJson(reader)
          eventsSet = true
        }
        3 -> {
          heat = nullableStringAdapter.fromJson(reader)
          heatSet = true
        }
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        5 -> {
          seq = nullableStringAdapter.fromJson(reader)
          seqSet = true
        }
        6 -> {
          symbols = nullableMutableListOfSymbolsAdapter.fromJson(reader)
          symbolsSet = true
        }
        7 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"chg":null,"seq":"3","x":[1]} gives chg = null and seq = "3", skips x, and leaves
    // collected, events, heat, name, symbols and url as SubList() sets them.
    return SubList().apply {
      this.chg = if (chg1Set) chg else this.chg
      this.collected = collected ?: this.collected
      this.events = if (eventsSet) events else this.events
      this.heat = if (heatSet) heat else this.heat
      this.name = if (nameSet) name else this.name
      this.seq = if (seqSet) seq else this.seq
      this.symbols = if (symbolsSet) symbols else this.symbols
      this.url = if (urlSet) url else this.url
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubList?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 25347,
        arrayOf<Class<*>>(JsonWriter::class.java, SubList::class.java), Void.TYPE).isSupported) {
      return
    }

    // Callers holding a nullable SubList must use the nullSafe() wrapper the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in a fixed order, and the writer's serializeNulls setting decides whether
    // a null field is emitted or dropped.
    writer.beginObject()
    writer.name("chg")
    nullableStringAdapter.toJson(writer, value_.chg)
    writer.name("collected")
    booleanAdapter.toJson(writer, value_.collected)
    writer.name("events")
    nullableMutableListOfEventsAdapter.toJson(writer, value_.events)
    writer.name("heat")
    nullableStringAdapter.toJson(writer, value_.heat)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)
    writer.name("symbols")
    nullableMutableListOfSymbolsAdapter.toJson(writer, value_.symbols)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
