/*
 * Converts JSON objects with "key" and "value" fields to and from PositionTrendBean through Moshi.
 * fromJson reads the fields in any order into local variables and skips unknown names. It then
 * builds a new bean and copies in only the fields that appeared, so absent fields keep the bean's
 * defaults. toJson needs a non-null bean and writes both fields in a fixed order.
 */
package com.evtanix.ifind.market.detail.quotation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuotationHoldFundCompanyModel_DataBean_PositionTrendBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuotationHoldFundCompanyModel.DataBean.PositionTrendBean>() {
  /**
   * Index 0 ("key") and index 1 ("value") must match the branches in fromJson; reordering these
   * names would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key",
      "value")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "value")

  override fun toString(): String =
      buildString(78) {
          append("GeneratedJsonAdapter(")
          append("QuotationHoldFundCompanyModel.DataBean.PositionTrendBean")
          append(')')
      }

  override
  fun fromJson(reader: JsonReader): QuotationHoldFundCompanyModel.DataBean.PositionTrendBean {
    var key: String? = null
    var value: Double? = null
    // Presence is tracked separately because a JSON null for "key" must overwrite the default,
    // while an absent "key" must not.
    var key_set = false
    reader.beginObject()
    mainLoop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          key_set = true
        }
        1 -> {
          // A JSON null for "value" throws a JsonDataException instead of falling back to the
          // default.
          value = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return QuotationHoldFundCompanyModel.DataBean.PositionTrendBean().apply {
      this.key = if (key_set) key else this.key
      // A null local here can only mean "value" was absent, so the bean keeps its own default.
      this.value = value ?: this.value
    }
  }

  override
  fun toJson(writer: JsonWriter, value_: QuotationHoldFundCompanyModel.DataBean.PositionTrendBean?) {
    // Null input is rejected; callers with nullable values must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    doubleAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
