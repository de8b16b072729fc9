/*
 * Converts RoadshowTranslateConfigModel.Server objects to and from JSON objects with the keys "ip"
 * and "port", using Moshi. The constructor builds the key options and the two delegate adapters
 * once. fromJson matches each incoming key against those options and copies the values it reads
 * onto a new Server. toJson writes both fields back in a fixed order. Each public method first
 * asks PatchProxy whether a patch handles the call, and returns the patch's result if so.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail.controller

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

public class RoadshowTranslateConfigModel_ServerJsonAdapter(moshi: Moshi) : JsonAdapter<RoadshowTranslateConfigModel.Server>() {
  companion object {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  private val options: JsonReader.Options

  private val nullableStringAdapter: JsonAdapter<String?>

  private val intAdapter: JsonAdapter<Int>

  init {
    // The order here fixes the indexes that selectName returns in fromJson: 0 means "ip" and 1
    // means "port".
    this.options = JsonReader.Options.of("ip", "port")
    this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "ip")
    this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "port")
  }

  public override fun toString(): String {
    val patchProxy = PatchProxy.proxy(arrayOf<Any?>(), this@RoadshowTranslateConfigModel_ServerJsonAdapter, changeQuickRedirect, false, 66441, arrayOf<Class<*>>(), String::class.java)
    if (patchProxy.isSupported) {
      return patchProxy.result as String
    }
    return buildString(57) {
      append("GeneratedJsonAdapter(").append("RoadshowTranslateConfigModel.Server").append(')')
    }
  }

  public override fun fromJson(reader: JsonReader): RoadshowTranslateConfigModel.Server {
    val patchProxy = PatchProxy.proxy(arrayOf<Any?>(reader), this@RoadshowTranslateConfigModel_ServerJsonAdapter, changeQuickRedirect, false, 66442, arrayOf<Class<*>>(JsonReader::class.java), RoadshowTranslateConfigModel.Server::class.java)
    if (patchProxy.isSupported) {
      return patchProxy.result as RoadshowTranslateConfigModel.Server
    }
    // ip_set is needed because ip may legitimately be read as null, so a null ip alone could not
    // tell a JSON null apart from a missing key.
    var ip_set: Boolean = false
    var port: Int? = null
    var ip: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          0 -> {
            ip = nullableStringAdapter.fromJson(reader)
            ip_set = true
          }
          1 -> {
            // A JSON null for port is rejected with an exception naming the field, since port is a
            // non-null Int.
            port = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader))
          }
          -1 -> {
            // Unknown keys are skipped, name and value both, so {"ip":"a","extra":1} still parses.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep whatever the no-argument Server constructor set, e.g.
    // {"port":80} leaves ip at its default.
    return RoadshowTranslateConfigModel.Server().apply {
      this.ip = if (ip_set) {
        ip
      } else {
        this.ip
      }
      this.port = port ?: this.port
    }
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: RoadshowTranslateConfigModel.Server?): Unit {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this@RoadshowTranslateConfigModel_ServerJsonAdapter, changeQuickRedirect, false, 66443, arrayOf<Class<*>>(JsonWriter::class.java, RoadshowTranslateConfigModel.Server::class.java), Void.TYPE).isSupported) {
      return
    }
    // Null Server values are refused outright, so nullable fields holding a Server need the
    // nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value_.ip)
    writer.name("port")
    intAdapter.toJson(writer, value_.port)
    writer.endObject()
  }
}
