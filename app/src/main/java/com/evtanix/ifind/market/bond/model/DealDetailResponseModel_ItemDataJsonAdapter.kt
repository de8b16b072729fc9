/*
 * Converts JSON objects to DealDetailResponseModel.ItemData with Moshi, and back again. fromJson
 * reads each known key into a local variable and sets one bit per key in a mask. It then builds
 * the object with its no-argument constructor and overwrites only the properties whose keys
 * appeared, so absent keys keep the class defaults. toJson writes all nineteen properties in a
 * fixed order. All fields are nullable strings and share one delegate adapter.
 */
package com.evtanix.ifind.market.bond.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DealDetailResponseModel_ItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<DealDetailResponseModel.ItemData>() {
  /**
   * selectName returns the position of the key in this list, and the when branches and mask bits
   * below are keyed to those positions. A new field therefore needs its name appended here, a new
   * branch, the next free bit and a matching assignment after the loop.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bondAbbreviation", "bondType",
      "cbBpStr", "cbExerciseValue", "dateTimeSort", "dealId", "dealPrice", "dealStatus", "dealType",
      "isValid", "orgImpliedRating", "orgRatingShow", "prevClosePrice", "priceChange",
      "remainingPeriod", "remainingPeriodFilter", "seq", "thsCode", "time")

  /**
   * Built once per adapter and reused for every property, since all of them are String?. The name
   * argument is only the label Moshi uses for this field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "bondAbbreviation")

  /**
   * 54 is only the builder's starting capacity; the resulting text is fixed.
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("DealDetailResponseModel.ItemData").append(')')
      }

  override fun fromJson(reader: JsonReader): DealDetailResponseModel.ItemData {
    var bondAbbreviation: String? = null
    var bondType: String? = null
    var cbBpStr: String? = null
    var cbExerciseValue: String? = null
    var dateTimeSort: String? = null
    var dealId: String? = null
    var dealPrice: String? = null
    var dealStatus: String? = null
    var dealType: String? = null
    var isValid: String? = null
    var orgImpliedRating: String? = null
    var orgRatingShow: String? = null
    var prevClosePrice: String? = null
    var priceChange: String? = null
    var remainingPeriod: String? = null
    var remainingPeriodFilter: String? = null
    var seq: String? = null
    var thsCode: String? = null
    var time: String? = null
    // Bit n means the key at options index n was read, e.g. dealId at index 5 sets 0x20 = 1 shl 5.
    // The mask tells an explicit JSON null apart from a key that never appeared, which the plain
    // null locals cannot do.
    var _set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still sets the bit, so the property is later set to null rather
          // than left at its default.
          bondAbbreviation = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x1
        }
        1 -> {
          bondType = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x2
        }
        2 -> {
          cbBpStr = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x4
        }
        3 -> {
          cbExerciseValue = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x8
        }
        4 -> {
          dateTimeSort = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x10
        }
        5 -> {
          dealId = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x20
        }
        6 -> {
          dealPrice = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x40
        }
        7 -> {
          dealStatus = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x80
        }
        8 -> {
          dealType = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x100
        }
        9 -> {
          isValid = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x200
        }
        10 -> {
          orgImpliedRating = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x400
        }
        11 -> {
          orgRatingShow = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x800
        }
        12 -> {
          prevClosePrice = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x1000
        }
        13 -> {
          priceChange = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x2000
        }
        14 -> {
          remainingPeriod = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x4000
        }
        15 -> {
          remainingPeriodFilter = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x8000
        }
        16 -> {
          seq = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x10000
        }
        17 -> {
          thsCode = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x20000
        }
        18 -> {
          time = nullableStringAdapter.fromJson(reader)
          _set = _set or 0x40000
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value are consumed, so the next hasNext call sees the
          // following key. Without this the reader would stay stuck on the unread value.
          reader.skipValue()
        }
      }
    }
    // Fails if the object is not properly closed, so a truncated object produces no result.
    reader.endObject()
    // Created after parsing so the constructor's initial values serve as the fallbacks for every
    // unseen key.
    val localResult = DealDetailResponseModel.ItemData()
    localResult.bondAbbreviation = if (_set and 0x1 == 0) localResult.bondAbbreviation else bondAbbreviation
    localResult.bondType = if (_set and 0x2 == 0) localResult.bondType else bondType
    localResult.cbBpStr = if (_set and 0x4 == 0) localResult.cbBpStr else cbBpStr
    localResult.cbExerciseValue = if (_set and 0x8 == 0) localResult.cbExerciseValue else cbExerciseValue
    localResult.dateTimeSort = if (_set and 0x10 == 0) localResult.dateTimeSort else dateTimeSort
    // Example: for {"dealId":"7","time":null}, _set is 0x20 or 0x40000. Here 0x20 is set, so
    // dealId becomes "7", and time becomes null. bondAbbreviation, with bit 0x1 clear, keeps its
    // default.
    localResult.dealId = if (_set and 0x20 == 0) localResult.dealId else dealId
    localResult.dealPrice = if (_set and 0x40 == 0) localResult.dealPrice else dealPrice
    localResult.dealStatus = if (_set and 0x80 == 0) localResult.dealStatus else dealStatus
    localResult.dealType = if (_set and 0x100 == 0) localResult.dealType else dealType
    localResult.isValid = if (_set and 0x200 == 0) localResult.isValid else isValid
    localResult.orgImpliedRating = if (_set and 0x400 == 0) localResult.orgImpliedRating else orgImpliedRating
    localResult.orgRatingShow = if (_set and 0x800 == 0) localResult.orgRatingShow else orgRatingShow
    localResult.prevClosePrice = if (_set and 0x1000 == 0) localResult.prevClosePrice else prevClosePrice
    localResult.priceChange = if (_set and 0x2000 == 0) localResult.priceChange else priceChange
    localResult.remainingPeriod = if (_set and 0x4000 == 0) localResult.remainingPeriod else remainingPeriod
    localResult.remainingPeriodFilter = if (_set and 0x8000 == 0) localResult.remainingPeriodFilter else remainingPeriodFilter
    localResult.seq = if (_set and 0x10000 == 0) localResult.seq else seq
    localResult.thsCode = if (_set and 0x20000 == 0) localResult.thsCode else thsCode
    localResult.time = if (_set and 0x40000 == 0) localResult.time else time
    return localResult
  }

  /**
   * A null value is rejected outright. Null properties are still passed to the delegate, so
   * whether they appear in the output depends on the writer's null setting.
   */
  override fun toJson(writer: JsonWriter, value_: DealDetailResponseModel.ItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, one name before each value.
    writer.beginObject()
    writer.name("bondAbbreviation")
    nullableStringAdapter.toJson(writer, value_.bondAbbreviation)
    writer.name("bondType")
    nullableStringAdapter.toJson(writer, value_.bondType)
    writer.name("cbBpStr")
    nullableStringAdapter.toJson(writer, value_.cbBpStr)
    writer.name("cbExerciseValue")
    nullableStringAdapter.toJson(writer, value_.cbExerciseValue)
    writer.name("dateTimeSort")
    nullableStringAdapter.toJson(writer, value_.dateTimeSort)
    writer.name("dealId")
    nullableStringAdapter.toJson(writer, value_.dealId)
    writer.name("dealPrice")
    nullableStringAdapter.toJson(writer, value_.dealPrice)
    writer.name("dealStatus")
    nullableStringAdapter.toJson(writer, value_.dealStatus)
    writer.name("dealType")
    nullableStringAdapter.toJson(writer, value_.dealType)
    writer.name("isValid")
    nullableStringAdapter.toJson(writer, value_.isValid)
    writer.name("orgImpliedRating")
    nullableStringAdapter.toJson(writer, value_.orgImpliedRating)
    writer.name("orgRatingShow")
    nullableStringAdapter.toJson(writer, value_.orgRatingShow)
    writer.name("prevClosePrice")
    nullableStringAdapter.toJson(writer, value_.prevClosePrice)
    writer.name("priceChange")
    nullableStringAdapter.toJson(writer, value_.priceChange)
    writer.name("remainingPeriod")
    nullableStringAdapter.toJson(writer, value_.remainingPeriod)
    writer.name("remainingPeriodFilter")
    nullableStringAdapter.toJson(writer, value_.remainingPeriodFilter)
    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)
    writer.name("thsCode")
    nullableStringAdapter.toJson(writer, value_.thsCode)
    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)
    writer.endObject()
  }
}
