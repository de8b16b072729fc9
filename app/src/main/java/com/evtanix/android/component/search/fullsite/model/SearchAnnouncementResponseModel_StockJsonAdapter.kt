/*
 * Moshi adapter that reads and writes a SearchAnnouncementResponseModel.Stock as a JSON object
 * with "code" and "name" string fields. Each method first offers the call to PatchProxy along with
 * the static changeQuickRedirect. The adapter's own body runs only when the proxy result is not
 * supported. fromJson records which keys appeared, so absent keys keep the Stock defaults. toJson
 * writes both names on every call.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SearchAnnouncementResponseModel_StockJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchAnnouncementResponseModel.Stock>() {
  /**
   * The order of these options fixes the indexes that selectName returns: 0 for "code" and 1 for
   * "name". Reordering them would swap the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

  /**
   * This one nullable String adapter serves both fields. The "code" argument is only the name
   * handed to moshi.adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  override fun toString(): String {
    // When PatchProxy reports the call supported, its result is returned instead of the built
    // description.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 30302, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
        return result.result as String
    }
    // The capacity of 59 is the exact length of the text: 21 characters for
    // "GeneratedJsonAdapter(", 37 for the class name and 1 for ")".
    return buildString(59) {
      append("GeneratedJsonAdapter(").append("SearchAnnouncementResponseModel.Stock").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): SearchAnnouncementResponseModel.Stock {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 30303, arrayOf(JsonReader::class.java), SearchAnnouncementResponseModel.Stock::class.java)
    if (result.isSupported) {
        return result.result as SearchAnnouncementResponseModel.Stock
    }
    var code: String? = null
    var name: String? = null
    // The Set flags tell a key that is present with null apart from a key that is absent.
    // {"code":null} sets code to null, while a missing "code" leaves whatever Stock() assigned.
    var codeSet: Boolean = false
    var nameSet: Boolean = false
    reader.beginObject()

    while (reader.hasNext()) {
      // Keys may arrive in any order. If a key repeats, the value read last wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          code = nullableStringAdapter.fromJson(reader)
          codeSet = true
        }
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
      }
    }
    // endObject must follow the loop so the reader is left past the closing brace for the caller.
    reader.endObject()
    // A fresh Stock comes from the no-argument constructor, and only the fields seen in the JSON
    // overwrite its values.
    return SearchAnnouncementResponseModel.Stock().apply {
      this.code = if (codeSet) code else this.code
      this.name = if (nameSet) name else this.name
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchAnnouncementResponseModel.Stock?) {
    if (PatchProxy.proxy(arrayOf(writer,value_), this, changeQuickRedirect, false, 30304, arrayOf(JsonWriter::class.java,SearchAnnouncementResponseModel.Stock::class.java), Void.TYPE).isSupported) {
        return;
    }
    // A null Stock is rejected here. Writing one needs the adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    // A null code is handed to nullableStringAdapter as null rather than being skipped by this
    // method.
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  /**
   * PatchProxy receives this field on every call. It stays null unless something assigns it.
   */
  companion object {
      @JvmField
      var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
