/*
 * Reads and writes the Data wrapper, whose only key is news. It hands the nested object to the
 * adapter Moshi supplies for News and skips every other key. As in the other adapters, news is
 * assigned only when its key appeared, and toJson always names the news key.
 */
package com.evtanix.android.component.search.fullsite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchNewsResponseModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchNewsResponseModel.Data>() {
  private val options: JsonReader.Options = JsonReader.Options.of("news")

  private val nullableNewsAdapter: JsonAdapter<SearchNewsResponseModel.News?> =
      moshi.adapter(SearchNewsResponseModel.News::class.java, emptySet(), "news")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SearchNewsResponseModel.Data").append(')') }

  override fun fromJson(reader: JsonReader): SearchNewsResponseModel.Data {
    var news: SearchNewsResponseModel.News? = null
    // Stays false when news is absent, so Data keeps its default null. An explicit null sets the
    // flag and also leaves news null.
    var news_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Any failure inside the News adapter propagates out of fromJson, because nothing here
          // catches it.
          news = nullableNewsAdapter.fromJson(reader)
          news_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchNewsResponseModel.Data().apply {
      this.news = if (news_set) news else this.news
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchNewsResponseModel.Data?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output holds only the news member. Fields that other JSON carried beside it were skipped
    // on reading and are not written back.
    writer.beginObject()
    writer.name("news")
    nullableNewsAdapter.toJson(writer, value_.news)
    writer.endObject()
  }
}
