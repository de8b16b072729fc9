/*
 * Converts QuanQiuMarketModel.ListBean to and from JSON objects with Moshi, holding child adapters
 * for its array, string and int properties, several of which share a type. fromJson reads keys by
 * their index in the options table into locals, then copies them onto a new ListBean. For nullable
 * fields, a Set flag keeps the bean's default when a key is absent. The non-null frameId rejects
 * an explicit null and falls back on its default only when the key is missing. toJson emits all
 * ten keys in options order. Each method first defers to PatchProxy through the shared
 * changeQuickRedirect.
 */
package com.evtanix.ifind.market.first.page.quanqiu.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class QuanQiuMarketModel_ListBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuanQiuMarketModel.ListBean>() {
  /**
   * Branch numbers 0 to 9 in fromJson are positions in this list, so names must stay in this order
   * or the branches must be renumbered to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("defaultSortIds", "frameId",
      "headerNames", "ids", "pageCBASPre", "pageIds", "requestText", "tabCBASPres", "tabNames",
      "unSortIds")

  /**
   * Shared by defaultSortIds and pageIds, which have the same IntArray type.
   */
  private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
      emptySet(), "defaultSortIds")

  /**
   * Requested for the primitive Int class, making frameId the only property here whose value is
   * treated as required to be non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "frameId")

  private val nullableArrayOfNullableArrayOfNullableStringAdapter: JsonAdapter<Array<Array<String>>?>
      = moshi.adapter(Types.arrayOf(Types.arrayOf(String::class.java)), emptySet(), "headerNames")

  private val nullableArrayOfIntArrayAdapter: JsonAdapter<Array<IntArray>?> =
      moshi.adapter(Types.arrayOf(IntArray::class.java), emptySet(), "ids")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pageCBASPre")

  private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "requestText")

  /**
   * Requested with the same type as the requestText adapter; fromJson and toJson also use it for
   * tabNames.
   */
  private val nullableArrayOfNullableStringAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "tabCBASPres")

  /**
   * Built from the same type as the ids adapter but used only for unSortIds.
   */
  private val nullableArrayOfNullableIntArrayAdapter: JsonAdapter<Array<IntArray>?> =
      moshi.adapter(Types.arrayOf(IntArray::class.java), emptySet(), "unSortIds")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 83094, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    // Capacity 49 equals the output length: 21 for the prefix, 27 for the type name and 1 for the
    // closing parenthesis.
    return buildString(49) {
      append("GeneratedJsonAdapter(").append("QuanQiuMarketModel.ListBean").append(')') }
  }

  override fun fromJson(reader: JsonReader): QuanQiuMarketModel.ListBean {
    // If PatchProxy reports the call as supported, its result replaces the parsing below entirely.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 83095, arrayOf<Class<*>>(JsonReader::class.java),
        QuanQiuMarketModel.ListBean::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as QuanQiuMarketModel.ListBean
    }
    // frameId is boxed here only so that null can mark an absent key; it needs no Set flag because
    // a successful read never stores null into it.
    var defaultSortIds: IntArray? = null
    var frameId: Int? = null
    var headerNames: Array<Array<String>>? = null
    var ids: Array<IntArray>? = null
    var pageCBASPre: String? = null
    var pageIds: IntArray? = null
    var requestText: Array<String>? = null
    var tabCBASPres: Array<String>? = null
    var tabNames: Array<String>? = null
    var unSortIds: Array<IntArray>? = null
    var defaultSortIdsSet = false
    var headerNamesSet = false
    var idsSet = false
    var pageCBASPreSet = false
    var pageIdsSet = false
    var requestTextSet = false
    var tabCBASPresSet = false
    var tabNamesSet = false
    var unSortIdsSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last occurrence of a name wins.
      when (reader.selectName(options)) {
        0 -> {
            defaultSortIds = nullableIntArrayAdapter.fromJson(reader)
            defaultSortIdsSet = true
        }
        1 -> {
            frameId = intAdapter.fromJson(reader)
            // An explicit null for frameId stops parsing with an exception naming the field and
            // the reader's path, instead of quietly keeping the default.
            if (frameId == null) {
              throw Util.unexpectedNull("frameId", "frameId", reader)
            }
        }
        2 -> {
            headerNames = nullableArrayOfNullableArrayOfNullableStringAdapter.fromJson(reader)
            headerNamesSet = true
        }
        3 -> {
            ids = nullableArrayOfIntArrayAdapter.fromJson(reader)
            idsSet = true
        }
        4 -> {
            pageCBASPre = nullableStringAdapter.fromJson(reader)
            pageCBASPreSet = true
        }
        5 -> {
            pageIds = nullableIntArrayAdapter.fromJson(reader)
            pageIdsSet = true
        }
        6 -> {
            requestText = nullableArrayOfStringAdapter.fromJson(reader)
            requestTextSet = true
        }
        7 -> {
            tabCBASPres = nullableArrayOfNullableStringAdapter.fromJson(reader)
            tabCBASPresSet = true
        }
        8 -> {
            tabNames = nullableArrayOfNullableStringAdapter.fromJson(reader)
            tabNamesSet = true
        }
        9 -> {
            unSortIds = nullableArrayOfNullableIntArrayAdapter.fromJson(reader)
            unSortIdsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"frameId": 3, "ids": null}, frameId becomes 3 and ids becomes null, while every other
    // property keeps the value ListBean() gave it; for {} frameId also keeps that default through
    // the elvis fallback below.
    val result = QuanQiuMarketModel.ListBean()
    result.defaultSortIds = if (defaultSortIdsSet) defaultSortIds else result.defaultSortIds
    result.frameId = frameId ?: result.frameId
    result.headerNames = if (headerNamesSet) headerNames else result.headerNames
    result.ids = if (idsSet) ids else result.ids
    result.pageCBASPre = if (pageCBASPreSet) pageCBASPre else result.pageCBASPre
    result.pageIds = if (pageIdsSet) pageIds else result.pageIds
    result.requestText = if (requestTextSet) requestText else result.requestText
    result.tabCBASPres = if (tabCBASPresSet) tabCBASPres else result.tabCBASPres
    result.tabNames = if (tabNamesSet) tabNames else result.tabNames
    result.unSortIds = if (unSortIdsSet) unSortIds else result.unSortIds
    return result
  }

  override fun toJson(writer: JsonWriter, value_: QuanQiuMarketModel.ListBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83096,
        arrayOf<Class<*>>(JsonWriter::class.java, QuanQiuMarketModel.ListBean::class.java),
        Void.TYPE).isSupported) {
      return
    }
    // Callers needing null support must wrap this adapter with nullSafe(), which handles null
    // before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes ten keys in options order, with null entries kept or dropped according to the
    // writer's serializeNulls setting, so output read back with fromJson restores each field that
    // was written.
    writer.beginObject()
    writer.name("defaultSortIds")
    nullableIntArrayAdapter.toJson(writer, value_.defaultSortIds)
    writer.name("frameId")
    // frameId goes through the non-null Int adapter, so this key always carries a number.
    intAdapter.toJson(writer, value_.frameId)
    writer.name("headerNames")
    nullableArrayOfNullableArrayOfNullableStringAdapter.toJson(writer, value_.headerNames)
    writer.name("ids")
    nullableArrayOfIntArrayAdapter.toJson(writer, value_.ids)
    writer.name("pageCBASPre")
    nullableStringAdapter.toJson(writer, value_.pageCBASPre)
    writer.name("pageIds")
    nullableIntArrayAdapter.toJson(writer, value_.pageIds)
    writer.name("requestText")
    nullableArrayOfStringAdapter.toJson(writer, value_.requestText)
    writer.name("tabCBASPres")
    nullableArrayOfNullableStringAdapter.toJson(writer, value_.tabCBASPres)
    writer.name("tabNames")
    nullableArrayOfNullableStringAdapter.toJson(writer, value_.tabNames)
    writer.name("unSortIds")
    nullableArrayOfNullableIntArrayAdapter.toJson(writer, value_.unSortIds)
    writer.endObject()
  }

  public companion object {
    /**
     * Static field passed to every PatchProxy call in this class; JvmField exposes it as a plain
     * public static field.
     */
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
