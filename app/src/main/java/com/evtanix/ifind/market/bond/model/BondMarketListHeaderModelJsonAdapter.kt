/*
 * Converts BondMarketListHeaderModel to and from JSON with Moshi, using thirteen named keys. The
 * constructor asks the given Moshi for one nullable String adapter and one nullable Int adapter,
 * and every field in fromJson and toJson goes through one of those two. fromJson gathers values
 * into locals, then copies onto a freshly built model only the fields whose key appeared, so
 * absent keys keep whatever the model's own initializers set. Each public method first lets
 * PatchProxy supply the result, and its own body runs only when that result reports isSupported
 * false.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BondMarketListHeaderModelJsonAdapter(moshi: Moshi) : JsonAdapter<BondMarketListHeaderModel>() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * selectName returns the position of the matched key in this list, so each name's position must
   * match the numbered branch in fromJson; inserting or reordering a name without renumbering
   * those branches routes values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adjustToShowBubbleIfOutLimit",
      "adjustiFinD", "authType", "contentTextColorStr", "decimalNum", "id", "isNumber",
      "name", "sortField", "tagColorStr", "tagKey", "tdType", "width")

  /**
   * One adapter is reused for all eight String fields; the last argument only gives Moshi a field
   * name and does not limit where the adapter is used.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "adjustToShowBubbleIfOutLimit")

  /**
   * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can come back as a
   * Kotlin null; this adapter serves all five Int fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "authType")

  override fun toString(): String  {
    // When the proxy result reports isSupported, its result is returned and the default
    // description below is never built.
    PatchProxy.proxy(                arrayOf<Any?>(),                this,                changeQuickRedirect,                false,                70947,                arrayOf<Class<*>>(),                String::class.java                                    ).let {                                 if (it.isSupported) {                    return it.result as String                                     }            }
    return "GeneratedJsonAdapter(${"BondMarketListHeaderModel"})"
  }

  override fun fromJson(reader: JsonReader):
      BondMarketListHeaderModel  {
    PatchProxy.proxy(                arrayOf<Any?>(reader),                this,                changeQuickRedirect,                false,                70948,                arrayOf<Class<*>>(JsonReader::class.java),                BondMarketListHeaderModel::class.java                                    ).let {                                 if (it.isSupported) {                    return it.result as BondMarketListHeaderModel                                     }            }
    // The reader must be positioned at a JSON object; an array or a bare null here makes
    // beginObject fail.
    reader.beginObject()
    var adjustToShowBubbleIfOutLimit: String? = null
    var adjustiFinD: String? = null
    var authType: Int? = null
    var contentTextColorStr: String? = null
    var decimalNum: Int? = null
    var id: String? = null
    var isNumber: Int? = null
    var name: String? = null
    var sortField: String? = null
    var tagColorStr: String? = null
    var tagKey: String? = null
    var tdType: Int? = null
    var width: Int? = null
    // The IsSet_ flags tell an absent key apart from one present with null: {"width": null} sets
    // width to null on the result, while {} leaves the model's own default untouched.
    var adjustToShowBubbleIfOutLimitIsSet_ = false
    var adjustiFinDIsSet_ = false
    var authTypeIsSet_ = false
    var contentTextColorIsSet_ = false
    var decimalNumIsSet_ = false
    var idIsSet_ = false
    var isNumberIsSet_ = false
    var nameIsSet_ = false
    var sortFieldIsSet_ = false
    var tagColorStrIsSet_ = false
    var tagKeyIsSet_ = false
    var tdTypeIsSet_ = false
    var widthIsSet_ = false
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins, because each branch simply reassigns its
      // local.
      when (reader.selectName(options)) {
        0 -> {
          adjustToShowBubbleIfOutLimit = nullableStringAdapter.fromJson(reader)
          adjustToShowBubbleIfOutLimitIsSet_ = true
        }
        1 -> {
          adjustiFinD = nullableStringAdapter.fromJson(reader)
          adjustiFinDIsSet_ = true
        }
        2 -> {
          authType = nullableIntAdapter.fromJson(reader)
          authTypeIsSet_ = true
        }
        3 -> {
          contentTextColorStr = nullableStringAdapter.fromJson(reader)
          // The JSON key is contentTextColorStr but the value lands on the model's
          // contentTextColor property; toJson writes it back under the same key, so both
          // directions agree.
          contentTextColorIsSet_ = true
        }
        4 -> {
          decimalNum = nullableIntAdapter.fromJson(reader)
          decimalNumIsSet_ = true
        }
        5 -> {
          id = nullableStringAdapter.fromJson(reader)
          idIsSet_ = true
        }
        6 -> {
          isNumber = nullableIntAdapter.fromJson(reader)
          isNumberIsSet_ = true
        }
        7 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameIsSet_ = true
        }
        8 -> {
          sortField = nullableStringAdapter.fromJson(reader)
          sortFieldIsSet_ = true
        }
        9 -> {
          tagColorStr = nullableStringAdapter.fromJson(reader)
          tagColorStrIsSet_ = true
        }
        10 -> {
          tagKey = nullableStringAdapter.fromJson(reader)
          tagKeyIsSet_ = true
        }
        11 -> {
          tdType = nullableIntAdapter.fromJson(reader)
          tdTypeIsSet_ = true
        }
        12 -> {
          width = nullableIntAdapter.fromJson(reader)
          widthIsSet_ = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the value of an unrecognized key, including any nested object or array, so
          // extra keys neither fail the parse nor reach the result.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the caller's reader just after this object, for example
    // at the next element of an enclosing list.
    reader.endObject()
    // Built with the no-argument constructor, so defaults come from the model class; the flag
    // checks below overwrite only the keys that were read.
    val result = BondMarketListHeaderModel()
    if (adjustToShowBubbleIfOutLimitIsSet_) {
      result.adjustToShowBubbleIfOutLimit = adjustToShowBubbleIfOutLimit
    }
    if (adjustiFinDIsSet_) {
      result.adjustiFinD = adjustiFinD
    }
    if (authTypeIsSet_) {
      result.authType = authType
    }
    if (contentTextColorIsSet_) {
      result.contentTextColor = contentTextColorStr
    }
    if (decimalNumIsSet_) {
      result.decimalNum = decimalNum
    }
    if (idIsSet_) {
      result.id = id
    }
    if (isNumberIsSet_) {
      result.isNumber = isNumber
    }
    if (nameIsSet_) {
      result.name = name
    }
    if (sortFieldIsSet_) {
      result.sortField = sortField
    }
    if (tagColorStrIsSet_) {
      result.tagColorStr = tagColorStr
    }
    if (tagKeyIsSet_) {
      result.tagKey = tagKey
    }
    if (tdTypeIsSet_) {
      result.tdType = tdType
    }
    if (widthIsSet_) {
      result.width = width
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value: BondMarketListHeaderModel?) {
    if (PatchProxy.proxy(                arrayOf<Any?>(writer, value),                this,                changeQuickRedirect,                false,                70949,                arrayOf<Class<*>>(JsonWriter::class.java, BondMarketListHeaderModel::class.java),                Void.TYPE                                    ).isSupported) {                return             }
    // A null model is rejected rather than written as JSON null; callers that need null must wrap
    // this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All thirteen keys are written in options order whether or not the field was ever set; for a
    // null field, the Moshi writer keeps or drops the name according to its serializeNulls
    // setting.
    writer.beginObject()
    writer.name("adjustToShowBubbleIfOutLimit")
    nullableStringAdapter.toJson(writer, value.adjustToShowBubbleIfOutLimit)
    writer.name("adjustiFinD")
    nullableStringAdapter.toJson(writer, value.adjustiFinD)
    writer.name("authType")
    nullableIntAdapter.toJson(writer, value.authType)
    writer.name("contentTextColorStr")
    nullableStringAdapter.toJson(writer, value.contentTextColor)
    writer.name("decimalNum")
    nullableIntAdapter.toJson(writer, value.decimalNum)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("isNumber")
    nullableIntAdapter.toJson(writer, value.isNumber)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("sortField")
    nullableStringAdapter.toJson(writer, value.sortField)
    writer.name("tagColorStr")
    nullableStringAdapter.toJson(writer, value.tagColorStr)
    writer.name("tagKey")
    nullableStringAdapter.toJson(writer, value.tagKey)
    writer.name("tdType")
    nullableIntAdapter.toJson(writer, value.tdType)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.endObject()
  }
}
