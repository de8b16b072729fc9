/*
 * Converts JSON objects to and from RoadShowApplyAudioModel.UserActiveMsg, whose five fields are
 * all nullable strings. Reading records each recognised key's value and a seen flag, then copies
 * only the seen fields onto a new instance. Writing emits all five names in one fixed order
 * through a single shared string adapter.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [RoadShowApplyAudioModel.UserActiveMsg]
 */
public class RoadShowApplyAudioModel_UserActiveMsgJsonAdapter(moshi: Moshi) :
    JsonAdapter<RoadShowApplyAudioModel.UserActiveMsg>() {
  /**
   * selectName returns a position in this list, so the when branches 0 to 4 must keep this exact
   * order; an unlisted key yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card", "company", "companyType",
      "name", "position")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "card")

  /**
   * The capacity of 59 is the exact length of the text built: 21 for GeneratedJsonAdapter(, 37 for
   * the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("RoadShowApplyAudioModel.UserActiveMsg").append(')')
      }

  public override fun fromJson(reader: JsonReader): RoadShowApplyAudioModel.UserActiveMsg {
    // Each value has a paired flag so that a key sent as JSON null can be told apart from a key
    // that never appeared; a repeated key overwrites the earlier value.
    var cardValue: String? = null
    var cardSet = false
    var companyValue: String? = null
    var companySet = false
    var companyTypeValue: String? = null
    var companyTypeSet = false
    var nameValue: String? = null
    var nameSet = false
    var positionValue: String? = null
    var positionSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // card
            cardValue = nullableStringAdapter.fromJson(reader)
            cardSet = true
        }
        1 -> {
            // company
            companyValue = nullableStringAdapter.fromJson(reader)
            companySet = true
        }
        2 -> {
            // companyType
            companyTypeValue = nullableStringAdapter.fromJson(reader)
            companyTypeSet = true
        }
        3 -> {
            // name
            nameValue = nullableStringAdapter.fromJson(reader)
            nameSet = true
        }
        4 -> {
            // position
            positionValue = nullableStringAdapter.fromJson(reader)
            positionSet = true
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field whose key was absent keeps whatever the no-argument constructor set, while an
    // explicit null in the input replaces that default.
    val result = RoadShowApplyAudioModel.UserActiveMsg()
    result.card = if (cardSet) cardValue else result.card
    result.company = if (companySet) companyValue else result.company
    result.companyType = if (companyTypeSet) companyTypeValue else result.companyType
    result.name = if (nameSet) nameValue else result.name
    result.position = if (positionSet) positionValue else result.position
    return result
  }

  public override fun toJson(writer: JsonWriter, `value`: RoadShowApplyAudioModel.UserActiveMsg?) {
    // A null value throws here; to write null as JSON null, callers must wrap the adapter with
    // nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("card")
    nullableStringAdapter.toJson(writer, `value`.card)

    writer.name("company")
    nullableStringAdapter.toJson(writer, `value`.company)

    writer.name("companyType")
    nullableStringAdapter.toJson(writer, `value`.companyType)

    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)

    writer.name("position")
    nullableStringAdapter.toJson(writer, `value`.position)

    writer.endObject()
  }
}
