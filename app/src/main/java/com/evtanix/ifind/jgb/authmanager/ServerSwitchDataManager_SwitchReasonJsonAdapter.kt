/*
 * Reads and writes ServerSwitchDataManager.SwitchReason as a JSON object with the nullable string
 * keys switch, tip and yw. fromJson keeps a value and a seen flag per key and applies the seen
 * values after endObject; toJson writes all three keys in a fixed order.
 */
package com.evtanix.ifind.jgb.authmanager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [ServerSwitchDataManager.SwitchReason]
 */
public class ServerSwitchDataManager_SwitchReasonJsonAdapter(moshi: Moshi) :
    JsonAdapter<ServerSwitchDataManager.SwitchReason>() {
  /**
   * The names are listed alphabetically, so index 0 is switch, 1 is tip and 2 is yw, matching the
   * when branches below rather than the field order in SwitchReason.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("switch", "tip", "yw")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "switch")

  /**
   * 58 = 21 characters for GeneratedJsonAdapter( plus 36 for ServerSwitchDataManager.SwitchReason
   * plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ServerSwitchDataManager.SwitchReason").append(')')
      }

  public override fun fromJson(reader: JsonReader): ServerSwitchDataManager.SwitchReason {
    var switchValue: String? = null
    var switchSet = false
    var tipValue: String? = null
    var tipSet = false
    var ywValue: String? = null
    var ywSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted key returns -1, and both its name and its value are skipped so that parsing
      // continues.
      when (reader.selectName(options)) {
        0 -> {
            // switch
            switchValue = nullableStringAdapter.fromJson(reader)
            switchSet = true
        }
        1 -> {
            // tip
            tipValue = nullableStringAdapter.fromJson(reader)
            tipSet = true
        }
        2 -> {
            // yw
            ywValue = nullableStringAdapter.fromJson(reader)
            ywSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ServerSwitchDataManager.SwitchReason()
    // Example: the input {"yw":"l0","switch":"1"} sets yw and switch, while tip, never seen, keeps
    // the constructor's null.
    result.switch = if (switchSet) switchValue else result.switch
    result.tip = if (tipSet) tipValue else result.tip
    result.yw = if (ywSet) ywValue else result.yw
    return result
  }

  public override fun toJson(writer: JsonWriter, `value`: ServerSwitchDataManager.SwitchReason?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Whether null fields appear in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("switch")
    nullableStringAdapter.toJson(writer, `value`.switch)

    writer.name("tip")
    nullableStringAdapter.toJson(writer, `value`.tip)

    writer.name("yw")
    nullableStringAdapter.toJson(writer, `value`.yw)

    writer.endObject()
  }
}
