/*
 * Converts BaseListViewModel to and from JSON with Moshi, handing the style and data nodes to
 * adapters looked up from the two type arguments given at construction. types[0] serves T and
 * style, types[1] serves V and data, and any other count is rejected. fromJson walks the object's
 * names once into locals, then copies them into a new instance. toJson writes data then style.
 * Every method first asks PatchProxy, and a supported result replaces the rest of its body.
 */
package com.evtanix.ifind.market.detail.template.f9.listview.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

class BaseListViewModelJsonAdapter<T : Any, V>(
  moshi: Moshi,
  types: Array<out Type>
) : JsonAdapter<BaseListViewModel<T, V>>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
  init {
    // This init block runs before the property initializers below it, so an array of length 1
    // throws here before any adapter lookup.
    if (types.size != 2) {
      throw IllegalArgumentException(
      	"TypeVariable mismatch: Expecting 2 types for generic type variables [T, V], " +
            "but received ${types.size}")
    }
  }

  /**
   * selectName returns the index in this list, 0 for data and 1 for style, or -1 for any other
   * name; the when branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "data",
      "style"
  )

  private val nullableVNullableAnyAdapter: JsonAdapter<V> = moshi.adapter(types[1],
      emptySet(), "data")

  private val nullableTNullableAnyAdapter: JsonAdapter<T> = moshi.adapter(types[0],
      emptySet(), "style")

  override fun toString(): String {
    val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 77813,
        arrayOf<Class<*>>(), String::class.java)
    if (patchResult.isSupported) {
      return patchResult.result as String
    }
 return "GeneratedJsonAdapter(BaseListViewModel)"
}

override fun fromJson(reader: JsonReader): BaseListViewModel<T, V> {
  val patchResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 77814,
      arrayOf<Class<*>>(JsonReader::class.java), BaseListViewModel::class.java)
  if (patchResult.isSupported) {
    @Suppress("UNCHECKED_CAST")
    return patchResult.result as BaseListViewModel<T, V>
  }
var data: V? = null
var style: T? = null
// The flags tell an explicit null apart from an absent name; since both defaults are null, either
// case currently yields null.
var data_set = false
var style_set = false
reader.beginObject()
while (reader.hasNext()) {
  when (reader.selectName(options)) {
    0 -> {
      // A repeated name overwrites the earlier value, so the last one wins.
      data = nullableVNullableAnyAdapter.fromJson(reader)
      data_set = true
    }
    1 -> {
      style = nullableTNullableAnyAdapter.fromJson(reader)
      style_set = true
    }
    -1 -> {
      // Unknown name, skip it.
      reader.skipName()
      // Dropping both name and value keeps the reader positioned on the next name.
      reader.skipValue()
    }
  }
}
reader.endObject()
val result = BaseListViewModel<T, V>()
result.data = if (data_set) data else result.data
result.style = if (style_set) style else result.style
return result
}

override fun toJson(writer: JsonWriter, value_: BaseListViewModel<T, V>?) {
  if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 77815,
      arrayOf<Class<*>>(JsonWriter::class.java, BaseListViewModel::class.java), Void.TYPE).isSupported) {
    return
  }
if (value_ == null) {
  throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
}

writer.beginObject()
// Names are written in this fixed order whatever order the input had, and both are written even
// when the values are null.
writer.name("data")
nullableVNullableAnyAdapter.toJson(writer, value_.data)
writer.name("style")
nullableTNullableAnyAdapter.toJson(writer, value_.style)
writer.endObject()
}
}
