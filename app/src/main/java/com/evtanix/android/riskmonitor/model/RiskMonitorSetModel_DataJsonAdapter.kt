/*
 * Reads and writes RiskMonitorSetModel.Data as a flat JSON object of ten keys, nine of them
 * strings and one, selfStock, a boolean. fromJson walks the object once and stores each recognised
 * value in a local paired with a flag that records whether the key was present at all. After
 * endObject it copies only the flagged values onto a new Data(), so a key sent as null clears a
 * field while an absent key leaves the constructor's value in place. toJson emits all ten keys in
 * the same order as the options list. As in the enclosing model's adapter, each method is routed
 * through PatchProxy first.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RiskMonitorSetModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorSetModel.Data>() {

  /**
   * The when branches in fromJson use these positions: isvalid is 0, selfStock is 4 and
   * templateName is 9. A new key must be appended here and given a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isvalid", "pushContent",
      "pushContentShow", "pushNum", "selfStock", "stockNum", "subCode", "subMsg", "templateId",
      "templateName")

  /**
   * A single adapter handles all nine string properties. The "isvalid" argument is the only place
   * that key appears in the lookup.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "isvalid")

  /**
   * The boxed Boolean type lets a JSON null come back as null instead of failing, which matches
   * the nullable selfStock property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "selfStock")

  companion object {
  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  override fun toString(): String {
    // A supported proxy result is returned unchanged; the label below is used only when the proxy
    // declines.
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, RiskMonitorSetModel_DataJsonAdapter.changeQuickRedirect, false, 42836, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    return "GeneratedJsonAdapter(${"RiskMonitorSetModel.Data"})"
  }

  override fun fromJson(reader: JsonReader): RiskMonitorSetModel.Data {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, RiskMonitorSetModel_DataJsonAdapter.changeQuickRedirect, false, 42837, arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorSetModel.Data::class.java)
    if (result.isSupported) {
      return result.result as RiskMonitorSetModel.Data
    }
    // No field here is non-null, so unlike the top-level adapter nothing in this loop can throw
    // for a null value.
    reader.beginObject()
    var isvalid: String? = null
    var isvalidSet: Boolean = false
    var pushContent: String? = null
    var pushContentSet: Boolean = false
    var pushContentShow: String? = null
    var pushContentShowSet: Boolean = false
    var pushNum: String? = null
    var pushNumSet: Boolean = false
    var selfStock: Boolean? = null
    var selfStockSet: Boolean = false
    var stockNum: String? = null
    var stockNumSet: Boolean = false
    var subCode: String? = null
    var subCodeSet: Boolean = false
    var subMsg: String? = null
    var subMsgSet: Boolean = false
    var templateId: String? = null
    var templateIdSet: Boolean = false
    var templateName: String? = null
    var templateNameSet: Boolean = false
    // Keys may arrive in any order. A duplicate key simply reassigns its local, so the last
    // occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          isvalid = this.nullableStringAdapter.fromJson(reader)
          isvalidSet = true
        }
        1 -> {
          pushContent = this.nullableStringAdapter.fromJson(reader)
          pushContentSet = true
        }
        2 -> {
          pushContentShow = this.nullableStringAdapter.fromJson(reader)
          pushContentShowSet = true
        }
        3 -> {
          pushNum = this.nullableStringAdapter.fromJson(reader)
          pushNumSet = true
        }
        4 -> {
          // Both true and false set the flag, so either one overrides the default. An explicit
          // null also sets it and clears selfStock.
          selfStock = this.nullableBooleanAdapter.fromJson(reader)
          selfStockSet = true
        }
        5 -> {
          stockNum = this.nullableStringAdapter.fromJson(reader)
          stockNumSet = true
        }
        6 -> {
          subCode = this.nullableStringAdapter.fromJson(reader)
          subCodeSet = true
        }
        7 -> {
          subMsg = this.nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
        8 -> {
          templateId = this.nullableStringAdapter.fromJson(reader)
          templateIdSet = true
        }
        9 -> {
          templateName = this.nullableStringAdapter.fromJson(reader)
          templateNameSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader aligned on the next name, so unknown keys and
          // nested objects under them are ignored safely.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {"pushNum":"5","selfStock":null}, pushNum becomes "5" and selfStock becomes
    // null, while the other eight properties keep the values Data() gave them.
    return RiskMonitorSetModel.Data().also {
      it.isvalid = if (isvalidSet) isvalid else it.isvalid
      it.pushContent = if (pushContentSet) pushContent else it.pushContent
      it.pushContentShow = if (pushContentShowSet) pushContentShow else it.pushContentShow
      it.pushNum = if (pushNumSet) pushNum else it.pushNum
      it.selfStock = if (selfStockSet) selfStock else it.selfStock
      it.stockNum = if (stockNumSet) stockNum else it.stockNum
      it.subCode = if (subCodeSet) subCode else it.subCode
      it.subMsg = if (subMsgSet) subMsg else it.subMsg
      it.templateId = if (templateIdSet) templateId else it.templateId
      it.templateName = if (templateNameSet) templateName else it.templateName
    }
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorSetModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, RiskMonitorSetModel_DataJsonAdapter.changeQuickRedirect, false, 42838, arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorSetModel.Data::class.java), Void.TYPE).isSupported) {
      return
    }
    // Writing a null Data is refused here; the parent adapter's data field reaches this only
    // through Moshi's lookup, whose null handling is not shown.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The order matches the options list, so output read back through fromJson takes the same
    // branches.
    writer.beginObject()
    writer.name("isvalid")
    this.nullableStringAdapter.toJson(writer, value_.isvalid)
    writer.name("pushContent")
    this.nullableStringAdapter.toJson(writer, value_.pushContent)
    writer.name("pushContentShow")
    this.nullableStringAdapter.toJson(writer, value_.pushContentShow)
    writer.name("pushNum")
    this.nullableStringAdapter.toJson(writer, value_.pushNum)
    writer.name("selfStock")
    this.nullableBooleanAdapter.toJson(writer, value_.selfStock)
    writer.name("stockNum")
    this.nullableStringAdapter.toJson(writer, value_.stockNum)
    writer.name("subCode")
    this.nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    this.nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.name("templateId")
    this.nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("templateName")
    this.nullableStringAdapter.toJson(writer, value_.templateName)
    writer.endObject()
  }
}
