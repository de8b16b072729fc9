/*
 * Converts between JSON objects and GlobalIndexMapConfigModel, whose three Config-typed properties
 * are each read and written through one Config adapter obtained from Moshi. Every overridden
 * method first offers the call to PatchProxy with the companion's changeQuickRedirect. When the
 * proxy reports the call as supported, the method returns the proxy's result; otherwise it runs
 * its own body. fromJson collects values into locals plus "set" flags, then copies them onto a
 * freshly constructed model, so keys missing from the JSON keep the model's defaults. toJson
 * writes the three properties in a fixed order.
 */
package com.evtanix.ifind.market.detail.globalindexmap

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.IOException

public class GlobalIndexMapConfigModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<GlobalIndexMapConfigModel>() {
  /**
   * The name order fixes the indices selectName returns: padConfig 0, phoneLandConfig 1,
   * phoneVerticalConfig 2. Reordering these names requires renumbering the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("padConfig","phoneLandConfig","phoneVerticalConfig")

  /**
   * One adapter instance serves all three properties, since they share the Config type.
   */
  private val nullableConfigAdapter: JsonAdapter<GlobalIndexMapConfigModel.Config?> =
      moshi.adapter(GlobalIndexMapConfigModel.Config::class.java, emptySet(),
      "padConfig")

  public override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73613,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // Capacity 47 is the exact output length: 21 characters of the prefix, 25 of the class name
    // and 1 closing parenthesis.
    return buildString(47) {
      append("GeneratedJsonAdapter(").append("GlobalIndexMapConfigModel").append(')') }
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): GlobalIndexMapConfigModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73614,
        arrayOf<Class<*>>(JsonReader::class.java), GlobalIndexMapConfigModel::class.java)
    if (result.isSupported) {
       return result.result as GlobalIndexMapConfigModel
      }
    reader.beginObject()
    var padConfig: GlobalIndexMapConfigModel.Config? = null
    // Each flag records that its key appeared, so an explicit JSON null can be told apart from a
    // missing key.
    var padConfigSet: Boolean = false
    var phoneLandConfig: GlobalIndexMapConfigModel.Config? = null
    var phoneLandConfigSet: Boolean = false
    var phoneVerticalConfig: GlobalIndexMapConfigModel.Config? = null
    var phoneVerticalConfigSet: Boolean = false
    while (reader.hasNext()) {
      // A repeated key overwrites its local each time, so the last occurrence wins.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          padConfig = this.nullableConfigAdapter.fromJson(reader)
          padConfigSet = true
        }
        1 -> {
          phoneLandConfig = this.nullableConfigAdapter.fromJson(reader)
          phoneLandConfigSet = true
        }
        2 -> {
          phoneVerticalConfig = this.nullableConfigAdapter.fromJson(reader)
          phoneVerticalConfigSet = true
        }
      }
    }
    reader.endObject()
    val model : GlobalIndexMapConfigModel = GlobalIndexMapConfigModel()
    // Example: for {"phoneLandConfig":null,"x":1}, phoneLandConfig becomes null and "x" is
    // skipped. padConfig and phoneVerticalConfig keep whatever the constructor set.
    model.padConfig = if (padConfigSet) padConfig else model.padConfig
    model.phoneLandConfig = if (phoneLandConfigSet) phoneLandConfig else model.phoneLandConfig
    model.phoneVerticalConfig =
        if (phoneVerticalConfigSet) phoneVerticalConfig else model.phoneVerticalConfig
    return model
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: GlobalIndexMapConfigModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73615,
        arrayOf<Class<*>>(JsonWriter::class.java, GlobalIndexMapConfigModel::class.java), Void.TYPE).isSupported) {
      return
      }
    // A null input throws rather than writing JSON null, so callers that need nullable output must
    // wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("padConfig")
    // The name is written even when the property is null, and the Config adapter receives that
    // null value as is.
    this.nullableConfigAdapter.toJson(writer, value_.padConfig)
    writer.name("phoneLandConfig")
    this.nullableConfigAdapter.toJson(writer, value_.phoneLandConfig)
    writer.name("phoneVerticalConfig")
    this.nullableConfigAdapter.toJson(writer, value_.phoneVerticalConfig)
    writer.endObject()
  }

  public companion object {
  @JvmField
  public var changeQuickRedirect: ChangeQuickRedirect? = null

  }
}
