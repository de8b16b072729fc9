/*
 * Reads and writes LawRegListResponseModel.DataBean with Moshi, mapping the keys agency, date,
 * seq, title and url as nullable strings through one shared adapter. fromJson skips unknown keys
 * and keeps each known value with a flag saying the key appeared. It then creates DataBean() and
 * overwrites only the flagged fields. toJson writes all five keys in order. toString, fromJson and
 * toJson first defer to PatchProxy.proxy and return its result when it reports isSupported.
 */
package com.evtanix.android.component.lawsregulations.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [LawRegListResponseModel.DataBean].
 */
class LawRegListResponseModel_DataBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LawRegListResponseModel.DataBean>() {

  /**
   * Positions here are the indexes selectName returns, and the when branches in fromJson rely on
   * them: agency is 0 through url at 4.
   */
  private val options = JsonReader.Options.of(
        "agency", 
        "date", 
        "seq", 
        "title", 
        "url")

  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
      "agency")

  override fun toString(): String {
    val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 26597, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 54 is 21 for the prefix, 32 for the class name and 1 for the closing parenthesis.
    return buildString(54) {
      append("GeneratedJsonAdapter(").append("LawRegListResponseModel.DataBean").append(')') }
  }

  override fun fromJson(reader: JsonReader): LawRegListResponseModel.DataBean {
    val result = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 26598, arrayOf<Class<*>>(JsonReader::class.java), LawRegListResponseModel.DataBean::class.java)
    if (result.isSupported) {
      return result.result as LawRegListResponseModel.DataBean
    } 
    var agency: String? = null
    var date: String? = null
    var seq: String? = null
    var title: String? = null
    var url: String? = null
    // DataBean starts every field as null, so an absent key and an explicit null give the same
    // result; the flags only matter if those defaults change.
    var agencySet = false
    var dateSet = false
    var seqSet = false
    var titleSet = false
    var urlSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key loses both its name and its value, so the next hasNext and selectName
          // start at a key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          agency = nullableStringAdapter.fromJson(reader)
          agencySet = true
        }
        1 -> {
          date = nullableStringAdapter.fromJson(reader)
          dateSet = true
        }
        2 -> {
          seq = nullableStringAdapter.fromJson(reader)
          seqSet = true
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = true
        }
        4 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = true
        }
      }
    }
    reader.endObject()
    // Example: {"title":"A","seq":null} yields title "A" and null for the other four fields.
    return LawRegListResponseModel.DataBean().apply {
        this.agency = if (agencySet) agency else this.agency
        this.date = if (dateSet) date else this.date
        this.seq = if (seqSet) seq else this.seq
        this.title = if (titleSet) title else this.title
        this.url = if (urlSet) url else this.url
    }
  }

  /**
   * Throws on a null bean. Null field values are passed to the string adapter, and whether they
   * appear depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: LawRegListResponseModel.DataBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 26599, arrayOf<Class<*>>(JsonWriter::class.java, LawRegListResponseModel.DataBean::class.java), Void.TYPE).isSupported) {
      return
    } 
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agency")
    nullableStringAdapter.toJson(writer, value_.agency)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
