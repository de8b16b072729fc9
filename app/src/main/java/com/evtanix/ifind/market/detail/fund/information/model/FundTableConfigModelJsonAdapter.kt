/*
 * Converts between JSON objects and FundTableConfigModel for Moshi. fromJson reads the keys
 * contentConfig, reverseConfig and tableConfig, using one list adapter for both lists and a
 * TableConfig adapter for the table block. Both adapters are obtained from the Moshi instance at
 * construction. fromJson tracks in a bitmask which keys were present, then copies only those onto
 * a freshly constructed model. toJson writes the same three keys in that order, and each method
 * defers to the patch proxy first, returning its result when the proxy reports the call as
 * supported.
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

/**
 * [JsonAdapter] for [FundTableConfigModel].
 */
class FundTableConfigModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundTableConfigModel>() {
          companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

    /**
     * Index order here fixes the branch numbers in fromJson: 0 is contentConfig, 1 is
     * reverseConfig, 2 is tableConfig.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("contentConfig", "reverseConfig", "tableConfig")

    /**
     * One adapter serves both contentConfig and reverseConfig, since both are lists of
     * ContentConfig; Moshi builds it from the parameterized type and decodes each element with the
     * ContentConfig adapter it resolves.
     */
    private val nullableMutableListOfNullableContentConfigAdapter: JsonAdapter<List<FundTableConfigModel.ContentConfig>?> =
        moshi.adapter<List<FundTableConfigModel.ContentConfig>?>(Types.newParameterizedType(List::class.java, FundTableConfigModel.ContentConfig::class.java), emptySet(), "contentConfig")

    /**
     * Decodes and encodes the nested table block through whatever adapter Moshi resolves for
     * TableConfig.
     */
    private val nullableTableConfigAdapter: JsonAdapter<FundTableConfigModel.TableConfig?> =
        moshi.adapter<FundTableConfigModel.TableConfig?>(FundTableConfigModel.TableConfig::class.java, emptySet(), "tableConfig")

  override fun toString(): String {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73125,
        arrayOf<Class<*>>(), String::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as String
    }
    return "GeneratedJsonAdapter(FundTableConfigModel)"
  }

  /**
   * Reads one object whose keys may come in any order; nested list and object values are consumed
   * whole by their adapters, leaving the reader at the next name.
   */
  override fun fromJson(reader: JsonReader): FundTableConfigModel {
    val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
        73126, arrayOf<Class<*>>(JsonReader::class.java), FundTableConfigModel::class.java)
    if (proxyResult.isSupported) {
      return proxyResult.result as FundTableConfigModel
    }
    var contentConfig:List<FundTableConfigModel.ContentConfig>? = null
        var reverseConfig:List<FundTableConfigModel.ContentConfig>? = null
        var tableConfig:FundTableConfigModel.TableConfig? = null
        // Only bits 0x1, 0x2 and 0x4 are used, one per key; all start set because mask0 begins at
        // -1.
        var mask0 = -1
        reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentConfig = nullableMutableListOfNullableContentConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          reverseConfig = nullableMutableListOfNullableContentConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tableConfig = nullableTableConfigAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit in mask0 marks a property read from the JSON; the others keep their defaults.
    val model = FundTableConfigModel()
    // Worked case: {"tableConfig":null} clears only 0x4, giving mask0 0xfffffffb, so tableConfig
    // is set to null while both lists keep the constructor's null. With {} nothing is cleared, and
    // the result matches a fresh FundTableConfigModel().
    model.contentConfig = if ((mask0 and 0x1) == 0) contentConfig else model.contentConfig
    model.reverseConfig = if ((mask0 and 0x2) == 0) reverseConfig else model.reverseConfig
    model.tableConfig = if ((mask0 and 0x4) == 0) tableConfig else model.tableConfig
    return model
  }

  override fun toJson(writer: JsonWriter, value_:FundTableConfigModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73127,
            arrayOf<Class<*>>(JsonWriter::class.java, FundTableConfigModel::class.java), Void.TYPE).isSupported) {
      return
    }
    // Null input is an error here; the adapter must be wrapped in nullSafe() to write a JSON null
    // model.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null lists or a null table block are handed to their adapters as null; nested ContentConfig
    // and TableConfig values are written by those same adapters.
    writer.beginObject()
    writer.name("contentConfig")
    nullableMutableListOfNullableContentConfigAdapter.toJson(writer, value_.contentConfig)
    writer.name("reverseConfig")
    nullableMutableListOfNullableContentConfigAdapter.toJson(writer, value_.reverseConfig)
    writer.name("tableConfig")
    nullableTableConfigAdapter.toJson(writer, value_.tableConfig)
    writer.endObject()
  }
}
