/*
 * Reads and writes one news entry with Moshi, mapping the eight string keys onto DataBean.
 * selectName turns each key into an index into options, and that index stores the value in a local
 * and raises a matching _set flag. Unknown keys are skipped, and a new DataBean receives only the
 * values whose key appeared. Because every field goes through the string adapter, a JSON number
 * such as views 12 is read as the text "12", which DataBean later parses.
 */
package com.evtanix.android.component.search.fullsite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SearchNewsResponseModel_DataBeanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchNewsResponseModel.DataBean>() {
  /**
   * Positions 0 to 7 must stay in step with the when branches in fromJson. A key missing from this
   * list falls to -1 and is dropped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comments", "seq", "source",
      "summary", "timeTmp", "title", "url", "views")

  /**
   * One adapter serves all eight fields; the name passed only labels errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "comments")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("SearchNewsResponseModel.DataBean").append(')') }

  override fun fromJson(reader: JsonReader): SearchNewsResponseModel.DataBean {
    var comments: String? = null
    var seq: String? = null
    var source: String? = null
    var summary: String? = null
    var timeTmp: String? = null
    var title: String? = null
    var url: String? = null
    var views: String? = null
    // A flag stays false when its key is absent, so the entry keeps DataBean's default. A key sent
    // as null sets the flag and stores null.
    var comments_set = false
    var seq_set = false
    var source_set = false
    var summary_set = false
    var timeTmp_set = false
    var title_set = false
    var url_set = false
    var views_set = false

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats within the object, the later value wins, because each branch simply
      // overwrites its local.
      when (reader.selectName(options)) {
        0 -> {
          comments = nullableStringAdapter.fromJson(reader)
          comments_set = true
        }
        1 -> {
          seq = nullableStringAdapter.fromJson(reader)
          seq_set = true
        }
        2 -> {
          source = nullableStringAdapter.fromJson(reader)
          source_set = true
        }
        3 -> {
          summary = nullableStringAdapter.fromJson(reader)
          summary_set = true
        }
        4 -> {
          timeTmp = nullableStringAdapter.fromJson(reader)
          timeTmp_set = true
        }
        5 -> {
          title = nullableStringAdapter.fromJson(reader)
          title_set = true
        }
        6 -> {
          url = nullableStringAdapter.fromJson(reader)
          url_set = true
        }
        7 -> {
          views = nullableStringAdapter.fromJson(reader)
          views_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together drop the whole unknown member, including any nested
          // content.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: for {"title":"A","views":null} only title_set and views_set are true. Title becomes
    // "A", views is set to null, and the other six fields keep their default of null.
    return SearchNewsResponseModel.DataBean().apply {
      this.comments = if (comments_set) comments else this.comments
      this.seq = if (seq_set) seq else this.seq
      this.source = if (source_set) source else this.source
      this.summary = if (summary_set) summary else this.summary
      this.timeTmp = if (timeTmp_set) timeTmp else this.timeTmp
      this.title = if (title_set) title else this.title
      this.url = if (url_set) url else this.url
      this.views = if (views_set) views else this.views
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchNewsResponseModel.DataBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output always lists the eight keys in this fixed order, whatever order the input used. Null
    // values are emitted or dropped according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("comments")
    nullableStringAdapter.toJson(writer, value_.comments)
    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("timeTmp")
    nullableStringAdapter.toJson(writer, value_.timeTmp)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("views")
    nullableStringAdapter.toJson(writer, value_.views)
    writer.endObject()
  }
}
