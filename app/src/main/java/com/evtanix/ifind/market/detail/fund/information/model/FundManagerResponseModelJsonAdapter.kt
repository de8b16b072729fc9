/*
 * Reads and writes FundManagerResponseModel with Moshi, mapping the keys code, data, msg, subCode
 * and subMsg onto properties the model inherits from its base response type. fromJson collects
 * each key into a local with an isSet flag and copies only the set ones into a new model; toJson
 * writes all five keys in a fixed order. Like the other adapters, every public method first lets
 * PatchProxy answer and runs its own body only when the proxy reports isSupported false.
 */
package com.evtanix.ifind.market.detail.fund.information.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FundManagerResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<FundManagerResponseModel>() {

  /**
   * Positions here are the indexes selectName returns: 0 code, 1 data, 2 msg, 3 subCode, 4 subMsg,
   * and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "code")

  private val nullableMutableListOfFundManagerDataBeanAdapter:
      JsonAdapter<List<FundManagerResponseModel.FundManagerDataBean>?>
      =
     moshi.adapter<List<FundManagerResponseModel.FundManagerDataBean>?>(Types.newParameterizedType(MutableList::class.java,FundManagerResponseModel.FundManagerDataBean::class.java), emptySet<Annotation>(), "data")

  /**
   * One adapter instance is shared by msg, subCode and subMsg, all three read as nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "msg")

  public override fun toString(): String {
      var result: PatchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 73119, emptyArray<Class<*>>(), String::class.java)
      // 46 = 21 for "GeneratedJsonAdapter(" + 24 for "FundManagerResponseModel" + 1 for ")".
      return if(result.isSupported) result.result as String else StringBuilder(46).append("GeneratedJsonAdapter(").append("FundManagerResponseModel").append(")").toString()
  }

  public override fun fromJson(reader: JsonReader): FundManagerResponseModel {
      var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73120, arrayOf<Class<*>>(JsonReader::class.java), FundManagerResponseModel::class.java)
      if(result.isSupported) {
          return result.result as FundManagerResponseModel
      }

    var code: Int? = null
    var code_isSet: kotlin.Boolean = false
    var data: List<FundManagerResponseModel.FundManagerDataBean>? = null
    var data_isSet: kotlin.Boolean = false
    var msg: String? = null
    var msg_isSet: kotlin.Boolean = false
    var subCode: String? = null
    var subCode_isSet: kotlin.Boolean = false
    var subMsg: String? = null
    var subMsg_isSet: kotlin.Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // code is the only key that may not be null: {"code":null} aborts the parse through
          // Util.unexpectedNull with the field name and reader path, while a missing code key just
          // leaves the default.
          code = intAdapter.fromJson(reader)
          if (code == null) {
            throw Util.unexpectedNull("code", "code", reader)
          }

          code_isSet = true
        }
        1 -> {
          data = nullableMutableListOfFundManagerDataBeanAdapter.fromJson(reader)
          data_isSet = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msg_isSet = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCode_isSet = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsg_isSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only keys seen in the input are assigned, e.g. {"code":0,"msg":null} sets code to 0 and msg
    // to null but leaves data, subCode and subMsg as the new model already holds them.
    return FundManagerResponseModel().apply {
        if (code_isSet) {
          // code_isSet becomes true only after the null check above has passed, so this assertion
          // cannot fail.
          this.code = code!!
        }

        if (data_isSet) { this.data = data }

        if (msg_isSet) { this.msg = msg }

        if (subCode_isSet) { this.subCode = subCode }

        if (subMsg_isSet) { this.subMsg = subMsg } }
  }

  public override fun toJson(writer: JsonWriter, value_: FundManagerResponseModel?): Unit {
      if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73121, arrayOf<Class<*>>(JsonWriter::class.java, FundManagerResponseModel::class.java), Void.TYPE).isSupported) {
          return
      }

    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys go out in the same order as the options list, whatever order they arrived in.
    writer.name("code")
    intAdapter.toJson(writer, value_.code)

    writer.name("data")
    nullableMutableListOfFundManagerDataBeanAdapter.toJson(writer, value_.data)

    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)

    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)

    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)

    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
