/*
 * Maps WechatBean to and from a JSON object with eight string keys, all handled by one nullable
 * string adapter. fromJson records each value and whether its key was present, then builds a
 * default WechatBean and overwrites only the present properties. Keys outside the list are
 * skipped, and toJson writes all eight keys in a fixed order.
 */
package com.evtanix.ifind.researchreport.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WechatBeanJsonAdapter(moshi: Moshi) : JsonAdapter<WechatBean>() {
  /**
   * Positions 0 to 7 here are the branch numbers in fromJson. The keys cTime, moduleType and
   * weiCode map to the lowercase properties ctime, moduletype and weicode.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "cTime", "logo",
      "moduleType", "name", "state", "subscribe", "weiCode")

  /**
   * One adapter serves every field because all eight are String?; the "code" argument is only the
   * field name Moshi uses when reporting errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      setOf(), "code")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("WechatBean").append(')') }

  override fun fromJson(reader: JsonReader): WechatBean {
    var code: String? = null
    var ctime: String? = null
    var logo: String? = null
    var moduletype: String? = null
    var name: String? = null
    var state: String? = null
    var subscribe: String? = null
    var weicode: String? = null
    var codeSet = false
    var ctimeSet = false
    var logoSet = false
    var moduletypeSet = false
    var nameSet = false
    var stateSet = false
    var subscribeSet = false
    var weicodeSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null sets the flag like any other value, so it replaces the default instead
        // of being ignored.
        0 -> code = nullableStringAdapter.fromJson(reader).also { codeSet = true }
        1 -> ctime = nullableStringAdapter.fromJson(reader).also { ctimeSet = true }
        2 -> logo = nullableStringAdapter.fromJson(reader).also { logoSet = true }
        3 -> moduletype = nullableStringAdapter.fromJson(reader).also { moduletypeSet = true }
        4 -> name = nullableStringAdapter.fromJson(reader).also { nameSet = true }
        5 -> state = nullableStringAdapter.fromJson(reader).also { stateSet = true }
        6 -> subscribe = nullableStringAdapter.fromJson(reader).also { subscribeSet = true }
        7 -> weicode = nullableStringAdapter.fromJson(reader).also { weicodeSet = true }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the name and then the value keeps the reader on a name boundary for the next
          // selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = WechatBean()
    // Since every default shown is null, {"logo":null} and a missing logo give the same result;
    // the flags only change the outcome for a field whose default is not null.
    result.code = if (codeSet) code else result.code
    result.ctime = if (ctimeSet) ctime else result.ctime
    result.logo = if (logoSet) logo else result.logo
    result.moduletype = if (moduletypeSet) moduletype else result.moduletype
    result.name = if (nameSet) name else result.name
    result.state = if (stateSet) state else result.state
    result.subscribe = if (subscribeSet) subscribe else result.subscribe
    result.weicode = if (weicodeSet) weicode else result.weicode
    return result
  }

  override fun toJson(writer: JsonWriter, value_: WechatBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("cTime")
    nullableStringAdapter.toJson(writer, value_.ctime)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("moduleType")
    nullableStringAdapter.toJson(writer, value_.moduletype)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("subscribe")
    nullableStringAdapter.toJson(writer, value_.subscribe)
    writer.name("weiCode")
    nullableStringAdapter.toJson(writer, value_.weicode)
    writer.endObject()
  }
}
