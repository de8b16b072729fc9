/*
 * Reads and writes the inner FundManagerList object, whose only known key is "list", a JSON array
 * parsed through Moshi's List adapter for FundManagerDataBean elements. It follows the same steps
 * as the outer adapter: a PatchProxy check that may short-circuit each method, a name-matching
 * loop that fills locals, and a final copy into a fresh FundManagerList.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.evtanix.ifind.market.detail.fund.information.model.FundManagerHummerModel.FundManagerList
import com.evtanix.ifind.market.detail.fund.information.model.FundManagerResponseModel.FundManagerDataBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class FundManagerHummerModel_FundManagerListJsonAdapter(moshi: Moshi) :
    JsonAdapter<FundManagerHummerModel.FundManagerList>() {

  private val options: JsonReader.Options = JsonReader.Options.of("list")

  /**
   * Types.newParameterizedType(MutableList, FundManagerDataBean) builds the
   * java.util.List<FundManagerDataBean> type, so Moshi supplies its collection adapter, which
   * reads each element with the FundManagerDataBean adapter and returns null for a JSON null.
   */
  private val nullableMutableListOfFundManagerDataBeanAdapter:
      JsonAdapter<List<FundManagerDataBean>?> =
      moshi.adapter<List<FundManagerDataBean>?>(Types.newParameterizedType(MutableList::class.java, FundManagerDataBean::class.java), emptySet<Annotation>(), "list")

  public override fun toString(): String {
      var result:PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(),this, changeQuickRedirect, false, 73116, emptyArray<Class<*>>(), String::class.java)
      // 60 = 21 for "GeneratedJsonAdapter(" + 38 for the nested class name + 1 for ")".
      return if(result.isSupported) result.result as String else StringBuilder(60).append("GeneratedJsonAdapter(").append("FundManagerHummerModel.FundManagerList").append(")").toString()
  }

  public override fun fromJson(reader: JsonReader): FundManagerList {
      var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader),this,changeQuickRedirect, false, 73117, arrayOf<Class<*>>(JsonReader::class.java), FundManagerHummerModel.FundManagerList::class.java)
      if(result.isSupported) {
          return result.result as FundManagerHummerModel.FundManagerList
      }

    var list_isSet: kotlin.Boolean = false
    var list: List<FundManagerDataBean>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "list" and -1 for any other key, e.g. {"total":3,"list":[]} skips
      // "total" and sets list to an empty list.
      when (reader.selectName(options)) {
        0 -> {
          list = nullableMutableListOfFundManagerDataBeanAdapter.fromJson(reader)
          list_isSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FundManagerList().apply {
        if (list_isSet) { this.list = list } }
  }

  public override fun toJson(writer: JsonWriter, value_: FundManagerList?): Unit {
      if (PatchProxy.proxy(arrayOf<Any?>(writer, value_),
              this,
              changeQuickRedirect,
              false,
              73118,
              arrayOf<Class<*>>(JsonWriter::class.java, FundManagerHummerModel.FundManagerList::class.java),
              Void.TYPE).isSupported) {
          return
      }

    // toJson refuses a null model; callers that need null output wrap this adapter with
    // nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    nullableMutableListOfFundManagerDataBeanAdapter.toJson(writer, value_.list)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
