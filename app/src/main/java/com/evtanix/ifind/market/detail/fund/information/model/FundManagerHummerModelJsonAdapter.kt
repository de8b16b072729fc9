/*
 * Reads and writes FundManagerHummerModel with Moshi, handling only the "data" key and handing its
 * value to the FundManagerList adapter taken from the Moshi instance. Each public method first
 * offers its arguments to PatchProxy with its own number and returns the proxy's result whenever
 * isSupported is true, so the body below runs only when it is false.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.evtanix.ifind.market.detail.fund.information.model.FundManagerHummerModel.FundManagerList
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FundManagerHummerModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FundManagerHummerModel>() {

  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Resolved once at construction; the "data" argument is the field name Moshi attaches to this
   * adapter.
   */
  private val nullableFundManagerListAdapter: JsonAdapter<FundManagerList?> =
      moshi.adapter<FundManagerList?>(FundManagerList::class.java, emptySet<Annotation>(), "data")

  public override fun toString(): String {
  var result:PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(),this,changeQuickRedirect, false, 73113, emptyArray<Class<*>>(), String::class.java);
      // Capacity 44 fits exactly: 21 chars of "GeneratedJsonAdapter(", 22 of the class name and 1
      // closing parenthesis.
      return if(result.isSupported) result.result as String else StringBuilder(44).append("GeneratedJsonAdapter(").append("FundManagerHummerModel").append(")").toString()
  }

  public override fun fromJson(reader: JsonReader): FundManagerHummerModel {
  var  result:PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),this,changeQuickRedirect, false, 73114, arrayOf<Class<*>>(JsonReader::class.java), FundManagerHummerModel::class.java);
      if(result.isSupported) {
          return result.result as FundManagerHummerModel
      }

    // The flag tells an explicit JSON null apart from a missing key, so a missing key leaves the
    // model's own default in place.
    var data_isSet: kotlin.Boolean = false
    var data: FundManagerList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = nullableFundManagerListAdapter.fromJson(reader)
          data_isSet = true
        }
        -1 -> {
          // Unknown keys are dropped with their values, so extra server fields don't break
          // parsing; a repeated "data" key overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FundManagerHummerModel().apply {
        if (data_isSet) { this.data = data } }
  }

  public override fun toJson(writer: JsonWriter, value_: FundManagerHummerModel?): Unit {
      if (PatchProxy.proxy(arrayOf<Any?>(writer, value_),
              this,changeQuickRedirect,
              false,
              73115,
              arrayOf<Class<*>>(JsonWriter::class.java, FundManagerHummerModel::class.java),
              Void.TYPE).isSupported) {
          return
      }
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("data")
    nullableFundManagerListAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
