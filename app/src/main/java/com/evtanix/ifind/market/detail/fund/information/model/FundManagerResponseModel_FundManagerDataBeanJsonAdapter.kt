/*
 * Converts between JSON objects and FundManagerResponseModel.FundManagerDataBean for Moshi,
 * mapping eight keys onto the bean: seven strings and one boolean. The JSON key "taurus" is read
 * into and written from isTaurus. fromJson walks the object once, matching names against a fixed
 * option table and decoding each value with one of two shared nullable adapters. It records in a
 * bitmask which keys appeared, then builds the bean with its no-argument constructor and
 * overwrites only the recorded properties. Every public method first asks the patch proxy and
 * returns the proxy's result instead of running the body when the proxy reports the call as
 * supported.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [FundManagerResponseModel.FundManagerDataBean].
 */
class FundManagerResponseModel_FundManagerDataBeanJsonAdapter(moshi: Moshi) :
            JsonAdapter<FundManagerResponseModel.FundManagerDataBean>() {

          /**
           * Shared by all instances and passed to every PatchProxy.proxy call below, so one
           * redirect object governs toString, fromJson and toJson.
           */
          companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    /**
     * selectName returns the position of a matched name in this list, so this order must match the
     * numbered branches in fromJson; reordering, adding or removing a key without renumbering them
     * sends values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "avator",
        "employmentDate",
        "taurus",
        "managerId",
        "name",
        "totalWorkDays",
        "workDay",
        "workRepay"
      )

    /**
     * One nullable string adapter is reused for all seven string properties, in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "avator")

    /**
     * Boolean::class.javaObjectType asks for the boxed Boolean, so a JSON null decodes to null
     * rather than failing as the primitive adapter would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isTaurus")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73122,
        arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(FundManagerResponseModel.FundManagerDataBean)"
  }

  override fun fromJson(reader: JsonReader): FundManagerResponseModel.FundManagerDataBean {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
        73123, arrayOf<Class<*>>(JsonReader::class.java), FundManagerResponseModel.FundManagerDataBean::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as FundManagerResponseModel.FundManagerDataBean
    }
    var avator:String? = null
        var employmentDate:String? = null
        var taurus:Boolean? = null
        var managerId:String? = null
        var name:String? = null
        var totalWorkDays:String? = null
        var workDay:String? = null
        var workRepay:String? = null
        // mask0 starts as -1 with every bit set, and each recognised key clears its own bit, 0x1
        // for avator up to 0x80 for workRepay; a key that appears twice keeps the later value, and
        // its bit stays cleared.
        var mask0 = -1
        reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          avator = nullableStringAdapter.fromJson(reader)
          // Masking with 0xfffffffe clears only bit 0x1, the same bit tested when the bean is
          // built below.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          employmentDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          taurus = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          managerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalWorkDays = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          workDay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          workRepay = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue because the reader is still positioned on the
          // unmatched name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit in mask0 marks a property read from the JSON; the others keep their defaults.
    val bean = FundManagerResponseModel.FundManagerDataBean()
    // Worked case: for {"name":"A","taurus":null} only bits 0x10 and 0x4 are cleared, so mask0 is
    // 0xffffffeb. name becomes "A" and isTaurus becomes null, whatever the constructor set, while
    // the other six keep the constructor's values.
    bean.avator = if ((mask0 and 0x1) == 0) avator else bean.avator
    bean.employmentDate = if ((mask0 and 0x2) == 0) employmentDate else bean.employmentDate
    bean.isTaurus = if ((mask0 and 0x4) == 0) taurus else bean.isTaurus
    bean.managerId = if ((mask0 and 0x8) == 0) managerId else bean.managerId
    bean.name = if ((mask0 and 0x10) == 0) name else bean.name
    bean.totalWorkDays = if ((mask0 and 0x20) == 0) totalWorkDays else bean.totalWorkDays
    bean.workDay = if ((mask0 and 0x40) == 0) workDay else bean.workDay
    bean.workRepay = if ((mask0 and 0x80) == 0) workRepay else bean.workRepay
    return bean
  }

  /**
   * Writes every property as a name/value pair, nulls included, in the order avator to workRepay;
   * whether null pairs reach the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_:FundManagerResponseModel.FundManagerDataBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73124,
            arrayOf<Class<*>>(JsonWriter::class.java, FundManagerResponseModel.FundManagerDataBean::class.java),
            Void.TYPE).isSupported) {
      return
    }
    // A null bean is rejected rather than written as JSON null; callers that need null support go
    // through nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avator")
    nullableStringAdapter.toJson(writer, value_.avator)
    writer.name("employmentDate")
    nullableStringAdapter.toJson(writer, value_.employmentDate)
    writer.name("taurus")
    nullableBooleanAdapter.toJson(writer, value_.isTaurus)
    writer.name("managerId")
    nullableStringAdapter.toJson(writer, value_.managerId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("totalWorkDays")
    nullableStringAdapter.toJson(writer, value_.totalWorkDays)
    writer.name("workDay")
    nullableStringAdapter.toJson(writer, value_.workDay)
    writer.name("workRepay")
    nullableStringAdapter.toJson(writer, value_.workRepay)
    writer.endObject()
  }
}
