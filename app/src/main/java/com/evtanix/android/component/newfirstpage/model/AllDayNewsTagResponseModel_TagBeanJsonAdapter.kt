/*
 * Converts between AllDayNewsTagResponseModel.TagBean and JSON objects keyed point, name and
 * nodeid, using Moshi's streaming reader and writer. Each public method first hands the call to
 * Robust's PatchProxy with the companion's changeQuickRedirect, and runs its own body only when
 * the result is not supported. fromJson reads each key once into locals, then copies them onto a
 * fresh TagBean. toJson writes the three fields back under the same keys in a fixed order.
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

public class AllDayNewsTagResponseModel_TagBeanJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllDayNewsTagResponseModel.TagBean>() {
  /**
   * The position of each key sets its branch number in fromJson: point is 0, name is 1 and nodeid
   * is 2. Matching is exact, so a key spelled nodeId comes back as -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("point", "name", "nodeid")

  /**
   * Serves point only; fromJson turns a null read through it into an error instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cbasPoint")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  public override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, com.evtanix.android.component.newfirstpage.model.AllDayNewsTagResponseModel_TagBeanJsonAdapter.changeQuickRedirect, false, 27412, arrayOf<Class<*>>(), java.lang.String::class.java)
    if (result.isSupported) {
        return result.result as String
    } else {
        return buildString(56) {
          append("GeneratedJsonAdapter(")
          append("AllDayNewsTagResponseModel.TagBean")
          append(')')
        }
    }
  }

  public override fun fromJson(reader: JsonReader): AllDayNewsTagResponseModel.TagBean {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>((reader)), this, com.evtanix.android.component.newfirstpage.model.AllDayNewsTagResponseModel_TagBeanJsonAdapter.changeQuickRedirect, false, 27413, arrayOf<Class<*>>(com.squareup.moshi.JsonReader::class.java), com.evtanix.android.component.newfirstpage.model.AllDayNewsTagResponseModel.TagBean::class.java)
    // A patched result returns before the reader is touched, so the generated body consumes
    // nothing.
    if (result.isSupported) {
        return result.result as AllDayNewsTagResponseModel.TagBean
    } else {
        reader.beginObject()
        var cbasPoint: String? = null
        var name: String? = null
        // The Set flags tell a missing key from one given as JSON null: a missing key keeps the
        // TagBean default, while an explicit null overwrites it with null.
        var nameSet: Boolean = false
        var nodeId: String? = null
        var nodeIdSet: Boolean = false
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              cbasPoint = stringAdapter.fromJson(reader)
              if (cbasPoint == null) {
                // {"point":null} stops here with a JsonDataException that names both cbasPoint and
                // point, but a missing point key does not throw.
                throw Util.unexpectedNull("cbasPoint", "point", reader)
              }
            }

            1 -> {
              name = nullableStringAdapter.fromJson(reader)
              nameSet = true
            }
            2 -> {
              nodeId = nullableStringAdapter.fromJson(reader)
              nodeIdSet = true
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        return AllDayNewsTagResponseModel.TagBean().apply {
          // {} leaves cbasPoint at its constructor default, while {"point":"a","point":"b"} yields
          // "b" because each repeat overwrites the local.
          this.cbasPoint = cbasPoint ?: this.cbasPoint
          this.name = if (nameSet) name else this.name
          this.nodeId = if (nodeIdSet) nodeId else this.nodeId
        }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AllDayNewsTagResponseModel.TagBean?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 27414, arrayOf<Class<*>>(JsonWriter::class.java,
            AllDayNewsTagResponseModel.TagBean::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("point")
    stringAdapter.toJson(writer, value_.cbasPoint)
    writer.name("name")
    // A null name or nodeId goes to writer.nullValue, so whether the key appears depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("nodeid")
    nullableStringAdapter.toJson(writer, value_.nodeId)
    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
