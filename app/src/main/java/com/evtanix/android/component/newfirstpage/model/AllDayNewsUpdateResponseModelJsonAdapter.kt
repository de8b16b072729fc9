/*
 * Converts between AllDayNewsUpdateResponseModel and JSON with keys code, data, msg, subCode and
 * subMsg. Each public method first offers the call to Robust's PatchProxy through the companion's
 * changeQuickRedirect. The generated body runs only when that result is not supported. fromJson
 * gathers the values into locals, passing data to the nested UpdateCountBean adapter that Moshi
 * resolves, and then applies them to a new instance. toJson emits all five keys in the same order.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AllDayNewsUpdateResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllDayNewsUpdateResponseModel>() {
  /**
   * The order of the keys gives the selectName results in fromJson: code is 0, data is 1, msg is
   * 2, subCode is 3 and subMsg is 4. Any other key returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
      "subMsg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

  /**
   * Moshi resolves this from the class, so the UpdateCountBean reading rules apply to the data
   * object.
   */
  private val nullableUpdateCountBeanAdapter: JsonAdapter<AllDayNewsUpdateResponseModel.UpdateCountBean?> =
      moshi.adapter(AllDayNewsUpdateResponseModel.UpdateCountBean::class.java, emptySet(), "data")

  /**
   * Shared by msg, subCode and subMsg, since all three are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "msg")

  public override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModelJsonAdapter.changeQuickRedirect, false, 27415, arrayOf<Class<*>>(), java.lang.String::class.java)
    if (result.isSupported) {
        return result.result as String
    } else {
        return buildString(51) {
          append("GeneratedJsonAdapter(")
          append("AllDayNewsUpdateResponseModel")
          append(')')
        }
    }
  }

  public override fun fromJson(reader: JsonReader): AllDayNewsUpdateResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((reader)), this, com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModelJsonAdapter.changeQuickRedirect, false, 27416, arrayOf<Class<*>>(com.squareup.moshi.JsonReader::class.java), com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModel::class.java)
    // Returning here leaves the reader untouched, so a patch owns the whole read.
    if (result.isSupported) {
        return result.result as AllDayNewsUpdateResponseModel
    } else {
        reader.beginObject()
        var code: Int? = null
        var data: AllDayNewsUpdateResponseModel.UpdateCountBean? = null
        // Each Set flag records whether the key appeared at all. An explicit JSON null then
        // overwrites the inherited default with null, while a missing key keeps it.
        var dataSet: Boolean = false
        var msg: String? = null
        var msgSet: Boolean = false
        var subCode: String? = null
        var subCodeSet: Boolean = false
        var subMsg: String? = null
        var subMsgSet: Boolean = false
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              code = intAdapter.fromJson(reader)
              if (code == null) {
                // Only an explicit {"code":null} fails here. A missing code falls through to the
                // ?: in the apply block and keeps the value the new instance already holds.
                throw Util.unexpectedNull("code", "code", reader)
              }
            }

            1 -> {
              // A JSON null for data is stored as null and is not an error, unlike null inside the
              // nested num field.
              data = nullableUpdateCountBeanAdapter.fromJson(reader)
              dataSet = true
            }
            2 -> {
              msg = nullableStringAdapter.fromJson(reader)
              msgSet = true
            }
            3 -> {
              subCode = nullableStringAdapter.fromJson(reader)
              subCodeSet = true
            }
            4 -> {
              subMsg = nullableStringAdapter.fromJson(reader)
              subMsgSet = true
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return AllDayNewsUpdateResponseModel().apply {
          // For example {"code":200,"data":{"num":3}} sets code to 200 and data.updateCount to 3.
          // msg, subCode and subMsg keep the new instance's defaults because their keys never
          // appeared.
          this.code = code ?: this.code
          this.data = if (dataSet) data else this.data
          this.msg = if (msgSet) msg else this.msg
          this.subCode = if (subCodeSet) subCode else this.subCode
          this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AllDayNewsUpdateResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27417, arrayOf<Class<*>>(JsonWriter::class.java,
            AllDayNewsUpdateResponseModel::class.java), Void.TYPE).isSupported) {
      return
    }
    // Null models are refused here; callers that need null output wrap the adapter in nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("data")
    // Nullable fields are written with writer.nullValue, so the writer's serializeNulls setting
    // decides whether their keys appear.
    nullableUpdateCountBeanAdapter.toJson(writer, value_.data)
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
