/*
 * Converts ConceptFollowResponseModel.DataBean to and from a one-key JSON object, storing
 * "collected" in the property name. fromJson skips unknown keys and rejects a JSON null for
 * "collected". A missing key leaves the default false, and if the key repeats the last value wins.
 * toJson always writes "collected".
 */
package com.evtanix.android.component.homepage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Objects

class ConceptFollowResponseModel_DataBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConceptFollowResponseModel.DataBean>() {
  private val options: JsonReader.Options = JsonReader.Options.of("collected")

  /**
   * This is a non-null Boolean adapter, so null must be checked by hand in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "name")

  override fun toString(): String = "GeneratedJsonAdapter(ConceptFollowResponseModel.DataBean)"

  override fun fromJson(reader: JsonReader): ConceptFollowResponseModel.DataBean {
    var name: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      val index = reader.selectName(this.options)
      if (index == -1) {
        reader.skipName()
        reader.skipValue()
      } else if (index == 0) {
        val value: Boolean? = this.booleanAdapter.fromJson(reader)
        if (value == null) {
          // Both names are passed because they differ: the error shows property name and JSON key
          // collected.
          val exception: JsonDataException = Util.unexpectedNull("name", "collected", reader)
          throw exception
        }

        name = value
      }
    }

    reader.endObject()
    val result: ConceptFollowResponseModel.DataBean = ConceptFollowResponseModel.DataBean()
    result.name = name ?: result.name
    return result
  }

  override fun toJson(writer: JsonWriter, value_: ConceptFollowResponseModel.DataBean?) {
    Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("collected")
    this.booleanAdapter.toJson(writer, value_!!.name)
    writer.endObject()
  }
}
