/*
 * Reads and writes FinancingFilterConfigModel as a JSON object with two list keys, for Moshi. Each
 * list is decoded and encoded by its own ArrayList adapter obtained from Moshi, which hands every
 * element to the adapter for that element's type. fromJson keeps a seen flag for each key, so only
 * keys present in the input replace the model's defaults, and it skips unknown keys. Every method
 * first passes its call to PatchProxy.proxy with changeQuickRedirect, and returns the proxy's
 * result when that result reports isSupported.
 */
package com.evtanix.android.component.financing.model

import com.evtanix.hexinuilib.component.conditionfilter.model.BaseTabFilterModel.FilterItem
import com.evtanix.hexinuilib.component.conditionfilter.model.SupportSubFilterConfigModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.ArrayList

class FinancingFilterConfigModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FinancingFilterConfigModel>() {
  /**
   * Position 0 is "filters" and position 1 is "selectFilterItems"; the when branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("filters", "selectFilterItems")

  /**
   * Types.newParameterizedType describes ArrayList<SupportSubFilterConfigModel>, so Moshi returns
   * a collection adapter that decodes each element as that type.
   */
  private val nullableArrayListOfSupportSubFilterConfigModelAdapter:
      JsonAdapter<ArrayList<SupportSubFilterConfigModel>?> =
          moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
          SupportSubFilterConfigModel::class.java), emptySet(), "filters")

  private val nullableArrayListOfFilterItemAdapter: JsonAdapter<ArrayList<FilterItem>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, FilterItem::class.java),
      emptySet(), "selectFilterItems")

  override fun toString(): String {
    val result =
        PatchProxy.proxy(arrayOfNulls(0), this,
            changeQuickRedirect, false, 22068, arrayOfNulls(0), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // The capacity 48 equals the length of "GeneratedJsonAdapter(FinancingFilterConfigModel)": 21
    // characters, plus 26 for the class name, plus 1 for the closing parenthesis.
    return buildString(48) {
      append("GeneratedJsonAdapter(").append("FinancingFilterConfigModel").append(')')
    }
  }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): FinancingFilterConfigModel {
    val arrayOfNulls = arrayOfNulls<Any>(1)
    arrayOfNulls[0] = reader
    val result =
        PatchProxy.proxy(arrayOfNulls, this, changeQuickRedirect,
      false, 22069, arrayOf<Class<*>>(JsonReader::class.java), FinancingFilterConfigModel::class.java)
    if (result.isSupported) {
      return result.result as FinancingFilterConfigModel
    }
    reader.beginObject()
    var filters: ArrayList<SupportSubFilterConfigModel>? = null
    // The flag is set even when the value is JSON null, so {"filters":null} clears the list, while
    // a missing key leaves the default.
    var filtersSet = false
    var selectFilterItems: ArrayList<FilterItem>? = null
    var selectFilterItemsSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          filters = nullableArrayListOfSupportSubFilterConfigModelAdapter.fromJson(reader)
          filtersSet = true
        }
        1 -> {
          selectFilterItems = nullableArrayListOfFilterItemAdapter.fromJson(reader)
          selectFilterItemsSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the whole value, including a nested array or object, keeps the reader aligned
          // on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result1 = FinancingFilterConfigModel()
    return result1.apply {
      this.filters = if (filtersSet) {
        filters
      } else {
        this.filters
      }
      this.selectFilterItems = if (selectFilterItemsSet) {
        selectFilterItems
      } else {
        this.selectFilterItems
      }
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: FinancingFilterConfigModel?) {
    val arrayOfNulls = arrayOfNulls<Any>(2)
    arrayOfNulls[0] = writer
    arrayOfNulls[1] = value
    val proxy =
        PatchProxy.proxy(arrayOfNulls, this,
            changeQuickRedirect, false, 22070,
            arrayOf<Class<*>>(JsonWriter::class.java, FinancingFilterConfigModel::class.java),
            Void.TYPE)
    if (proxy.isSupported) return
    // A null model throws instead of being written; wrap this adapter with nullSafe() to emit JSON
    // null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written every time, in the same order as options; a null list reaches its
    // adapter and is written as JSON null.
    writer.beginObject()
    writer.name("filters")
    nullableArrayListOfSupportSubFilterConfigModelAdapter.toJson(writer, value.filters)
    writer.name("selectFilterItems")
    nullableArrayListOfFilterItemAdapter.toJson(writer, value.selectFilterItems)
    writer.endObject()
  }

  companion object {
    /**
     * Every method here passes this shared redirect to PatchProxy.proxy; it starts null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
