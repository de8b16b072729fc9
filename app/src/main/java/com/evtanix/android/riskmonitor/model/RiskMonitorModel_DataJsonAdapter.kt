/*
 * Converts between JSON objects and RiskMonitorModel.Data for Moshi using twelve fixed keys.
 * Several keys differ from the property they fill: zqName fills bond, companyName fills company,
 * high fills grade, eventType fills risk and eventAbstract fills title. fromJson matches each key
 * against a prebuilt options table and reads its value into a local, with a presence flag for each
 * string field. It then copies those values onto a fresh Data(), so an absent key leaves that
 * property at Data's own initial value. toJson writes all twelve keys back from the properties in
 * the same order.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RiskMonitorModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<RiskMonitorModel.Data>() {
  /**
   * The position of each key here is the index selectName returns, so the when branches in
   * fromJson must follow this same order; inserting a key shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bizType", "zqName",
      "companyName", "eventTime", "high", "id", "maxLine", "eventType", "source",
      "eventAbstract", "typeName", "url")

  /**
   * One nullable String adapter is shared by all eleven string properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bizType")

  /**
   * A non-null Int adapter, so a JSON null for maxLine is rejected in fromJson rather than stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxLine")

  /**
   * Capacity 43 is the exact length: 21 characters of prefix, 21 of the type name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RiskMonitorModel.Data").append(')') }

  public override fun fromJson(reader: JsonReader): RiskMonitorModel.Data {
    var bizType: String? = null
    var bizTypeSet: Boolean = false
    var bond: String? = null
    var bondSet: Boolean = false
    var company: String? = null
    var companySet: Boolean = false
    var eventTime: String? = null
    var eventTimeSet: Boolean = false
    var grade: String? = null
    var gradeSet: Boolean = false
    var id: String? = null
    var idSet: Boolean = false
    // maxLine has no presence flag: null here can only mean the key never appeared, because a JSON
    // null throws instead of being assigned.
    var maxLine: Int? = null
    var risk: String? = null
    var riskSet: Boolean = false
    var source: String? = null
    var sourceSet: Boolean = false
    var title: String? = null
    var titleSet: Boolean = false
    var typeName: String? = null
    var typeNameSet: Boolean = false
    var url: String? = null
    var urlSet: Boolean = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Each flag records that the key was present even when its value was JSON null, so an
          // explicit null overwrites Data's default while a missing key does not.
          bizType = nullableStringAdapter.fromJson(reader)
          bizTypeSet = true
        }
        1 -> {
          bond = nullableStringAdapter.fromJson(reader)
          bondSet = true
        }
        2 -> {
          company = nullableStringAdapter.fromJson(reader)
          companySet = true
        }
        3 -> {
          eventTime = nullableStringAdapter.fromJson(reader)
          eventTimeSet = true
        }
        4 -> {
          grade = nullableStringAdapter.fromJson(reader)
          gradeSet = true
        }
        5 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        // Example: {"maxLine":5} stores 5; {"maxLine":null} throws a JsonDataException naming
        // maxLine at the reader's current path; {} leaves the local null.
        6 -> maxLine = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLine",
            "maxLine", reader)
        7 -> {
          risk = nullableStringAdapter.fromJson(reader)
          riskSet = true
        }
        8 -> {
          source = nullableStringAdapter.fromJson(reader)
          sourceSet = true
        }
        9 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        10 -> {
          typeName = nullableStringAdapter.fromJson(reader)
          typeNameSet = true
        }
        11 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of the unknown key is skipped whole, nested or not, so the reader stops at
          // the next name or at the object's end.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Data must be constructible with no arguments, because its initial property values are the
    // fallbacks for every absent key.
    return RiskMonitorModel.Data().apply {
      this.bizType = if (bizTypeSet) bizType else this.bizType
      this.bond = if (bondSet) bond else this.bond
      this.company = if (companySet) company else this.company
      this.eventTime = if (eventTimeSet) eventTime else this.eventTime
      this.grade = if (gradeSet) grade else this.grade
      this.id = if (idSet) id else this.id
      // The elvis keeps Data's own maxLine when the key was absent; this is how maxLine's missing
      // case differs from the string properties.
      this.maxLine = maxLine ?: this.maxLine
      this.risk = if (riskSet) risk else this.risk
      this.source = if (sourceSet) source else this.source
      this.title = if (titleSet) title else this.title
      this.typeName = if (typeNameSet) typeName else this.typeName
      this.url = if (urlSet) url else this.url
    }
  }

  /**
   * The adapter itself rejects null, so a caller that needs a JSON null must wrap it with
   * nullSafe(), as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: RiskMonitorModel.Data?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bizType")
    nullableStringAdapter.toJson(writer, value_.bizType)
    writer.name("zqName")
    nullableStringAdapter.toJson(writer, value_.bond)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value_.company)
    writer.name("eventTime")
    nullableStringAdapter.toJson(writer, value_.eventTime)
    // grade is written under the key high, matching the read mapping, so a round trip keeps the
    // same JSON keys.
    writer.name("high")
    nullableStringAdapter.toJson(writer, value_.grade)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("maxLine")
    intAdapter.toJson(writer, value_.maxLine)
    writer.name("eventType")
    nullableStringAdapter.toJson(writer, value_.risk)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("eventAbstract")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("typeName")
    nullableStringAdapter.toJson(writer, value_.typeName)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
