/*
 * Converts HotWordsResponseModel to and from JSON with Moshi, using the keys data, errno and
 * error, which map to properties the model inherits from BaseResponseModel. fromJson holds each
 * recognised value with a flag recording that its key appeared, and skips unknown keys. After
 * endObject it applies only the flagged values to a new model. toJson writes the three keys in
 * order. A supported PatchProxy result takes the place of each method's body.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class HotWordsResponseModelJsonAdapter(moshi: Moshi) :
  JsonAdapter<HotWordsResponseModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

  /**
   * Built from a List<Word> parameterized type, so each element is decoded by the adapter Moshi
   * resolves for Word.
   */
  private val nullableListOfWordAdapter: JsonAdapter<List<HotWordsResponseModel.Word>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotWordsResponseModel.Word::class.java), emptySet(), "data")

  /**
   * Shared by errno and error; the "errno" argument only labels lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errno")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 30268, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 43 = 21 for "GeneratedJsonAdapter(" + 21 for "HotWordsResponseModel" + 1 for the closing
    // parenthesis.
    return buildString(43) {
      append("GeneratedJsonAdapter(")
      append("HotWordsResponseModel")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): HotWordsResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 30269, arrayOf<Class<*>>(JsonReader::class.java),
        HotWordsResponseModel::class.java)
    if (result.isSupported) {
      return result.result as HotWordsResponseModel
    }
    reader.beginObject()
    var data: List<HotWordsResponseModel.Word>? = null
    var dataSet = false
    var errno: String? = null
    var errnoSet = false
    var error: String? = null
    var errorSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys other than the three in options are skipped, name and value together, so the loop
          // resumes at the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          data = nullableListOfWordAdapter.fromJson(reader)
          dataSet = true
        }
        1 -> {
          errno = nullableStringAdapter.fromJson(reader)
          errnoSet = true
        }
        2 -> {
          error = nullableStringAdapter.fromJson(reader)
          errorSet = true
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return HotWordsResponseModel().apply {
      // Example: {"errno": "0"} sets errno, while data and error keep the constructor's values;
      // {"data": null} instead clears data to null.
      this.data = if (dataSet) data else this.data
      this.errno = if (errnoSet) errno else this.errno
      this.error = if (errorSet) error else this.error
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotWordsResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30270,
        arrayOf<Class<*>>(JsonWriter::class.java, HotWordsResponseModel::class.java),
        Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfWordAdapter.toJson(writer, value_.data)
    writer.name("errno")
    nullableStringAdapter.toJson(writer, value_.errno)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }

  companion object {
    // Set by the Robust hot-fix runtime when a patch for this class is loaded.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
