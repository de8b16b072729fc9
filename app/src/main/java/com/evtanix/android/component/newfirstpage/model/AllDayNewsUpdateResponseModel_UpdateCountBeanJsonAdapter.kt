/*
 * Reads and writes AllDayNewsUpdateResponseModel.UpdateCountBean as a JSON object with a single
 * integer key, num. Both fromJson and toJson first offer the call to Robust's PatchProxy with the
 * companion's changeQuickRedirect, and fall back to their own body only when it is not supported.
 * Reading holds num in a nullable local and applies it to a fresh bean. Writing emits num from
 * updateCount.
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

public class AllDayNewsUpdateResponseModel_UpdateCountBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllDayNewsUpdateResponseModel.UpdateCountBean>() {
  /**
   * num is the only known key and is index 0; every other key is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("num")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "updateCount")

  public override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModel_UpdateCountBeanJsonAdapter.changeQuickRedirect, false, 27418, arrayOf<Class<*>>(), java.lang.String::class.java)
    if (result.isSupported) {
        return result.result as String
    } else {
        return buildString(67) {
          append("GeneratedJsonAdapter(")
          append("AllDayNewsUpdateResponseModel.UpdateCountBean")
          append(')')
        }
    }
  }

  public override fun fromJson(reader: JsonReader): AllDayNewsUpdateResponseModel.UpdateCountBean {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((reader)), this, com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModel_UpdateCountBeanJsonAdapter.changeQuickRedirect, false, 27419, arrayOf<Class<*>>(com.squareup.moshi.JsonReader::class.java), com.evtanix.android.component.newfirstpage.model.AllDayNewsUpdateResponseModel.UpdateCountBean::class.java)
    if (result.isSupported) {
        return result.result as AllDayNewsUpdateResponseModel.UpdateCountBean
    } else {
        // The local starts as null so that a missing num can be told apart from a value that was
        // read.
        var updateCount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              updateCount = intAdapter.fromJson(reader)
              if (updateCount == null) {
                // {"num":null} throws a JsonDataException naming both updateCount and num; a
                // missing key does not.
                throw Util.unexpectedNull("updateCount", "num", reader)
              }
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return AllDayNewsUpdateResponseModel.UpdateCountBean().apply {
          // {"num":5} gives 5. {} keeps the bean's default of 0. With a repeated num, the last
          // value read wins.
          this.updateCount = updateCount ?: this.updateCount
        }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AllDayNewsUpdateResponseModel.UpdateCountBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27420, arrayOf<Class<*>>(JsonWriter::class.java,
            AllDayNewsUpdateResponseModel.UpdateCountBean::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("num")
    // updateCount is a non-null Int, so num is always written as a number.
    intAdapter.toJson(writer, value_.updateCount)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
