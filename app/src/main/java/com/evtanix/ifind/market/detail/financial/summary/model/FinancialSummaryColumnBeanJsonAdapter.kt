/*
 * Moshi adapter that turns one JSON object into a FinancialSummaryColumnBean and writes it back.
 * It matches keys against a fixed options table and hands each value to a nested adapter built
 * once from the Moshi instance. It fills the new bean only after the whole object is read. One
 * String adapter serves all four string fields.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [FinancialSummaryColumnBean].
 *
 */
class FinancialSummaryColumnBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FinancialSummaryColumnBean>() {
  /**
   * selectName returns a position in this list, so the branch numbers in fromJson must follow this
   * order. For example, "data" is 2 and "url" is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stockType",
      "content", "data", "index", "title", "url")

  /**
   * The trailing argument is the property name that Moshi uses in its error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "companyType")

  private val nullableMutableMapOfStringFinancialSummaryIndexDataBeanAdapter:
      JsonAdapter<MutableMap<String, FinancialSummaryIndexDataBean>?> =
      moshi.adapter<MutableMap<String, FinancialSummaryIndexDataBean>>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, FinancialSummaryIndexDataBean::class.java), emptySet(), "data")

  private val nullableMutableListOfFinancialSummarySelectorBeanAdapter:
      JsonAdapter<MutableList<FinancialSummarySelectorBean>?> =
      moshi.adapter<MutableList<FinancialSummarySelectorBean>>(Types.newParameterizedType(MutableList::class.java,
      FinancialSummarySelectorBean::class.java), emptySet(), "index")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("FinancialSummaryColumnBean").append(')') }

  /**
   * Values go into locals first, and the bean is created only after endObject. If there is a
   * syntax error part way through, no bean is returned.
   */
  override fun fromJson(reader: JsonReader): FinancialSummaryColumnBean {
    reader.beginObject()
    var companyType: String? = null
    var content: String? = null
    var data: MutableMap<String, FinancialSummaryIndexDataBean>? = null
    var index: MutableList<FinancialSummarySelectorBean>? = null
    var title: String? = null
    var url: String? = null
    // Each flag records that the key was present. An explicit JSON null then overwrites the
    // default, while a missing key keeps whatever the constructor set.
    var companyTypeSet: Boolean = false
    var contentSet: Boolean = false
    var dataSet: Boolean = false
    var indexSet: Boolean = false
    var titleSet: Boolean = false
    var urlSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown keys are skipped, value and all, so extra server fields are ignored rather than
        // rejected.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        companyType = nullableStringAdapter.fromJson(reader)
        companyTypeSet = true
      }
      1 -> {
        content = nullableStringAdapter.fromJson(reader)
        contentSet = true
      }
      2 -> {
        data = nullableMutableMapOfStringFinancialSummaryIndexDataBeanAdapter.fromJson(reader)
        dataSet = true
      }
      3 -> {
        index = nullableMutableListOfFinancialSummarySelectorBeanAdapter.fromJson(reader)
        indexSet = true
      }
      4 -> {
        title = nullableStringAdapter.fromJson(reader)
        titleSet = true
      }
      5 -> {
        url = nullableStringAdapter.fromJson(reader)
        urlSet = true
      }
      }
    }
    reader.endObject()
    // The no-argument constructor supplies the defaults. Any field whose flag is false keeps that
    // default, and here every default is null.
    val result = FinancialSummaryColumnBean()
    result.companyType = if (companyTypeSet)
        companyType
    else
        result.companyType
    result.content = if (contentSet)
        content
    else
        result.content
    result.data = if (dataSet)
        data
    else
        result.data
    result.index = if (indexSet)
        index
    else
        result.index
    result.title = if (titleSet)
        title
    else
        result.title
    result.url = if (urlSet)
        url
    else
        result.url
    return result
  }

  /**
   * A null bean throws instead of writing JSON null, which is why the message points to
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FinancialSummaryColumnBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written in a fixed order. dataList is not part of the output.
    writer.beginObject()
    writer.name("stockType")
    nullableStringAdapter.toJson(writer, value_.companyType)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("data")
    nullableMutableMapOfStringFinancialSummaryIndexDataBeanAdapter.toJson(writer, value_.data)
    writer.name("index")
    nullableMutableListOfFinancialSummarySelectorBeanAdapter.toJson(writer, value_.index)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
