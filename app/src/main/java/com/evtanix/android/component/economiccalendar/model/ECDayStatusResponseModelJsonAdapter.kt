/*
 * Converts the day-status response envelope, with the keys data, errno and error, to and from
 * ECDayStatusResponseModel. The data array is handed to a list adapter, which passes each element
 * to whatever adapter Moshi has for ECDayStatusResponseModel.Bean. errno and error are read as
 * nullable strings. After the object is read, a new model is created and only the keys that
 * appeared are assigned. toJson writes the three keys in the same fixed order.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ECDayStatusResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECDayStatusResponseModel>() {
  /**
   * The index order is 0 data, 1 errno and 2 error, and it must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

  /**
   * The parameterized type asks Moshi for an adapter of MutableList<Bean>, so the element
   * conversion is delegated, not done inline.
   */
  private val nullableMutableListOfBeanAdapter: JsonAdapter<MutableList<ECDayStatusResponseModel.Bean>?> = moshi.adapter<MutableList<ECDayStatusResponseModel.Bean>?>(Types.newParameterizedType(MutableList::class.java, ECDayStatusResponseModel.Bean::class.java),
      emptySet(), "data")

  /**
   * This single adapter is shared by errno and error; errno is kept as text, not as a number.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "errno")

  override fun toString(): String {
     return buildString(46) {
        append("GeneratedJsonAdapter(").append("ECDayStatusResponseModel").append(')')
     }
  }

  override fun fromJson(reader: JsonReader): ECDayStatusResponseModel {
    var data_: MutableList<ECDayStatusResponseModel.Bean>? = null
    var errno_: String? = null
    var error_: String? = null
    // With {"errno":"0"} only errno_Set becomes true, so data and error keep the values the new
    // model starts with.
    var data_Set = false
    var errno_Set = false
    var error_Set = false
    reader.beginObject()
    // A key that repeats overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
			  // Unknown name, skip it.
			  reader.skipName()
			  reader.skipValue()
			}
        0 -> {
          data_ = nullableMutableListOfBeanAdapter.fromJson(reader)
			  data_Set = true
			}
        1 -> {
          errno_ = nullableStringAdapter.fromJson(reader)
			  errno_Set = true
			}
        2 -> {
          error_ = nullableStringAdapter.fromJson(reader)
			  error_Set = true
			}
      }
	  }
    reader.endObject()
    // data, errno and error are not declared in ECDayStatusResponseModel itself, so these
    // assignments reach members inherited from BaseResponseModel.
    return ECDayStatusResponseModel().apply {
		  this.data = if (data_Set) data_ else this.data
		  this.errno = if (errno_Set) errno_ else this.errno
		  this.error = if (error_Set) error_ else this.error
		}
	}

	override fun toJson(writer: JsonWriter, value_: ECDayStatusResponseModel?) {
    if (value_ == null) {
      // A null model is rejected instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableMutableListOfBeanAdapter.toJson(writer, value_.data)
    writer.name("errno")
    nullableStringAdapter.toJson(writer, value_.errno)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
	}
}
