/*
 * Converts BondMarketListTabModel to and from JSON with Moshi, using eight named keys. The
 * constructor asks the given Moshi for three adapters: one for the headers list, one shared by the
 * six String fields and one for the requestParams map with untyped values. fromJson collects each
 * key into a local, then copies only the keys that appeared onto a new model; toJson writes every
 * key in options order. Each public method first lets PatchProxy supply the result and runs its
 * own body only when that result reports isSupported false.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BondMarketListTabModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondMarketListTabModel>() {
  companion object {
    /**
     * Static hook read by the PatchProxy.proxy call at the top of every method below.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * selectName returns indices in this order, and the numbered branches in fromJson rely on it; a
   * name moved here needs its branch renumbered too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headers", "needSourceJudge",
      "pushRefreshTimeMilliSec", "requestParams", "requestUrl", "tabsKey", "tabsTitle",
      "tipsStr")

  /**
   * Types.newParameterizedType keeps the element type, so Moshi is asked for a list of
   * BondMarketListHeaderModel rather than of untyped values; the list itself may still be null.
   */
  private val nullableArrayListOfBondMarketListHeaderModelAdapter:
      JsonAdapter<ArrayList<BondMarketListHeaderModel>?> =
      moshi.adapter<ArrayList<BondMarketListHeaderModel>?>(Types.newParameterizedType(ArrayList::class.java, BondMarketListHeaderModel::class.java), emptySet(), "headers")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "needSourceJudge")

  /**
   * The value type is Any, so the runtime class of each map value depends on the adapter this
   * Moshi supplies for that type; keys are read as Strings.
   */
  private val nullableHashMapOfStringNullableAnyAdapter: JsonAdapter<HashMap<String, Any?>?> =
      moshi.adapter<HashMap<String, Any?>?>(Types.newParameterizedType(HashMap::class.java,
      String::class.java, Any::class.java), emptySet(), "requestParams")

  override fun toString(): String  {
    // A supported proxy result replaces the returned description.
    PatchProxy.proxy(                arrayOf<Any?>(),                this,                changeQuickRedirect,                false,                70950,                arrayOf<Class<*>>(),                String::class.java                                    ).let {                                 if (it.isSupported) {                    return it.result as String                                     }            }
    return "GeneratedJsonAdapter(${"BondMarketListTabModel"})"
  }

  override fun fromJson(reader: JsonReader): BondMarketListTabModel  {
    PatchProxy.proxy(                arrayOf<Any?>(reader),                this,                changeQuickRedirect,                false,                70951,                arrayOf<Class<*>>(JsonReader::class.java),                BondMarketListTabModel::class.java                                    ).let {                                 if (it.isSupported) {                    return it.result as BondMarketListTabModel                                     }            }
    // The reader must be positioned at a JSON object; an array or a bare null here makes
    // beginObject fail.
    reader.beginObject()
    var headers: ArrayList<BondMarketListHeaderModel>? = null
    var needSourceJudge: String? = null
    var pushRefreshTimeMilliSec: String? = null
    var requestParams: HashMap<String, Any?>? = null
    var requestUrl: String? = null
    var tabsKey: String? = null
    var tabsTitle: String? = null
    var tipsStr: String? = null
    // Flags record which keys were present: {"tipsStr": null} assigns null, while a missing
    // tipsStr leaves the model's initial null, so for this model both cases end the same, but the
    // check is still kept for every field.
    var headersIsSet_ = false
    var needSourceJudgeIsSet_ = false
    var pushRefreshTimeMilliSecIsSet_ = false
    var requestParamsIsSet_ = false
    var requestUrlIsSet_ = false
    var tabsKeyIsSet_ = false
    var tabsTitleIsSet_ = false
    var tipsStrIsSet_ = false
    // A key repeated in the input overwrites the earlier value, because each branch just reassigns
    // its local.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          headers = nullableArrayListOfBondMarketListHeaderModelAdapter.fromJson(reader)
          headersIsSet_ = true
        }
        1 -> {
          needSourceJudge = nullableStringAdapter.fromJson(reader)
          needSourceJudgeIsSet_ = true
        }
        2 -> {
          pushRefreshTimeMilliSec = nullableStringAdapter.fromJson(reader)
          pushRefreshTimeMilliSecIsSet_ = true
        }
        3 -> {
          requestParams = nullableHashMapOfStringNullableAnyAdapter.fromJson(reader)
          requestParamsIsSet_ = true
        }
        4 -> {
          requestUrl = nullableStringAdapter.fromJson(reader)
          requestUrlIsSet_ = true
        }
        5 -> {
          tabsKey = nullableStringAdapter.fromJson(reader)
          tabsKeyIsSet_ = true
        }
        6 -> {
          tabsTitle = nullableStringAdapter.fromJson(reader)
          tabsTitleIsSet_ = true
        }
        7 -> {
          tipsStr = nullableStringAdapter.fromJson(reader)
          tipsStrIsSet_ = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the value of an unrecognized key, however deeply nested, so new keys neither
          // fail the parse nor reach the model.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the caller's reader just past this object.
    reader.endObject()
    // Created with the no-argument constructor, whose properties all start as null, so any key
    // missing from the input stays null.
    val result = BondMarketListTabModel()
    if (headersIsSet_) {
      result.headers = headers
    }
    if (needSourceJudgeIsSet_) {
      result.needSourceJudge = needSourceJudge
    }
    if (pushRefreshTimeMilliSecIsSet_) {
      result.pushRefreshTimeMilliSec = pushRefreshTimeMilliSec
    }
    if (requestParamsIsSet_) {
      result.requestParams = requestParams
    }
    if (requestUrlIsSet_) {
      result.requestUrl = requestUrl
    }
    if (tabsKeyIsSet_) {
      result.tabsKey = tabsKey
    }
    if (tabsTitleIsSet_) {
      result.tabsTitle = tabsTitle
    }
    if (tipsStrIsSet_) {
      result.tipsStr = tipsStr
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: BondMarketListTabModel?) {
    if (PatchProxy.proxy(                arrayOf<Any?>(writer, value),                this,                changeQuickRedirect,                false,                70952,                arrayOf<Class<*>>(JsonWriter::class.java, BondMarketListTabModel::class.java),                Void.TYPE                                    ).isSupported) {                return             }
    // Null is refused with an exception instead of being written as JSON null; wrap this adapter
    // with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all eight keys every time, in options order; for a null property, the writer keeps or
    // drops the name according to its serializeNulls setting.
    writer.beginObject()
    writer.name("headers")
    nullableArrayListOfBondMarketListHeaderModelAdapter.toJson(writer, value.headers)
    writer.name("needSourceJudge")
    nullableStringAdapter.toJson(writer, value.needSourceJudge)
    writer.name("pushRefreshTimeMilliSec")
    nullableStringAdapter.toJson(writer, value.pushRefreshTimeMilliSec)
    writer.name("requestParams")
    nullableHashMapOfStringNullableAnyAdapter.toJson(writer, value.requestParams)
    writer.name("requestUrl")
    nullableStringAdapter.toJson(writer, value.requestUrl)
    writer.name("tabsKey")
    nullableStringAdapter.toJson(writer, value.tabsKey)
    writer.name("tabsTitle")
    nullableStringAdapter.toJson(writer, value.tabsTitle)
    writer.name("tipsStr")
    nullableStringAdapter.toJson(writer, value.tipsStr)
    writer.endObject()
  }
}
