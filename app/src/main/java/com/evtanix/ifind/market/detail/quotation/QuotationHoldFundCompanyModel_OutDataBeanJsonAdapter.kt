/*
 * Reads and writes OutDataBean as a JSON object whose "list" array maps to the bean's data
 * property and whose "date" string maps to date. fromJson collects each known field into locals,
 * skips unknown names, and then fills a fresh bean so that missing fields keep their defaults. The
 * list elements are handled by whatever DataBean adapter Moshi resolves. toJson writes "list" and
 * then "date" and rejects a null bean.
 */
package com.evtanix.ifind.market.detail.quotation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class QuotationHoldFundCompanyModel_OutDataBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuotationHoldFundCompanyModel.OutDataBean>() {
  /**
   * The JSON name "list" (index 0) feeds the data property, and "date" (index 1) feeds date.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list",
      "date")

  /**
   * The "data" argument names the property that Moshi reports in error messages for this field.
   */
  private val nullableListOfNullableDataBeanAdapter: JsonAdapter<List<QuotationHoldFundCompanyModel.DataBean>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      QuotationHoldFundCompanyModel.DataBean::class.java), emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(")
      append("QuotationHoldFundCompanyModel.OutDataBean")
      append(')')
    }

  override
  fun fromJson(reader: JsonReader): QuotationHoldFundCompanyModel.OutDataBean {
    var data: List<QuotationHoldFundCompanyModel.DataBean>? = null
    var date: String? = null
    // This flag lets an explicit "list": null clear data, while an absent "list" leaves the bean's
    // default untouched.
    var data_set = false
    reader.beginObject()
    mainLoop@while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableListOfNullableDataBeanAdapter.fromJson(reader)
          data_set = true
        }
        1 -> {
          // A JSON null for "date" throws a JsonDataException naming both the property and the
          // JSON key.
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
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
    return QuotationHoldFundCompanyModel.OutDataBean().apply {
      this.data = if (data_set) data else this.data
      // A null local means "date" never appeared, so the default is kept.
      this.date = date ?: this.date
    }
  }

  override
  fun toJson(writer: JsonWriter, value_: QuotationHoldFundCompanyModel.OutDataBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableListOfNullableDataBeanAdapter.toJson(writer, value_.data)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.endObject()
  }
}
