/*
 * Converts a JSON object with the keys location, reason and title to and from an
 * ECClosedResponseModel.Bean through Moshi. fromJson matches each name against the options table,
 * reads its value with one shared nullable-string adapter, and records which keys it saw. It then
 * builds a new Bean and overwrites only the fields that were present. toJson writes all three keys
 * in a fixed order, and a null field goes through the writer's null handling.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECClosedResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECClosedResponseModel.Bean>() {
  /**
   * The position of each string is the index that selectName returns: 0 is location, 1 is reason
   * and 2 is title. Reordering this list without changing the when branches would send values to
   * the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("location", "reason", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "location")

  override fun toString(): String {
     return buildString(48) {
        append("GeneratedJsonAdapter(").append("ECClosedResponseModel.Bean").append(')')
     }
  }

  override fun fromJson(reader: JsonReader): ECClosedResponseModel.Bean {
    var location_: String? = null
    var reason_: String? = null
    var title_: String? = null
    // These flags separate an explicit JSON null from a missing key: {"reason":null} sets reason
    // to null, while leaving reason out keeps whatever the new Bean already holds.
    var location_Set = false
    var reason_Set = false
    var title_Set = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
			  // Unknown name, skip it.
			  reader.skipName()
			  // Both the name and its value must be skipped so the reader stops at the next name;
			  // nested objects or arrays are skipped whole.
			  reader.skipValue()
			}
        0 -> {
          location_ = nullableStringAdapter.fromJson(reader)
			  location_Set = true
			}
        1 -> {
          reason_ = nullableStringAdapter.fromJson(reader)
			  reason_Set = true
			}
        2 -> {
          title_ = nullableStringAdapter.fromJson(reader)
			  title_Set = true
			}
      }
	  }
    reader.endObject()
    return ECClosedResponseModel.Bean().apply {
		  // When the key was absent, the field is assigned its own current value, which leaves
		  // Bean's constructor default in place.
		  this.location = if (location_Set) location_ else this.location
		  this.reason = if (reason_Set) reason_ else this.reason
		  this.title = if (title_Set) title_ else this.title
		}
	}

	override fun toJson(writer: JsonWriter, value_: ECClosedResponseModel.Bean?) {
    if (value_ == null) {
      // A null bean is rejected here, and nullSafe() is the way to allow null values.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
	}
}
