/*
 * Converts one day-status entry, with the keys bond, date, fund, future, macro and stock, to and
 * from ECDayStatusResponseModel.Bean. Every value is a nullable string read through one shared
 * adapter. Per-key flags record which names were present, so absent keys leave the new Bean's
 * defaults untouched while explicit nulls clear them. Unknown keys are skipped. toJson always
 * emits all six keys in alphabetical order, which differs from the order the fields are declared
 * in Bean.
 */
package com.evtanix.android.component.economiccalendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECDayStatusResponseModel_BeanJsonAdapter(moshi: Moshi) : JsonAdapter<ECDayStatusResponseModel.Bean>() {
  /**
   * The names are listed alphabetically, so selectName returns 0 for bond, 1 for date, 2 for fund,
   * 3 for future, 4 for macro and 5 for stock. Inserting a key shifts every later index and the
   * branches below must follow.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bond", "date", "fund", "future", "macro", "stock")

  /**
   * One string adapter serves all six fields because every Bean property is a String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "bond")

  override fun toString(): String {
     return buildString(51) {
        append("GeneratedJsonAdapter(").append("ECDayStatusResponseModel.Bean").append(')')
     }
  }

  override fun fromJson(reader: JsonReader): ECDayStatusResponseModel.Bean {
    var bond_: String? = null
    var date_: String? = null
    var fund_: String? = null
    var future_: String? = null
    var macro_: String? = null
    var stock_: String? = null
    // Each flag turns true when its key is read, even if the value is null. For
    // {"date":"20240101","stock":"1"}, only date_Set and stock_Set end up true.
    var bond_Set = false
    var date_Set = false
    var fund_Set = false
    var future_Set = false
    var macro_Set = false
    var stock_Set = false
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"stock":"1","extra":5}, stock is read in branch 5 and extra takes the -1 branch.
      when (reader.selectName(options)) {
        -1 -> {
			  // Unknown name, skip it.
			  reader.skipName()
			  reader.skipValue()
			}
        0 -> {
          bond_ = nullableStringAdapter.fromJson(reader)
			  bond_Set = true
			}
        1 -> {
          date_ = nullableStringAdapter.fromJson(reader)
			  date_Set = true
			}
        2 -> {
          fund_ = nullableStringAdapter.fromJson(reader)
			  fund_Set = true
			}
        3 -> {
          future_ = nullableStringAdapter.fromJson(reader)
			  future_Set = true
			}
        4 -> {
          macro_ = nullableStringAdapter.fromJson(reader)
			  macro_Set = true
			}
        5 -> {
          stock_ = nullableStringAdapter.fromJson(reader)
			  stock_Set = true
			}
      }
	  }
    reader.endObject()
    // Only keys marked as seen replace a field. A missing key keeps the value Bean starts with, so
    // a missing macro later makes hasMacro() return false.
    return ECDayStatusResponseModel.Bean().apply {
		  this.bond = if (bond_Set) bond_ else this.bond
		  this.date = if (date_Set) date_ else this.date
		  this.fund = if (fund_Set) fund_ else this.fund
		  this.future = if (future_Set) future_ else this.future
		  this.macro = if (macro_Set) macro_ else this.macro
		  this.stock = if (stock_Set) stock_ else this.stock
		}
	}

	/**
	 * The keys are written alphabetically, matching the options order, and each is followed by its
	 * value.
	 */
	override fun toJson(writer: JsonWriter, value_: ECDayStatusResponseModel.Bean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bond")
    nullableStringAdapter.toJson(writer, value_.bond)
    writer.name("date")
    nullableStringAdapter.toJson(writer, value_.date)
    writer.name("fund")
    nullableStringAdapter.toJson(writer, value_.fund)
    writer.name("future")
    nullableStringAdapter.toJson(writer, value_.future)
    writer.name("macro")
    nullableStringAdapter.toJson(writer, value_.macro)
    writer.name("stock")
    nullableStringAdapter.toJson(writer, value_.stock)
    writer.endObject()
	}
}
