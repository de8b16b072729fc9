/*
 * Converts FilterCustomInputItemModel to and from a JSON object with Moshi, using one adapter per
 * field type for the nested values. Reading fills local variables and creates the model only after
 * the whole object is consumed, so keys may arrive in any order and unknown keys are skipped.
 * Writing emits the seven keys in a fixed order. Each public method first calls PatchProxy.proxy
 * with its own method number; when the result reports isSupported, that result is returned and the
 * normal body is skipped.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FilterCustomInputItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<FilterCustomInputItemModel>() {

  /**
   * selectName returns the index of the matched name in this list, so the order here must match
   * the numbered branches in fromJson: 0 is decimal and 6 is value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("decimal",
      "id",
      "max",
      "min",
      "name",
      "type",
      "value")

  /**
   * The boxed Integer type makes this adapter return null for a JSON null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "decimal")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Shared by max and min, which both read as nullable boxed Doubles.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "max")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 53014,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // The initial capacity of 48 only sizes the builder; the text is the fixed label plus the
    // model name.
    return buildString(48) {
      append("GeneratedJsonAdapter(").append("FilterCustomInputItemModel").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): FilterCustomInputItemModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 53015,
        arrayOf<Class<*>>(JsonReader::class.java), FilterCustomInputItemModel::class.java)
    if (result.isSupported) {
      return result.result as FilterCustomInputItemModel
    }
    // Each field has a Set flag, so an explicit JSON null can be told apart from a missing key:
    // {"max":null} sets max to null, while an object without max leaves the model's default.
    var decimal: Int? = null
    var decimalSet = false
    var id: String? = null
    var idSet = false
    var max: Double? = null
    var maxSet = false
    var min: Double? = null
    var minSet = false
    var name: String? = null
    var nameSet = false
    var type: String? = null
    var typeSet = false
    var value_: String? = null
    var valueSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          decimal = nullableIntAdapter.fromJson(reader)
          decimalSet = true
        }
        1 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        2 -> {
          max = nullableDoubleAdapter.fromJson(reader)
          maxSet = true
        }
        3 -> {
          min = nullableDoubleAdapter.fromJson(reader)
          minSet = true
        }
        4 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        5 -> {
          type = nullableStringAdapter.fromJson(reader)
          typeSet = true
        }
        6 -> {
          value_ = nullableStringAdapter.fromJson(reader)
          valueSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader on the next key; without it
          // the loop would read the value as a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep the model's defaults
    val model = FilterCustomInputItemModel()
    // For example, with decimalSet false, model.decimal keeps whatever the no-argument constructor
    // gave it.
    model.decimal = if (decimalSet) decimal else model.decimal
    model.id = if (idSet) id else model.id
    model.max = if (maxSet) max else model.max
    model.min = if (minSet) min else model.min
    model.name = if (nameSet) name else model.name
    model.type = if (typeSet) type else model.type
    model.value = if (valueSet) value_ else model.value
    return model
  }


  override fun toJson(writer: JsonWriter, value_: FilterCustomInputItemModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 53016,
          arrayOf<Class<*>>(JsonWriter::class.java, FilterCustomInputItemModel::class.java), Void.TYPE).isSupported) {
      return
    }
    // Without this check the property reads below would fail on null; callers that need null
    // output must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven keys are written on every call, and null fields are handed to the writer as null
    // values.
    writer.beginObject()
    writer.name("decimal")
    nullableIntAdapter.toJson(writer, value_.decimal)

    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)

    writer.name("max")
    nullableDoubleAdapter.toJson(writer, value_.max)

    writer.name("min")
    nullableDoubleAdapter.toJson(writer, value_.min)

    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)

    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)

    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)

    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }}
