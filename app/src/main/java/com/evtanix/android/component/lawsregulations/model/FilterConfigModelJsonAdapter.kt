package com.evtanix.android.component.lawsregulations.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * @see com.evtanix.android.component.lawsregulations.model.FilterConfigModel
 */
class FilterConfigModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FilterConfigModel>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "searchCode",
            "url",
            "items"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "searchCode")

    private val nullableMutableListOfSelectionItemAdapter: JsonAdapter<MutableList<FilterConfigModel.SelectionItem>?> =
        moshi.adapter(
            Types.newParameterizedType(MutableList::class.java, FilterConfigModel.SelectionItem::class.java),
            emptySet(),
            "items"
        )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("FilterConfigModel")
        append(')')
    }

    override fun fromJson(reader: JsonReader): FilterConfigModel {
        var searchCode: String? = null
        var url: String? = null
        var items: MutableList<FilterConfigModel.SelectionItem>? = null
        var hasAssignedItems = false
        // The reader must be positioned at a JSON object; its fields are read in any order.
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the order in options: 0 is searchCode, 1 is url, 2 is items, and -1
            // is any other name.
            when (reader.selectName(options)) {
                0 -> searchCode = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)

                2 -> {
                    items = nullableMutableListOfSelectionItemAdapter.fromJson(reader)
                    // Tracks whether items appeared at all, so an explicit null and an absent
                    // field are told apart.
                    hasAssignedItems = true
                }

                -1 -> {
                    // Unknown names and their values are skipped, so extra fields in the payload
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = FilterConfigModel(
            searchCode = searchCode,
            url = url
        )
        // Without an items field the constructor default is kept; with one, its value, even null,
        // replaces it.
        result.items = if (hasAssignedItems) items else result.items
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FilterConfigModel?) {
        // A null model cannot be written directly; a nullSafe wrapper writes JSON null instead.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("searchCode")
        nullableStringAdapter.toJson(writer, value.searchCode)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        // Null fields are still written by name, so the output always has all three keys.
        writer.name("items")
        nullableMutableListOfSelectionItemAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
