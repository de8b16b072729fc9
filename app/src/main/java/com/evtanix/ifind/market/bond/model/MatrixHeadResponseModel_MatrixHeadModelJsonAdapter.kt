/*
 * Converts between JSON objects and MatrixHeadResponseModel.MatrixHeadModel with Moshi, covering
 * the two keys abscissaList and ordinateList through one shared list adapter taken from the Moshi
 * instance at construction. Reading walks the object key by key and records which keys were
 * present. It then builds the model with its no-argument constructor and assigns only those
 * fields, so an absent key keeps the model's default. Every method first offers the call to
 * PatchProxy, and when the proxy reports isSupported its result replaces the normal body.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MatrixHeadResponseModel_MatrixHeadModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MatrixHeadResponseModel.MatrixHeadModel>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Positions here drive the when in fromJson: 0 is abscissaList and 1 is ordinateList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("abscissaList", "ordinateList")

  /**
   * One adapter serves both list fields because they share an element type; the last argument is
   * only the field name Moshi puts in its error messages.
   */
  private val nullableListOfMatrixItemModelAdapter: JsonAdapter<List<MatrixHeadResponseModel.MatrixItemModel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MatrixHeadResponseModel.MatrixItemModel::class.java),
      emptySet(), "abscissaList")

  override fun toString(): String {
    var proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 71186, arrayOf(), String::class.java);
    if (proxy.isSupported) {
        return proxy.result as String;
    }
    // Capacity 61 is the exact length of the result: 21 characters of prefix, 39 of type name and
    // the closing parenthesis.
    return buildString(61) {
      append("GeneratedJsonAdapter(")
      append("MatrixHeadResponseModel.MatrixHeadModel")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): MatrixHeadResponseModel.MatrixHeadModel {
    var proxy = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 71187, arrayOf<Class<*>>(JsonReader::class.java), MatrixHeadResponseModel.MatrixHeadModel::class.java);
    if (proxy.isSupported) {
        return proxy.result as MatrixHeadResponseModel.MatrixHeadModel;
    }

    reader.beginObject()
    var abscissaList: List<MatrixHeadResponseModel.MatrixItemModel>? = null
    var ordinateList: List<MatrixHeadResponseModel.MatrixItemModel>? = null
    var abscissaListSet: Boolean = false
    var ordinateListSet: Boolean = false
    while (reader.hasNext()) {
      // selectName returns -1 for a key outside options without consuming it, so both the name and
      // its value must be skipped to keep the reader in step; a repeated key simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> {
          abscissaList = nullableListOfMatrixItemModelAdapter.fromJson(reader)
          abscissaListSet = true
        }
        1 -> {
          ordinateList = nullableListOfMatrixItemModelAdapter.fromJson(reader)
          ordinateListSet = true
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = it0@{
      MatrixHeadResponseModel.MatrixHeadModel().apply {
        // The Set flags separate an explicit JSON null, which does overwrite the field, from a
        // missing key, which leaves the constructor's value.
        if (abscissaListSet) {
           this.abscissaList = abscissaList
        }
        if (ordinateListSet) {
           this.ordinateList = ordinateList
        }
    
      }
    }()
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MatrixHeadResponseModel.MatrixHeadModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer,value_), this, changeQuickRedirect, false, 71188, arrayOf(JsonWriter::class.java,MatrixHeadResponseModel.MatrixHeadModel::class.java), Void.TYPE).isSupported) {
        return;
    }
    // Unlike fromJson, this method refuses a null model, hence the advice to wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("abscissaList")
    nullableListOfMatrixItemModelAdapter.toJson(writer, value_.abscissaList)
    writer.name("ordinateList")
    nullableListOfMatrixItemModelAdapter.toJson(writer, value_.ordinateList)
    writer.endObject()
  }
}
