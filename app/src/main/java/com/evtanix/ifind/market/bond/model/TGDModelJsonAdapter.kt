/*
 * Converts TGDModel to and from a JSON object of three nullable integers, gvn, tkn and trd, using
 * one boxed Int adapter from Moshi for all of them. fromJson tracks which keys appeared and only
 * overwrites those fields on a newly constructed TGDModel, so TGDModel's 0 defaults survive
 * missing keys. Each method gives a PatchProxy patch the first chance to answer.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TGDModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TGDModel>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * This order differs from the property order in TGDModel: index 0 is gvn, 1 is tkn and 2 is trd.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gvn", "tkn", "trd")

  /**
   * javaObjectType requests the boxed Integer, so a JSON null decodes to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "gvn")

  override fun toString(): String {
    var proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71196, arrayOf(), String::class.java);
    if (proxy.isSupported) {
        return proxy.result as String;
    }
    // 30 is the exact length of GeneratedJsonAdapter(TGDModel).
    return buildString(30) {
      append("GeneratedJsonAdapter(")
      append("TGDModel")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): TGDModel {
    var proxy = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 71197, arrayOf<Class<*>>(JsonReader::class.java), TGDModel::class.java);
    if (proxy.isSupported) {
        return proxy.result as TGDModel;
    }

    reader.beginObject()
    var gvn: Int? = null
    var tkn: Int? = null
    var trd: Int? = null
    var gvnSet: Boolean = false
    var tknSet: Boolean = false
    var trdSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gvn = nullableIntAdapter.fromJson(reader)
          gvnSet = true
        }
        1 -> {
          tkn = nullableIntAdapter.fromJson(reader)
          tknSet = true
        }
        2 -> {
          trd = nullableIntAdapter.fromJson(reader)
          trdSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"tkn":5,"gvn":null} gives tkn 5, gvn null and trd still 0, because trdSet stays
    // false.
    val result = it0@{
      TGDModel().apply {
        if (gvnSet) {
           this.gvn = gvn
        }
        if (tknSet) {
           this.tkn = tkn
        }
        if (trdSet) {
           this.trd = trd
        }
    
      }
    }()
    return result
  }

  override fun toJson(writer: JsonWriter, value_: TGDModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 71198, arrayOf(JsonWriter::class.java,TGDModel::class.java), Void.TYPE).isSupported) {
        return;
    }
    // A null TGDModel is rejected; nullSafe() is the route for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three names are written, even for null values, in the same gvn, tkn, trd order that
    // options uses.
    writer.beginObject()
    writer.name("gvn")
    nullableIntAdapter.toJson(writer, value_.gvn)
    writer.name("tkn")
    nullableIntAdapter.toJson(writer, value_.tkn)
    writer.name("trd")
    nullableIntAdapter.toJson(writer, value_.trd)
    writer.endObject()
  }
}
