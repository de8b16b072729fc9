/*
 * Converts SearchDataResponseModel.DataBean to and from a JSON object with ten keys, using Moshi's
 * streaming JsonReader and JsonWriter. When reading, each key is matched by position against the
 * options table. Its value then goes to one of two nullable adapters, for String or Long, which
 * are built once from the Moshi instance. The code records which keys appeared, and only those
 * keys overwrite the defaults of a freshly constructed bean. When writing, every field goes to its
 * adapter under its key in a fixed order. Each public method first asks PatchProxy, with the
 * static changeQuickRedirect, whether to return its result instead of running its own body.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SearchDataResponseModel_DataBeanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchDataResponseModel.DataBean>() {
  /**
   * Unless PatchProxy supplies a string, this returns the fixed label
   * GeneratedJsonAdapter(SearchDataResponseModel.DataBean). The 54 is only the builder's starting
   * capacity.
   */
  public override fun toString(): String {
    val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30311,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return (result.result as String)
    } else {
    return buildString(54) {
      append("GeneratedJsonAdapter(").append("SearchDataResponseModel.DataBean").append(')')
    }
    }
  }

  /**
   * The order of these names is the contract with fromJson: selectName returns the index in this
   * list, so 0 is category and 8 is update_time. Inserting or reordering a name means renumbering
   * every branch of the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "category",
      "code",
      "id",
      "name",
      "phone_url",
      "source",
      "unit",
      "update_freq",
      "update_time",
      "value"
      )

  /**
   * One String? adapter serves all nine text fields in both directions. The "category" argument is
   * a property name handed to Moshi, not a filter limiting the adapter to that field.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "category")

  /**
   * update_time is the only numeric field. The boxed Long lets a JSON null become null instead of
   * failing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "update_time")

  public override fun fromJson(reader: JsonReader): SearchDataResponseModel.DataBean {
    val result = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 30312,
        arrayOf<Class<*>>(JsonReader::class.java), SearchDataResponseModel.DataBean::class.java)
    if (result.isSupported) {
      return (result.result as SearchDataResponseModel.DataBean)
    } else {
    // Each field has a value slot and a Set flag, because null alone cannot tell an explicit JSON
    // null from a key that never appeared.
    var category: String? = null
    var code: String? = null
    var id: String? = null
    var name: String? = null
    var phoneUrl: String? = null
    var source: String? = null
    var unit: String? = null
    var updateFreq: String? = null
    var updateTime: Long? = null
    var value: String? = null
    var categorySet: Boolean = false
    var codeSet: Boolean = false
    var idSet: Boolean = false
    var nameSet: Boolean = false
    var phoneUrlSet: Boolean = false
    var sourceSet: Boolean = false
    var unitSet: Boolean = false
    var updateFreqSet: Boolean = false
    var updateTimeSet: Boolean = false
    var valueSet: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      // Example: for {"id":"7","extra":1}, the first name returns 2 and fills id. The second
      // returns -1, and both its name and value are skipped, so unknown keys never fail the parse.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          category = nullableStringAdapter.fromJson(reader)
          categorySet = true
        }
        1 -> {
          code = nullableStringAdapter.fromJson(reader)
          codeSet = true
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
          idSet = true
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        4 -> {
          phoneUrl = nullableStringAdapter.fromJson(reader)
          phoneUrlSet = true
        }
        5 -> {
          source = nullableStringAdapter.fromJson(reader)
          sourceSet = true
        }
        6 -> {
          unit = nullableStringAdapter.fromJson(reader)
          unitSet = true
        }
        7 -> {
          updateFreq = nullableStringAdapter.fromJson(reader)
          updateFreqSet = true
        }
        8 -> {
          updateTime = nullableLongAdapter.fromJson(reader)
          updateTimeSet = true
        }
        9 -> {
          value = nullableStringAdapter.fromJson(reader)
          valueSet = true
        }

        else -> Unit
      }
    }
    // endObject must follow the loop so the reader ends up past this object, which a caller
    // reading an enclosing array relies on.
    reader.endObject()
    // The bean comes from its no-argument constructor, so any default it sets survives for omitted
    // keys. A key present with null still overwrites that default with null.
    val result = SearchDataResponseModel.DataBean()

    result.category = if (categorySet) category else result.category
    result.code = if (codeSet) code else result.code
    result.id = if (idSet) id else result.id
    result.name = if (nameSet) name else result.name
    result.phone_url = if (phoneUrlSet) phoneUrl else result.phone_url
    result.source = if (sourceSet) source else result.source
    result.unit = if (unitSet) unit else result.unit
    result.update_freq = if (updateFreqSet) updateFreq else result.update_freq
    result.update_time = if (updateTimeSet) updateTime else result.update_time
    result.value = if (valueSet) value else result.value
    return result
    }
  }

  /**
   * Each name call below must be followed by exactly one value write, and this sequence fixes the
   * key order of the output.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchDataResponseModel.DataBean?): Unit {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30313,
        arrayOf<Class<*>>(JsonWriter::class.java, SearchDataResponseModel.DataBean::class.java),
        Void.TYPE).isSupported) {
      return
    }
    // Unlike a null field, a null bean is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("phone_url")
    nullableStringAdapter.toJson(writer, value_.phone_url)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("unit")
    nullableStringAdapter.toJson(writer, value_.unit)
    writer.name("update_freq")
    nullableStringAdapter.toJson(writer, value_.update_freq)
    writer.name("update_time")
    nullableLongAdapter.toJson(writer, value_.update_time)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }

  /**
   * This single static is shared by all instances, and every public method here passes it to
   * PatchProxy.proxy before its own work.
   */
  public companion object {
    @JvmField
    public var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
