/*
 * Converts HotSearchIndustryResponseModel.Data, an item list plus four integer counters, to and
 * from JSON with Moshi. fromJson reads the fields into locals and applies them to a new Data only
 * after the whole object has been consumed. It rejects an explicit null for any of the integers.
 * toJson emits the five fields in a fixed order. In each method, a supported PatchProxy result
 * replaces the body.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class HotSearchIndustryResponseModel_DataJsonAdapter(moshi: Moshi) :
  JsonAdapter<HotSearchIndustryResponseModel.Data>() {
  /**
   * Indices: items 0, page 1, pageSize 2, total 3, totalPages 4. Reordering these strings without
   * changing the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "page", "pageSize",
      "total", "totalPages")

  /**
   * Built from a parameterized list type, so each element is decoded by whatever adapter Moshi
   * resolves for SearchIndustryResultItemModel. An explicit null list passes through as null.
   */
  private val nullableMutableListOfSearchIndustryResultItemModelAdapter:
      JsonAdapter<List<SearchIndustryResultItemModel>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, SearchIndustryResultItemModel::class.java), emptySet(), "items")

  /**
   * A single Int adapter is reused for all four integer fields; the "page" argument only labels
   * lookup errors.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 30265, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 57 = 21 for "GeneratedJsonAdapter(" + 35 for "HotSearchIndustryResponseModel.Data" + 1 for
    // the closing parenthesis.
    return buildString(57) {
      append("GeneratedJsonAdapter(")
      append("HotSearchIndustryResponseModel.Data")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): HotSearchIndustryResponseModel.Data {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 30266, arrayOf<Class<*>>(JsonReader::class.java),
        HotSearchIndustryResponseModel.Data::class.java)
    if (result.isSupported) {
      return result.result as HotSearchIndustryResponseModel.Data
    }
    reader.beginObject()
    var items: List<SearchIndustryResultItemModel>? = null
    // Only items has a Set flag. The integers can never end up null once read, so a null local
    // already means the key was absent.
    var itemsSet = false
    var page: Int? = null
    var pageSize: Int? = null
    var total: Int? = null
    var totalPages: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableMutableListOfSearchIndustryResultItemModelAdapter.fromJson(reader)
          itemsSet = true
        }
        1 -> {
          page = intAdapter.fromJson(reader)
          // Fails with a JsonDataException naming the field. "page": null aborts parsing of the
          // whole object rather than falling back to a default.
          if (page == null) {
            throw Util.unexpectedNull("page", "page", reader)
          }
        }
        2 -> {
          pageSize = intAdapter.fromJson(reader)
          if (pageSize == null) {
            throw Util.unexpectedNull("pageSize", "pageSize", reader)
          }
        }
        3 -> {
          total = intAdapter.fromJson(reader)
          if (total == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
        }
        4 -> {
          totalPages = intAdapter.fromJson(reader)
          if (totalPages == null) {
            throw Util.unexpectedNull("totalPages", "totalPages", reader)
          }
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return HotSearchIndustryResponseModel.Data().apply {
      // Example: {"page": 2, "items": null} yields page 2 and items null. pageSize, total and
      // totalPages stay at the constructor's values.
      this.items = if (itemsSet) items else this.items
      this.page = page ?: this.page
      this.pageSize = pageSize ?: this.pageSize
      this.total = total ?: this.total
      this.totalPages = totalPages ?: this.totalPages
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotSearchIndustryResponseModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30267,
        arrayOf<Class<*>>(JsonWriter::class.java, HotSearchIndustryResponseModel.Data::class.java),
        Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableMutableListOfSearchIndustryResultItemModelAdapter.toJson(writer, value_.items)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("totalPages")
    intAdapter.toJson(writer, value_.totalPages)
    writer.endObject()
  }

  companion object {
    // Set by the Robust hot-fix runtime when a patch for this class is loaded.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
