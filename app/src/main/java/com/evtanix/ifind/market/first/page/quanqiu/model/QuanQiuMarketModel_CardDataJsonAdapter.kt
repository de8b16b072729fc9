/*
 * Maps a JSON object with fifteen keys to and from QuanQiuMarketModel.CardData. Twelve keys go
 * through one nullable String delegate, and the three color keys (priceColor, riseColor,
 * riseRangeColor) go through a nullable Int delegate. Each method first consults PatchProxy with
 * changeQuickRedirect and returns early when that call reports isSupported. fromJson collects each
 * value with a per-key provided flag, then assigns the provided ones onto a newly constructed
 * CardData. toJson writes every key in the same order as options.
 */
package com.evtanix.ifind.market.first.page.quanqiu.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A `JsonAdapter` for [QuanQiuMarketModel.CardData].
 */
class QuanQiuMarketModel_CardDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<QuanQiuMarketModel.CardData>() {
  /**
   * A name's position here is the index selectName returns, from 0 for authType through 14 for
   * thsCode. Inserting or reordering a name shifts the branch every later key lands in within
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authType", "hqCode", "isHTTP",
          "isWaiHuiAuth", "marketId", "name", "price", "priceColor", "rise", "riseColor", "riseRange",
          "riseRangeColor", "template", "templateExt", "thsCode")

  /**
   * This delegate is shared by all twelve string keys, isHTTP and isWaiHuiAuth included, so those
   * two are read as text. A JSON boolean in either key makes the String adapter throw.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
          emptySet(), "authType")

  /**
   * javaObjectType requests the boxed Integer adapter, so JSON null yields null instead of failing
   * as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
          emptySet(), "priceColor")

  override fun toString(): String {
    // When PatchProxy reports isSupported, its result is returned in place of the text built
    // below.
    val `_result`: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
            false, 83088, arrayOf<Class<*>>(), String::class.java)
    if (`_result`.isSupported) {
      return `_result`.result as String
    }

    // The capacity 49 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 27
    // for "QuanQiuMarketModel.CardData" and 1 for ')'.
    return StringBuilder(49).append("GeneratedJsonAdapter(").append("QuanQiuMarketModel.CardData").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): QuanQiuMarketModel.CardData {
    val `_result`: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
            changeQuickRedirect, false, 83089, arrayOf<Class<*>>(JsonReader::class.java),
            QuanQiuMarketModel.CardData::class.java)
    if (`_result`.isSupported) {
      return `_result`.result as QuanQiuMarketModel.CardData
    }

    // beginObject throws if the next token is not an object, so a top-level array or JSON null
    // fails here rather than producing an empty CardData.
    reader.beginObject()

    var authType_: String? = null
    var hqCode_: String? = null
    var isHTTP_: String? = null
    var isWaiHuiAuth_: String? = null
    var marketId_: String? = null
    var name_: String? = null
    var price_: String? = null
    var priceColor_: Int? = null
    var rise_: String? = null
    var riseColor_: Int? = null
    var riseRange_: String? = null
    var riseRangeColor_: Int? = null
    var template_: String? = null
    var templateExt_: String? = null
    var thsCode_: String? = null
    // Each flag records that its key appeared, even with a null value, so absent keys can fall
    // back to CardData's defaults later.
    var authType_IsProvided: Boolean = false
    var hqCode_IsProvided: Boolean = false
    var isHTTP_IsProvided: Boolean = false
    var isWaiHuiAuth_IsProvided: Boolean = false
    var marketId_IsProvided: Boolean = false
    var name_IsProvided: Boolean = false
    var price_IsProvided: Boolean = false
    var priceColor_IsProvided: Boolean = false
    var rise_IsProvided: Boolean = false
    var riseColor_IsProvided: Boolean = false
    var riseRange_IsProvided: Boolean = false
    var riseRangeColor_IsProvided: Boolean = false
    var template_IsProvided: Boolean = false
    var templateExt_IsProvided: Boolean = false
    var thsCode_IsProvided: Boolean = false
    // The loop runs until the object's closing brace, and each pass consumes exactly one name and
    // its value. Keys may arrive in any order.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        // Skipping the value too, nested structures included, lets the server add keys without
        // breaking this parse.
        reader.skipValue()
      }
      0 -> {
        authType_ = nullableStringAdapter.fromJson(reader)
        authType_IsProvided = true
      }
      1 -> {
        hqCode_ = nullableStringAdapter.fromJson(reader)
        hqCode_IsProvided = true
      }
      2 -> {
        isHTTP_ = nullableStringAdapter.fromJson(reader)
        isHTTP_IsProvided = true
      }
      3 -> {
        isWaiHuiAuth_ = nullableStringAdapter.fromJson(reader)
        isWaiHuiAuth_IsProvided = true
      }
      4 -> {
        marketId_ = nullableStringAdapter.fromJson(reader)
        marketId_IsProvided = true
      }
      5 -> {
        name_ = nullableStringAdapter.fromJson(reader)
        name_IsProvided = true
      }
      6 -> {
        price_ = nullableStringAdapter.fromJson(reader)
        price_IsProvided = true
      }
      7 -> {
        // The color values must be whole numbers that fit in an Int. A fraction, an out-of-range
        // number or non-numeric text makes the Int delegate throw, which aborts the whole object.
        priceColor_ = nullableIntAdapter.fromJson(reader)
        priceColor_IsProvided = true
      }
      8 -> {
        rise_ = nullableStringAdapter.fromJson(reader)
        rise_IsProvided = true
      }
      9 -> {
        riseColor_ = nullableIntAdapter.fromJson(reader)
        riseColor_IsProvided = true
      }
      10 -> {
        riseRange_ = nullableStringAdapter.fromJson(reader)
        riseRange_IsProvided = true
      }
      11 -> {
        riseRangeColor_ = nullableIntAdapter.fromJson(reader)
        riseRangeColor_IsProvided = true
      }
      12 -> {
        template_ = nullableStringAdapter.fromJson(reader)
        template_IsProvided = true
      }
      13 -> {
        templateExt_ = nullableStringAdapter.fromJson(reader)
        templateExt_IsProvided = true
      }
      14 -> {
        thsCode_ = nullableStringAdapter.fromJson(reader)
        thsCode_IsProvided = true
      }
      }
    }
    // endObject consumes the closing brace so the reader is positioned for whatever follows this
    // object, such as the next element of an enclosing array.
    reader.endObject()
    // Example: {"name":"A","price":null} sets name to "A" and price to null, while authType and
    // every other absent key keeps the value CardData's constructor gave it.
    val result = QuanQiuMarketModel.CardData()
    result.authType = if (authType_IsProvided) authType_ else result.authType
    result.hqCode = if (hqCode_IsProvided) hqCode_ else result.hqCode
    result.isHTTP = if (isHTTP_IsProvided) isHTTP_ else result.isHTTP
    result.isWaiHuiAuth = if (isWaiHuiAuth_IsProvided) isWaiHuiAuth_ else result.isWaiHuiAuth
    result.marketId = if (marketId_IsProvided) marketId_ else result.marketId
    result.name = if (name_IsProvided) name_ else result.name
    result.price = if (price_IsProvided) price_ else result.price
    result.priceColor = if (priceColor_IsProvided) priceColor_ else result.priceColor
    result.rise = if (rise_IsProvided) rise_ else result.rise
    result.riseColor = if (riseColor_IsProvided) riseColor_ else result.riseColor
    result.riseRange = if (riseRange_IsProvided) riseRange_ else result.riseRange
    result.riseRangeColor = if (riseRangeColor_IsProvided) riseRangeColor_ else result.riseRangeColor
    result.template = if (template_IsProvided) template_ else result.template
    result.templateExt = if (templateExt_IsProvided) templateExt_ else result.templateExt
    result.thsCode = if (thsCode_IsProvided) thsCode_ else result.thsCode
    return result
  }

  override fun toJson(writer: JsonWriter, value_: QuanQiuMarketModel.CardData?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83090,
            arrayOf<Class<*>>(JsonWriter::class.java, QuanQiuMarketModel.CardData::class.java),
            Void.TYPE).isSupported) {
      return
    }

    // Nullable CardData values are handled only by wrapping this adapter in nullSafe; called
    // directly, null is rejected before anything is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and null fields reach the delegates, which
    // emit JSON null. Whether those keys appear in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("authType")
    nullableStringAdapter.toJson(writer, value_.authType)
    writer.name("hqCode")
    nullableStringAdapter.toJson(writer, value_.hqCode)
    writer.name("isHTTP")
    nullableStringAdapter.toJson(writer, value_.isHTTP)
    writer.name("isWaiHuiAuth")
    nullableStringAdapter.toJson(writer, value_.isWaiHuiAuth)
    writer.name("marketId")
    nullableStringAdapter.toJson(writer, value_.marketId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("price")
    nullableStringAdapter.toJson(writer, value_.price)
    writer.name("priceColor")
    nullableIntAdapter.toJson(writer, value_.priceColor)
    writer.name("rise")
    nullableStringAdapter.toJson(writer, value_.rise)
    writer.name("riseColor")
    nullableIntAdapter.toJson(writer, value_.riseColor)
    writer.name("riseRange")
    nullableStringAdapter.toJson(writer, value_.riseRange)
    writer.name("riseRangeColor")
    nullableIntAdapter.toJson(writer, value_.riseRangeColor)
    writer.name("template")
    nullableStringAdapter.toJson(writer, value_.template)
    writer.name("templateExt")
    nullableStringAdapter.toJson(writer, value_.templateExt)
    writer.name("thsCode")
    nullableStringAdapter.toJson(writer, value_.thsCode)
    // endObject closes the object opened above; every beginObject here is matched before the
    // method returns.
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
