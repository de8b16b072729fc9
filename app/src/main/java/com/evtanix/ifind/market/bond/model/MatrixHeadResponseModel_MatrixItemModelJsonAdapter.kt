/*
 * Reads and writes MatrixHeadResponseModel.MatrixItemModel as a flat JSON object of five string
 * keys, end, id, name, start and unit, which all share one nullable String adapter from Moshi.
 * fromJson collects each recognised value with a presence flag and skips anything else. After
 * endObject it creates the model through its no-argument constructor and copies in only the keys
 * that appeared. toJson writes the same five keys in the same order. Before their own logic, all
 * three methods hand the call to PatchProxy and return the patch's result if it is supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MatrixHeadResponseModel_MatrixItemModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatrixHeadResponseModel.MatrixItemModel>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * The names are alphabetical, and their positions 0 to 4 are the branch numbers in fromJson, so
   * any change here must be mirrored there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("end", "id", "name", "start",
      "unit")

  /**
   * Being nullable, this adapter turns a JSON null into null instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "end")

  override fun toString(): String {
    var proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71189, arrayOf(), String::class.java);
    if (proxy.isSupported) {
        return proxy.result as String;
    }
    // 61 fits the result exactly: 21 for the prefix, 39 for the type name, 1 for the parenthesis.
    return buildString(61) {
      append("GeneratedJsonAdapter(")
      append("MatrixHeadResponseModel.MatrixItemModel")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): MatrixHeadResponseModel.MatrixItemModel {
    var proxy = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 71190, arrayOf<Class<*>>(JsonReader::class.java), MatrixHeadResponseModel.MatrixItemModel::class.java);
    if (proxy.isSupported) {
        return proxy.result as MatrixHeadResponseModel.MatrixItemModel;
    }

    reader.beginObject()
    var end: String? = null
    var id: String? = null
    var name: String? = null
    var start: String? = null
    var unit: String? = null
    var endSet: Boolean = false
    var idSet: Boolean = false
    var nameSet: Boolean = false
    var startSet: Boolean = false
    var unitSet: Boolean = false
    while (reader.hasNext()) {
      // Example: {"id":"7","x":1,"id":null} matches id, skips x through the -1 branch, then
      // matches id again, so id ends null with idSet true.
      when (reader.selectName(options)) {
        0 -> {
          end = nullableStringAdapter.fromJson(reader)
          endSet = true
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        3 -> {
          start = nullableStringAdapter.fromJson(reader)
          startSet = true
        }
        4 -> {
          unit = nullableStringAdapter.fromJson(reader)
          unitSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = it0@{
      // Only flagged fields are assigned, so in the example above end, name, start and unit keep
      // whatever the constructor gave them.
      MatrixHeadResponseModel.MatrixItemModel().apply {
        if (endSet) {
           this.end = end
        }
        if (idSet) {
           this.id = id
        }
        if (nameSet) {
           this.name = name
        }
        if (startSet) {
           this.start = start
        }
        if (unitSet) {
           this.unit = unit
        }
    
      }
    }()
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MatrixHeadResponseModel.MatrixItemModel?) {
    if(PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 71191, arrayOf(JsonWriter::class.java,MatrixHeadResponseModel.MatrixItemModel::class.java), Void.TYPE).isSupported) {
        return;
    }
    // A null model is refused rather than written as JSON null; nullSafe() adds that handling
    // around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are written even when a value is null; whether such pairs reach the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("end")
    nullableStringAdapter.toJson(writer, value_.end)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("start")
    nullableStringAdapter.toJson(writer, value_.start)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.endObject()
  }
}
