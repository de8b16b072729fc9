/*
 * Converts RiskMonitorTemplateModel.Template to and from a JSON object whose "name", "seq" and
 * "templateId" values are all nullable strings, with one string adapter shared by the three. When
 * PatchProxy does not take a call, fromJson reads every key, skips unknown ones, and copies onto a
 * fresh Template only the properties whose keys were present. toJson writes all three keys in
 * order.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RiskMonitorTemplateModel_TemplateJsonAdapter(moshi: Moshi) :
    JsonAdapter<RiskMonitorTemplateModel.Template>() {
  /**
   * selectName maps "name", "seq" and "templateId" to 0, 1 and 2 by their position in this list,
   * matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "seq", "templateId")

  /**
   * The "name" argument only labels the request; the same adapter also decodes seq and templateId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun toString(): String {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 42846, arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }

    return "GeneratedJsonAdapter(" + "RiskMonitorTemplateModel.Template" + ')'
  }

  override fun fromJson(reader: JsonReader): RiskMonitorTemplateModel.Template {
    val proxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 42847, arrayOf<Class<*>>(JsonReader::class.java), RiskMonitorTemplateModel.Template::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as RiskMonitorTemplateModel.Template
    }

    var name: String? = null
    var seq: String? = null
    var templateId: String? = null
    var `name$set` = false
    var `seq$set` = false
    var `templateId$set` = false

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value wins, since each branch simply reassigns its local.
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          `name$set` = true
        }
        1 -> {
          seq = nullableStringAdapter.fromJson(reader)
          `seq$set` = true
        }
        2 -> {
          templateId = nullableStringAdapter.fromJson(reader)
          `templateId$set` = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so unknown
          // fields are passed over without being decoded.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = RiskMonitorTemplateModel.Template()
    // For an absent key the Template's own default stays; for "seq": null the property becomes
    // null.
    result.name = if (`name$set`) name else result.name
    result.seq = if (`seq$set`) seq else result.seq
    result.templateId = if (`templateId$set`) templateId else result.templateId
    return result
  }

  override fun toJson(writer: JsonWriter, value_: RiskMonitorTemplateModel.Template?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 42848, arrayOf<Class<*>>(JsonWriter::class.java, RiskMonitorTemplateModel.Template::class.java), Void.TYPE).isSupported) {
      return
    }

    // A null Template throws rather than being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
