/*
 * Converts QuanQiuMarketModel.IndexBean to and from JSON objects with Moshi, handing each of its
 * eight properties to a child adapter that is obtained from the Moshi instance at construction.
 * fromJson matches keys against the options table by index and collects the values in locals with
 * per-field flags. It then copies them onto a freshly constructed IndexBean, so keys missing from
 * the input keep that bean's defaults. toJson writes all eight keys in a fixed order. Every method
 * first asks PatchProxy, through the shared changeQuickRedirect, whether a replacement result
 * should be returned instead.
 */
package com.evtanix.ifind.market.first.page.quanqiu.model

import com.evtanix.request.model.HttpRequestModel
import com.evtanix.request.model.TCPRequestModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

public class QuanQiuMarketModel_IndexBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QuanQiuMarketModel.IndexBean>() {
  /**
   * selectName returns a name's position in this list, so the branch numbers 0 to 7 in fromJson
   * depend on this exact order; inserting or reordering a name here shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cbasPre", "defaultHttpValues",
      "defaultTcpValues", "insertPosition", "marketIndex", "requestModel", "requestModelHttp",
      "requestType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cbasPre")

  /**
   * One adapter serves both defaultHttpValues and defaultTcpValues, which share the nested
   * string-array type.
   */
  private val nullableArrayOfNullableArrayOfNullableStringAdapter: JsonAdapter<Array<Array<String>>?>
      = moshi.adapter(Types.arrayOf(Types.arrayOf(String::class.java)), emptySet(),
      "defaultHttpValues")

  /**
   * javaObjectType requests the boxed Integer, so a JSON null reads as null instead of failing the
   * way a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "insertPosition")

  private val nullableArrayListOfCardDataAdapter: JsonAdapter<ArrayList<QuanQiuMarketModel.CardData>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      QuanQiuMarketModel.CardData::class.java), emptySet(), "marketIndex")

  private val nullableTCPRequestModelAdapter: JsonAdapter<TCPRequestModel?> =
      moshi.adapter(TCPRequestModel::class.java, emptySet(), "requestModel")

  private val nullableHttpRequestModelAdapter: JsonAdapter<HttpRequestModel?> =
      moshi.adapter(HttpRequestModel::class.java, emptySet(), "requestModelHttp")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 83091, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    // Capacity 50 matches the result exactly: 21 characters for the prefix, 28 for the type name
    // and 1 for the closing parenthesis.
    return buildString(50) {
      append("GeneratedJsonAdapter(").append("QuanQiuMarketModel.IndexBean").append(')') }
  }

  override fun fromJson(reader: JsonReader): QuanQiuMarketModel.IndexBean {
    // If PatchProxy reports the call as supported, its result is returned as is and none of the
    // parsing below runs.
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 83092, arrayOf<Class<*>>(JsonReader::class.java),
        QuanQiuMarketModel.IndexBean::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as QuanQiuMarketModel.IndexBean
    }
    // Each value is paired with a Set flag so the code can tell a key given as JSON null, which
    // must overwrite the default with null, from a key that never appeared, which must leave the
    // default alone.
    var cbasPre: String? = null
    var defaultHttpValues: Array<Array<String>>? = null
    var defaultTcpValues: Array<Array<String>>? = null
    var insertPosition: Int? = null
    var marketIndex: ArrayList<QuanQiuMarketModel.CardData>? = null
    var requestModel: TCPRequestModel? = null
    var requestModelHttp: HttpRequestModel? = null
    var requestType: String? = null
    var cbasPreSet = false
    var defaultHttpValuesSet = false
    var defaultTcpValuesSet = false
    var insertPositionSet = false
    var marketIndexSet = false
    var requestModelSet = false
    var requestModelHttpSet = false
    var requestTypeSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again and overwrites the earlier value, so the last
      // occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
            cbasPre = nullableStringAdapter.fromJson(reader)
            cbasPreSet = true
        }
        1 -> {
            defaultHttpValues = nullableArrayOfNullableArrayOfNullableStringAdapter.fromJson(reader)
            defaultHttpValuesSet = true
        }
        2 -> {
            defaultTcpValues = nullableArrayOfNullableArrayOfNullableStringAdapter.fromJson(reader)
            defaultTcpValuesSet = true
        }
        3 -> {
            insertPosition = nullableIntAdapter.fromJson(reader)
            insertPositionSet = true
        }
        4 -> {
            marketIndex = nullableArrayListOfCardDataAdapter.fromJson(reader)
            marketIndexSet = true
        }
        5 -> {
            requestModel = nullableTCPRequestModelAdapter.fromJson(reader)
            requestModelSet = true
        }
        6 -> {
            requestModelHttp = nullableHttpRequestModelAdapter.fromJson(reader)
            requestModelHttpSet = true
        }
        7 -> {
            requestType = nullableStringAdapter.fromJson(reader)
            requestTypeSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The bean is built with its no-argument constructor first, so its initial property values act
    // as defaults; for example, input {"insertPosition": null} sets insertPositionSet and assigns
    // null, while {} leaves insertPosition at whatever IndexBean() gave it.
    val result = QuanQiuMarketModel.IndexBean()
    result.cbasPre = if (cbasPreSet) cbasPre else result.cbasPre
    result.defaultHttpValues = if (defaultHttpValuesSet) defaultHttpValues else
        result.defaultHttpValues
    result.defaultTcpValues = if (defaultTcpValuesSet) defaultTcpValues else result.defaultTcpValues
    result.insertPosition = if (insertPositionSet) insertPosition else result.insertPosition
    result.marketIndex = if (marketIndexSet) marketIndex else result.marketIndex
    result.requestModel = if (requestModelSet) requestModel else result.requestModel
    result.requestModelHttp = if (requestModelHttpSet) requestModelHttp else result.requestModelHttp
    result.requestType = if (requestTypeSet) requestType else result.requestType
    return result
  }

  override fun toJson(writer: JsonWriter, value_: QuanQiuMarketModel.IndexBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83093,
        arrayOf<Class<*>>(JsonWriter::class.java, QuanQiuMarketModel.IndexBean::class.java),
        Void.TYPE).isSupported) {
      return
    }
    // Callers needing null support must wrap this adapter with nullSafe(), which handles null
    // before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written in the same order as the options table even when their values are
    // null; whether null entries actually appear depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("cbasPre")
    nullableStringAdapter.toJson(writer, value_.cbasPre)
    writer.name("defaultHttpValues")
    nullableArrayOfNullableArrayOfNullableStringAdapter.toJson(writer, value_.defaultHttpValues)
    writer.name("defaultTcpValues")
    nullableArrayOfNullableArrayOfNullableStringAdapter.toJson(writer, value_.defaultTcpValues)
    writer.name("insertPosition")
    nullableIntAdapter.toJson(writer, value_.insertPosition)
    writer.name("marketIndex")
    nullableArrayListOfCardDataAdapter.toJson(writer, value_.marketIndex)
    writer.name("requestModel")
    nullableTCPRequestModelAdapter.toJson(writer, value_.requestModel)
    writer.name("requestModelHttp")
    nullableHttpRequestModelAdapter.toJson(writer, value_.requestModelHttp)
    writer.name("requestType")
    nullableStringAdapter.toJson(writer, value_.requestType)
    writer.endObject()
  }

  public companion object {
    /**
     * Static field passed to every PatchProxy call in this class; JvmField exposes it as a plain
     * public static field instead of through accessors.
     */
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
