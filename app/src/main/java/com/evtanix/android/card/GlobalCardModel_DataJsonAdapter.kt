/*
 * Converts GlobalCardModel.Data to and from a JSON object with the keys "all", "edit", "keys" and
 * "timestamp". Each value goes through a nullable Moshi adapter built once in the constructor, and
 * the two string fields share one adapter. Reading copies only the keys that are actually present
 * onto a fresh Data(), so absent keys keep that constructor's defaults. Writing always emits the
 * same four names in a fixed order.
 */
package com.evtanix.android.card

import com.google.gson.internal.LinkedTreeMap
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

class GlobalCardModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<GlobalCardModel.Data>() {

    /**
     * Each name's position here is its branch number in fromJson's when block: "all" is 0 and
     * "timestamp" is 3. Reordering this list without changing the branches would route values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("all", "edit", "keys", "timestamp")

    private val nullableLinkedTreeMapOfStringStringAdapter: JsonAdapter<LinkedTreeMap<String, String>?> =
            moshi.adapter(Types.newParameterizedType(LinkedTreeMap::class.java, String::class.java, String::class.java), emptySet(), "allCards")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "edit")

    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "showCardIds")

    override fun toString(): String = StringBuilder(42).apply { append("GeneratedJsonAdapter(").append("GlobalCardModel.Data").append(')') }.toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): GlobalCardModel.Data {
        var allCards2: LinkedTreeMap<String, String>? = null
        var edit2: String? = null
        var showCardIds2: ArrayList<String>? = null
        var timeStamp2: String? = null
        // Each flag means its key appeared, which is not the same as the value being null. For
        // example, {"edit": null} sets edit to null, while an object without "edit" leaves the
        // default from Data().
        var allCardsSet = false
        var editSet = false
        var showCardIdsSet = false
        var timeStampSet = false


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is consumed together with its value, which leaves the reader
                    // at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    allCards2 = this.nullableLinkedTreeMapOfStringStringAdapter.fromJson(reader)
                    allCardsSet = true
                }
                1 -> {
                    edit2 = this.nullableStringAdapter.fromJson(reader)
                    editSet = true
                }
                2 -> {
                    showCardIds2 = this.nullableArrayListOfStringAdapter.fromJson(reader)
                    showCardIdsSet = true
                }
                3 -> {
                    timeStamp2 = this.nullableStringAdapter.fromJson(reader)
                    timeStampSet = true
                }
            }
        }
        reader.endObject()
        // Fields are assigned only after the whole object has been read. If a key appears twice,
        // its local was already overwritten, so the last occurrence wins.
        return GlobalCardModel.Data().also {
            it.allCards = if (allCardsSet) allCards2 else it.allCards
            it.edit = if (editSet) edit2 else it.edit
            it.showCardIds = if (showCardIdsSet) showCardIds2 else it.showCardIds
            it.timeStamp = if (timeStampSet) timeStamp2 else it.timeStamp
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: GlobalCardModel.Data?) {
        // A null Data itself is refused. Its field values may still be null, because every field
        // adapter is nullable.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("all")
        this.nullableLinkedTreeMapOfStringStringAdapter.toJson(writer, value_.allCards)
        writer.name("edit")
        this.nullableStringAdapter.toJson(writer, value_.edit)
        // The showCardIds list is written under "keys", which is the same name read at index 2.
        writer.name("keys")
        this.nullableArrayListOfStringAdapter.toJson(writer, value_.showCardIds)
        writer.name("timestamp")
        this.nullableStringAdapter.toJson(writer, value_.timeStamp)
        writer.endObject()
    }
}
