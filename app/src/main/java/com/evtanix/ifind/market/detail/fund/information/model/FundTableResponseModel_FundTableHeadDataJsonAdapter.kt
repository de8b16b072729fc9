/*
 * Reads and writes FundTableHeadData as a JSON object with optional string fields named key and
 * value. fromJson walks the object and matches each name to an index in options, skipping unknown
 * names. It copies onto a new instance only the fields that actually appeared, so absent names
 * keep the instance's defaults. toJson hands both fields to the writer in a fixed order. Each
 * public method first asks PatchProxy whether changeQuickRedirect supplies a replacement, and
 * returns that result instead when it does.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.evtanix.ifind.market.detail.fund.information.model.FundTableResponseModel.FundTableHeadData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ClassName:     com.evtanix.ifind.market.detail.fund.information.model.FundTableResponseModel_FundTableHeadDataJsonAdapter
 */
public class FundTableResponseModel_FundTableHeadDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FundTableHeadData>() {
  /**
   * selectName returns 0 for key and 1 for value, so reordering these strings would send each JSON
   * value to the other field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  /**
   * One nullable String adapter serves both fields, so a JSON null is accepted for either.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet<Annotation>(), "key")

  public override fun toString(): String {
    // When an installed redirect supports this method, its result is returned and the body below
    // is skipped.
    val patchRet0 =
      PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 73140, arrayOf<Class<*>>(), String::class.java)
    if (patchRet0.isSupported) {
      return patchRet0.result as String
    }
    return buildString(62) {
        append("GeneratedJsonAdapter(").append("FundTableResponseModel.FundTableHeadData")
        append(')')
    }
  }

  public override fun fromJson(reader: JsonReader): FundTableHeadData {
    val patchRet0 =
      PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 73141, arrayOf<Class<*>>(
          JsonReader::class.java), FundTableHeadData::class.java)
    if (patchRet0.isSupported) {
      return patchRet0.result as FundTableHeadData
    }
    reader.beginObject()
    // The found flags tell an explicit JSON null apart from a missing name: both leave the local
    // null, but only the former overwrites the default.
    var key: String? = null
    var foundKey: Boolean = false
    var value: String? = null
    var foundValue: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = nullableStringAdapter.fromJson(reader)
          foundKey = true
        }
        1 -> {
          value = nullableStringAdapter.fromJson(reader)
          foundValue = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"key":"a"}, the result has key "a" and value left as FundTableHeadData() initialises
    // it; for {"value":null}, value is set to null.
    return FundTableHeadData().apply {
      this.key = if (foundKey) key else this.key
      this.value = if (foundValue) value else this.value
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FundTableHeadData?) {
    val patchRet0 =
      PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73142, arrayOf<Class<*>>(
          JsonWriter::class.java, FundTableHeadData::class.java), Void.TYPE)
    if (patchRet0.isSupported) {
      return
    }
    // Only the value itself must be non-null; null fields inside it go to the writer.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Null fields are passed on to the writer, whose serializeNulls setting decides whether the
    // name appears in the output.
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value_.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * While this stays null, the PatchProxy checks fall through to the normal method bodies.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
