/*
 * Moshi adapter that reads and writes AimeRecommendResponseModel as a JSON object with code, data,
 * msg, subCode and subMsg. fromJson matches each key by its index in options and holds the values
 * in locals. It then copies them onto a new model, keeping the model's own defaults for keys that
 * never appeared. toJson writes all five keys in a fixed order. Each override first lets
 * PatchProxy take over the call.
 */
package com.evtanix.android.component.aime.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AimeRecommendResponseModelJsonAdapter(
  moshi: Moshi
): JsonAdapter<AimeRecommendResponseModel>() {
  /**
   * The order of these names sets the indices 0 to 4 that selectName returns, so reordering them
   * requires changing the when branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(
      Int::class.java,
      emptySet(), "code"
  )
  private val nullableDataAdapter: JsonAdapter<AimeRecommendResponseModel.Data?> =
      moshi.adapter(AimeRecommendResponseModel.Data::class.java, emptySet(), "data")
  /**
   * A single nullable string adapter serves msg, subCode and subMsg.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun toString(): String {
        val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19490, arrayOf(), String::class.java)
        if (redirect.isSupported) {
            return redirect.result as String
        }
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("AimeRecommendResponseModel").append(')').toString()
    }
  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): AimeRecommendResponseModel {
        val redirect = PatchProxy.proxy(arrayOf(reader ), this, changeQuickRedirect, false, 19491, arrayOf(JsonReader::class.java), AimeRecommendResponseModel::class.java)
        if (redirect.isSupported) {
            return redirect.result as AimeRecommendResponseModel
        }
      reader.beginObject()
      var code: Int? = null
      var data: AimeRecommendResponseModel.Data? = null
      var msg: String? = null
      var subCode: String? = null
      var subMsg: String? = null
      // These flags tell an explicit JSON null from a missing key. An explicit null overwrites the
      // model default with null, while a missing key keeps the default. code needs no flag because
      // it can never hold null once read.
      var seenData: Boolean = false
      var seenMsg: Boolean = false
      var seenSubCode: Boolean = false
      var seenSubMsg: Boolean = false
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // A JSON null for code throws instead of being stored.
            code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
              "code", reader)
        }
          1 -> {
            data = nullableDataAdapter.fromJson(reader)
            seenData = true
          }
          2 -> {
            msg = nullableStringAdapter.fromJson(reader)
            seenMsg = true
          }
          3 -> {
            subCode = nullableStringAdapter.fromJson(reader)
            seenSubCode = true
          }
          4 -> {
            subMsg = nullableStringAdapter.fromJson(reader)
            seenSubMsg = true
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      val result = AimeRecommendResponseModel()
      // For example, input {"msg":null} sets msg to null while code, data, subCode and subMsg keep
      // whatever the new model starts with.
      result.code = if (code != null) code else result.code
      result.data = if (seenData) data else result.data
      result.msg = if (seenMsg) msg else result.msg
      result.subCode = if (seenSubCode) subCode else result.subCode
      result.subMsg = if (seenSubMsg) subMsg else result.subMsg
      return result
  }
  public override fun toJson(writer: JsonWriter, value_: AimeRecommendResponseModel?) {
        val redirect = PatchProxy.proxy(arrayOf(writer,
                value_ ), this, changeQuickRedirect, false, 19492, arrayOf(JsonWriter::class.java,
                AimeRecommendResponseModel::class.java), Void.TYPE)
        if (redirect.isSupported) {
            return
        }
    // A null model throws here. To write a null value, callers wrap this adapter with nullSafe().
    @Suppress("NAME_SHADOWING") val value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableDataAdapter.toJson(writer, value_.data)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)
    writer.endObject()
  }

  /**
   * This field is null unless assigned elsewhere, and every PatchProxy.proxy call in this class
   * passes it.
   */
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
