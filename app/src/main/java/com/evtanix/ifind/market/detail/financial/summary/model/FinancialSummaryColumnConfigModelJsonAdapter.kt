/*
 * Moshi adapter for FinancialSummaryColumnConfigModel. It reads keys through an options table into
 * locals and then builds the model. The non-null Int marginTop is handled differently from the
 * nullable fields: its local is a boxed Int? whose null means "absent", so it needs no separate
 * presence flag. Nullable fields use flags so that an explicit JSON null replaces the default.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [FinancialSummaryColumnConfigModel].
 *
 */
class FinancialSummaryColumnConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinancialSummaryColumnConfigModel>() {
  /**
   * The position in this list is the value selectName returns, so the when branches are numbered
   * in this order, with "marginTop" at 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dataKey",
      "ext", "marginTop", "relatedKey", "view")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "dataKey")

  private val nullableMutableMapOfStringStringAdapter: JsonAdapter<MutableMap<String, String>?> =
      moshi.adapter<MutableMap<String, String>>(Types.newParameterizedType(MutableMap::class.java, String::class.java,
      String::class.java), emptySet(), "ext")

  /**
   * This is the adapter for the primitive Int. It is not null-safe, so a JSON null is rejected
   * before it can reach a non-null property.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "marginTop")

  private val nullableMutableListOfStringAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter<MutableList<String>>(Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(),
      "relatedKey")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FinancialSummaryColumnConfigModel").append(')') }

  override fun fromJson(reader: JsonReader): FinancialSummaryColumnConfigModel {
    reader.beginObject()
    var dataKey: String? = null
    var ext: MutableMap<String, String>? = null
    // Null here means the key was missing, which works because the property itself can never be
    // null.
    var marginTop: Int? = null
    var relatedKey: MutableList<String>? = null
    var view: String? = null
    var dataKeySet: Boolean = false
    var extSet: Boolean = false
    var relatedKeySet: Boolean = false
    var viewSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        dataKey = nullableStringAdapter.fromJson(reader)
        dataKeySet = true
      }
      1 -> {
        ext = nullableMutableMapOfStringStringAdapter.fromJson(reader)
        extSet = true
      }
      2 -> {
        // An explicit null for marginTop throws a JsonDataException naming the property and the
        // reader path, instead of falling back to 0. For example, {"marginTop":12} gives 12 and a
        // missing key gives 0, but {"marginTop":null} fails.
        marginTop = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("marginTop", "marginTop",
            reader)
      }
      3 -> {
        relatedKey = nullableMutableListOfStringAdapter.fromJson(reader)
        relatedKeySet = true
      }
      4 -> {
        view = nullableStringAdapter.fromJson(reader)
        viewSet = true
      }
      }
    }
    reader.endObject()
    val result = FinancialSummaryColumnConfigModel()
    result.dataKey = if (dataKeySet)
        dataKey
    else
        result.dataKey
    result.ext = if (extSet)
        ext
    else
        result.ext
    // If the key was absent, the constructor default of 0 is kept.
    result.marginTop = marginTop ?: result.marginTop
    result.relatedKey = if (relatedKeySet)
        relatedKey
    else
        result.relatedKey
    result.view = if (viewSet)
        view
    else
        result.view
    return result
  }

  /**
   * marginTop is always written as a number, even when it is 0. The transient control and
   * stockInfo fields are left out.
   */
  override fun toJson(writer: JsonWriter, value_: FinancialSummaryColumnConfigModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataKey")
    nullableStringAdapter.toJson(writer, value_.dataKey)
    writer.name("ext")
    nullableMutableMapOfStringStringAdapter.toJson(writer, value_.ext)
    writer.name("marginTop")
    intAdapter.toJson(writer, value_.marginTop)
    writer.name("relatedKey")
    nullableMutableListOfStringAdapter.toJson(writer, value_.relatedKey)
    writer.name("view")
    nullableStringAdapter.toJson(writer, value_.view)
    writer.endObject()
  }
}
