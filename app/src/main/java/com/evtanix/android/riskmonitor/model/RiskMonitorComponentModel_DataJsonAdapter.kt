/*
 * Converts RiskMonitorComponentModel.Data to and from JSON with Moshi, handing the items list, the
 * settingData object and the two string fields to child adapters built once from the Moshi
 * instance passed in. Reading starts from a default Data() and overwrites only the properties
 * whose key appeared in the input. Writing always emits all four keys in a fixed order.
 */
package com.evtanix.android.riskmonitor.model

import com.evtanix.android.riskmonitor.setting.model.MyRiskMonitorSettingModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("NAME_SHADOWING", "FunctionName", "PARAMETER_NAME_CHANGED_ON_OVERRIDE", "RemoveRedundantQualifierName", "RedundantVisibilityModifier", "UNCHECKED_CAST")
public class RiskMonitorComponentModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorComponentModel.Data>() {
  /**
   * Name indexes 0 to 3 here are the branch numbers that selectName returns in fromJson, so
   * reordering this list would route values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "settingData", "subCode",
      "subMsg")

  private val nullableListOfNullableComponentAdapter:
      JsonAdapter<List<RiskMonitorComponentModel.Component>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RiskMonitorComponentModel.Component::class.java), emptySet(),
      "items")

  private val nullableDataAdapter: JsonAdapter<MyRiskMonitorSettingModel.Data?> =
      moshi.adapter(MyRiskMonitorSettingModel.Data::class.java, emptySet(), "settingData")

  /**
   * One adapter serves both subCode and subMsg, even though it is requested under the subCode
   * name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "subCode")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RiskMonitorComponentModel.Data").append(')')
  }

  override fun fromJson(reader: JsonReader): RiskMonitorComponentModel.Data {
    var result: List<RiskMonitorComponentModel.Component>? = null
    var settingData: MyRiskMonitorSettingModel.Data? = null
    var subCode: String? = null
    var subMsg: String? = null
    // Each _Set flag tells an absent key apart from an explicit null: for {"subCode": null}
    // subCode becomes null, while for {} Data() keeps its own default.
    var result_Set: Boolean = false
    var settingData_Set: Boolean = false
    var subCode_Set: Boolean = false
    var subMsg_Set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result = nullableListOfNullableComponentAdapter.fromJson(reader)
          result_Set = true
        }
        1 -> {
          settingData = nullableDataAdapter.fromJson(reader)
          settingData_Set = true
        }
        2 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCode_Set = true
        }
        3 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsg_Set = true
        }
      }
    }
    reader.endObject()
    return RiskMonitorComponentModel.Data().apply {
      this.items = if (result_Set) result else this.items
      this.settingData = if (settingData_Set) settingData else this.settingData
      this.subCode = if (subCode_Set) subCode else this.subCode
      this.subMsg = if (subMsg_Set) subMsg else this.subMsg
    }
  }

  override fun toJson(writer: JsonWriter, value: RiskMonitorComponentModel.Data?) {
    if (value == null) {
      // Null values are rejected here; callers that need to write null must use the nullSafe()
      // wrapper named in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The four names are written as literals rather than taken from options, so renaming a key
    // means changing it in both places.
    writer.name("items")
    nullableListOfNullableComponentAdapter.toJson(writer, value.items)
    writer.name("settingData")
    nullableDataAdapter.toJson(writer, value.settingData)
    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value.subCode)
    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value.subMsg)
    writer.endObject()
  }
}
