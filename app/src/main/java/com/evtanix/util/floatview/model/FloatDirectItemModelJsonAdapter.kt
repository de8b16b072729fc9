/*
 * Converts between JSON objects and FloatDirectItemModel with Moshi. fromJson collects every
 * recognised key into local variables and skips unknown keys. It then fills a default-constructed
 * model, replacing a field only when its key appeared. toJson writes all fifteen keys in
 * alphabetical order, including nulls for the nullable fields. The options names, the when indices
 * and the nullable/non-null split have to stay consistent with FloatDirectItemModel's
 * declarations.
 */
package com.evtanix.util.floatview.model

import com.evtanix.ifind.tool.bean.tto.IStockType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FloatDirectItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<FloatDirectItemModel>() {

  /**
   * Names are listed alphabetically, and selectName returns each name's position, which the when
   * branches in fromJson use (0 eqActionJson … 14 stockType).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eqActionJson",
      "eqActionType",
      "hexinCode",
      "isHomePage",
      "isNews",
      "marketId",
      "name",
      "newsTitle",
      "newsUrl",
      "pageId",
      "stockCode",
      "stockName",
      "stockTemplate",
      "stockTemplateExt",
      "stockType")

  /**
   * Shared by the non-null strings eqActionJson and name. The last argument only labels the
   * adapter lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "eqActionJson")

  /**
   * Shared by eqActionType and pageId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "eqActionType")

  /**
   * Used for all seven nullable string fields, from hexinCode through stockTemplateExt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "hexinCode")

  /**
   * Serves both isHomePage and isNews.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isHomePage")

  private val nullableTTOFstockTypeAdapter: JsonAdapter<IStockType.TTOFstockType?> =
      moshi.adapter<IStockType.TTOFstockType?>(IStockType.TTOFstockType::class.java, emptySet(),
          "stockType")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FloatDirectItemModel").append(')') }

  /**
   * Each field's value is kept locally until the object ends, because the model is only created
   * after all keys are read.
   */
  override fun fromJson(reader: JsonReader): FloatDirectItemModel {
    var eqActionJson: String? = null
    var eqActionType: Int? = null
    var hexinCode: String? = null
    // Nullable fields need a separate _set flag, because a null local cannot tell an explicit JSON
    // null from a missing key.
    var hexinCode_set: Boolean = false
    // Primitive fields are boxed here so that null can mean "key absent" and the model default can
    // be kept.
    var isHomePage: Boolean? = null
    var isNews: Boolean? = null
    var marketId: String? = null
    var marketId_set: Boolean = false
    var name: String? = null
    var newsTitle: String? = null
    var newsTitle_set: Boolean = false
    var newsUrl: String? = null
    var newsUrl_set: Boolean = false
    var pageId: Int? = null
    var stockCode: String? = null
    var stockCode_set: Boolean = false
    var stockName: String? = null
    var stockName_set: Boolean = false
    var stockTemplate: String? = null
    var stockTemplate_set: Boolean = false
    var stockTemplateExt: String? = null
    var stockTemplateExt_set: Boolean = false
    var stockType: IStockType.TTOFstockType? = null
    var stockType_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit null for a non-null field throws from Util.unexpectedNull with the field and
        // JSON names, instead of falling back to the default.
        0 -> eqActionJson = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("eqActionJson", "eqActionJson", reader)
        1 -> eqActionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eqActionType",
            "eqActionType", reader)
        2 -> {
          hexinCode = nullableStringAdapter.fromJson(reader)
          hexinCode_set = true
        }
        // A JSON null for isHomePage or isNews throws in the same way, even though both default to
        // false.
        3 -> isHomePage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHomePage",
            "isHomePage", reader)
        4 -> isNews = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNews", "isNews",
            reader)
        5 -> {
          marketId = nullableStringAdapter.fromJson(reader)
          marketId_set = true
        }
        6 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        7 -> {
          newsTitle = nullableStringAdapter.fromJson(reader)
          newsTitle_set = true
        }
        8 -> {
          newsUrl = nullableStringAdapter.fromJson(reader)
          newsUrl_set = true
        }
        9 -> pageId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageId", "pageId",
            reader)
        10 -> {
          stockCode = nullableStringAdapter.fromJson(reader)
          stockCode_set = true
        }
        11 -> {
          stockName = nullableStringAdapter.fromJson(reader)
          stockName_set = true
        }
        12 -> {
          stockTemplate = nullableStringAdapter.fromJson(reader)
          stockTemplate_set = true
        }
        13 -> {
          stockTemplateExt = nullableStringAdapter.fromJson(reader)
          stockTemplateExt_set = true
        }
        // stockType is read through Moshi's adapter for IStockType.TTOFstockType, and a JSON null
        // is stored as null.
        14 -> {
          stockType = nullableTTOFstockTypeAdapter.fromJson(reader)
          stockType_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"pageId":3,"hexinCode":null} gives pageId 3 and hexinCode null. eqActionType
    // stays -1 and name stays "".
    return FloatDirectItemModel().also {
        // The elvis fallback keeps the constructor default when the key never appeared.
        it.eqActionJson = eqActionJson ?: it.eqActionJson
        it.eqActionType = eqActionType ?: it.eqActionType
        // A present key with a null value overwrites hexinCode with null. An absent key keeps the
        // default.
        it.hexinCode = if (hexinCode_set) hexinCode else it.hexinCode
        it.isHomePage = isHomePage ?: it.isHomePage
        it.isNews = isNews ?: it.isNews
        it.marketId = if (marketId_set) marketId else it.marketId
        it.name = name ?: it.name
        it.newsTitle = if (newsTitle_set) newsTitle else it.newsTitle
        it.newsUrl = if (newsUrl_set) newsUrl else it.newsUrl
        it.pageId = pageId ?: it.pageId
        it.stockCode = if (stockCode_set) stockCode else it.stockCode
        it.stockName = if (stockName_set) stockName else it.stockName
        it.stockTemplate = if (stockTemplate_set) stockTemplate else it.stockTemplate
        it.stockTemplateExt = if (stockTemplateExt_set) stockTemplateExt else it.stockTemplateExt
        it.stockType = if (stockType_set) stockType else it.stockType }
  }

  /**
   * eqAction is not written, so a round trip keeps only eqActionJson and eqActionType.
   */
  override fun toJson(writer: JsonWriter, value_: FloatDirectItemModel?) {
    // A null model is rejected here. Callers wanting null output must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Nullable fields are always written, so a null hexinCode appears as a null value unless the
    // writer is set to drop nulls.
    writer.beginObject()
    writer.name("eqActionJson")
    stringAdapter.toJson(writer, value_.eqActionJson)
    writer.name("eqActionType")
    intAdapter.toJson(writer, value_.eqActionType)
    writer.name("hexinCode")
    nullableStringAdapter.toJson(writer, value_.hexinCode)
    writer.name("isHomePage")
    booleanAdapter.toJson(writer, value_.isHomePage)
    writer.name("isNews")
    booleanAdapter.toJson(writer, value_.isNews)
    writer.name("marketId")
    nullableStringAdapter.toJson(writer, value_.marketId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("newsTitle")
    nullableStringAdapter.toJson(writer, value_.newsTitle)
    writer.name("newsUrl")
    nullableStringAdapter.toJson(writer, value_.newsUrl)
    writer.name("pageId")
    intAdapter.toJson(writer, value_.pageId)
    writer.name("stockCode")
    nullableStringAdapter.toJson(writer, value_.stockCode)
    writer.name("stockName")
    nullableStringAdapter.toJson(writer, value_.stockName)
    writer.name("stockTemplate")
    nullableStringAdapter.toJson(writer, value_.stockTemplate)
    writer.name("stockTemplateExt")
    nullableStringAdapter.toJson(writer, value_.stockTemplateExt)
    writer.name("stockType")
    nullableTTOFstockTypeAdapter.toJson(writer, value_.stockType)
    writer.endObject()
  }
}
