/*
 * Converts HotWordsResponseModel.Word, a wrapper for one nullable word string, to and from JSON
 * with Moshi. fromJson consumes the whole object and skips every key other than "word". It
 * overwrites the new Word's default only when that key was present. toJson always writes a one-key
 * object. A supported PatchProxy result replaces each method's body.
 */
package com.evtanix.android.component.search.fullsite.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class HotWordsResponseModel_WordJsonAdapter(moshi: Moshi) :
  JsonAdapter<HotWordsResponseModel.Word>() {
  private val options: JsonReader.Options = JsonReader.Options.of("word")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "word")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect,
        false, 30271, arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    // 48 = 21 for "GeneratedJsonAdapter(" + 26 for "HotWordsResponseModel.Word" + 1 for the
    // closing parenthesis.
    return buildString(48) {
      append("GeneratedJsonAdapter(")
      append("HotWordsResponseModel.Word")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): HotWordsResponseModel.Word {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this,
        changeQuickRedirect, false, 30272, arrayOf<Class<*>>(JsonReader::class.java),
        HotWordsResponseModel.Word::class.java)
    if (result.isSupported) {
      return result.result as HotWordsResponseModel.Word
    }
    var word: String? = null
    // wordSet separates {"word": null}, which stores null, from {}, which keeps the constructor's
    // value, null as declared in Word.
    var wordSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          word = nullableStringAdapter.fromJson(reader)
          wordSet = true
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return HotWordsResponseModel.Word().apply {
      this.word = if (wordSet) word else this.word
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotWordsResponseModel.Word?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 30273,
        arrayOf<Class<*>>(JsonWriter::class.java, HotWordsResponseModel.Word::class.java),
        Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      // Without a nullSafe() wrapper, a null Word is an error here rather than JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("word")
    // A null word is written as a null value; the writer's serializeNulls setting decides whether
    // the key is kept.
    nullableStringAdapter.toJson(writer, value_.word)
    writer.endObject()
  }

  companion object {
    // Set by the Robust hot-fix runtime when a patch for this class is loaded.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
