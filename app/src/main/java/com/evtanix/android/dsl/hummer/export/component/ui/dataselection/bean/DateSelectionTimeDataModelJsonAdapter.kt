/*
 * Converts DateSelectionTimeDataModel to and from a flat JSON object with nine string-or-null
 * keys, sending every key through one nullable String adapter from Moshi. Each override is first
 * offered to Robust's PatchProxy and returns the patched result when isSupported is true.
 * Otherwise fromJson scans the object once, keeping a value and a Set flag for each key, then
 * builds a new model and copies the flagged values onto it. toJson writes all nine keys in the
 * options order.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.dataselection.bean

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DateSelectionTimeDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DateSelectionTimeDataModel>() {

    companion object {
        // Robust hot-fix hook; a loaded patch may redirect the methods below.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * This list is alphabetical rather than in the model's declaration order, and selectName
     * returns positions in it: defaultBeginDate is 2 and maxCanChoiceDate is 4. Adding or moving a
     * key therefore means renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "choiceDateScene", "dateFormatStyle", "defaultBeginDate",
        "defaultEndDate", "maxCanChoiceDate", "minCanChoiceDate", "requestParameterBeginDateKey",
        "requestParameterEndDateKey", "titleDesc"
    )

    /**
     * One String adapter is reused for all nine keys; the "choiceDateScene" argument labels the
     * lookup and does not limit the adapter to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "choiceDateScene"
    )

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            40029,
            arrayOf<Class<*>?>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 48 matches the output: 21 for the prefix, 26 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("DateSelectionTimeDataModel")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DateSelectionTimeDataModel {
        // When no patch handles the call, isSupported is false and the parsing below runs.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            40030,
            arrayOf<Class<*>?>(JsonReader::class.java),
            DateSelectionTimeDataModel::class.java
        )
        if (result.isSupported) {
            return result.result as DateSelectionTimeDataModel
        }
        // Locals start as null with their flags false; a flag turns true once its key is read,
        // even if the value read is JSON null.
        var choiceDateScene: String? = null
        var choiceDateSceneSet = false
        var dateFormatStyle: String? = null
        var dateFormatStyleSet = false
        var defaultBeginDate: String? = null
        var defaultBeginDateSet = false
        var defaultEndDate: String? = null
        var defaultEndDateSet = false
        var maxCanChoiceDate: String? = null
        var maxCanChoiceDateSet = false
        var minCanChoiceDate: String? = null
        var minCanChoiceDateSet = false
        var requestParameterBeginDateKey: String? = null
        var requestParameterBeginDateKeySet = false
        var requestParameterEndDateKey: String? = null
        var requestParameterEndDateKeySet = false
        var titleDesc: String? = null
        var titleDescSet = false
        // beginObject requires the next token to be an object, so a JSON null or an array at this
        // position fails here instead of yielding an empty model.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    choiceDateScene = this.nullableStringAdapter.fromJson(reader)
                    choiceDateSceneSet = true
                }
                1 -> {
                    dateFormatStyle = this.nullableStringAdapter.fromJson(reader)
                    dateFormatStyleSet = true
                }
                2 -> {
                    defaultBeginDate = this.nullableStringAdapter.fromJson(reader)
                    defaultBeginDateSet = true
                }
                3 -> {
                    defaultEndDate = this.nullableStringAdapter.fromJson(reader)
                    defaultEndDateSet = true
                }
                // Worked case: the key "maxCanChoiceDate" is at position 4 in options, so its
                // value lands here and not in minCanChoiceDate at position 5.
                4 -> {
                    maxCanChoiceDate = this.nullableStringAdapter.fromJson(reader)
                    maxCanChoiceDateSet = true
                }
                5 -> {
                    minCanChoiceDate = this.nullableStringAdapter.fromJson(reader)
                    minCanChoiceDateSet = true
                }
                6 -> {
                    requestParameterBeginDateKey = this.nullableStringAdapter.fromJson(reader)
                    requestParameterBeginDateKeySet = true
                }
                7 -> {
                    requestParameterEndDateKey = this.nullableStringAdapter.fromJson(reader)
                    requestParameterEndDateKeySet = true
                }
                8 -> {
                    titleDesc = this.nullableStringAdapter.fromJson(reader)
                    titleDescSet = true
                }
                -1 -> {
                    // An unrecognised key must consume both its name and its value, including
                    // nested objects or arrays, so the reader stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The model is built only after the whole object is read. Since all the model's fields
        // default to null, an unflagged key ends up null, and a flagged key takes the last value
        // read for it.
        with(DateSelectionTimeDataModel()) {
            this.choiceDateScene = if (choiceDateSceneSet) {
                choiceDateScene
            } else {
                this.choiceDateScene
            }
            this.dateFormatStyle = if (dateFormatStyleSet) {
                dateFormatStyle
            } else {
                this.dateFormatStyle
            }
            this.defaultBeginDate = if (defaultBeginDateSet) {
                defaultBeginDate
            } else {
                this.defaultBeginDate
            }
            this.defaultEndDate = if (defaultEndDateSet) {
                defaultEndDate
            } else {
                this.defaultEndDate
            }
            this.maxCanChoiceDate = if (maxCanChoiceDateSet) {
                maxCanChoiceDate
            } else {
                this.maxCanChoiceDate
            }
            this.minCanChoiceDate = if (minCanChoiceDateSet) {
                minCanChoiceDate
            } else {
                this.minCanChoiceDate
            }
            this.requestParameterBeginDateKey = if (requestParameterBeginDateKeySet) {
                requestParameterBeginDateKey
            } else {
                this.requestParameterBeginDateKey
            }
            this.requestParameterEndDateKey = if (requestParameterEndDateKeySet) {
                requestParameterEndDateKey
            } else {
                this.requestParameterEndDateKey
            }
            this.titleDesc = if (titleDescSet) {
                titleDesc
            } else {
                this.titleDesc
            }
            return this
        }
    }

    /**
     * Uses the same PatchProxy gate; a supported patch replaces the whole write, and nothing is
     * emitted here.
     */
    override fun toJson(writer: JsonWriter, value_: DateSelectionTimeDataModel?) {
        if (PatchProxy.proxy(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                40031,
                arrayOf<Class<*>?>(
                    JsonWriter::class.java,
                    DateSelectionTimeDataModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A top-level null is refused with an exception; wrapping this adapter with nullSafe() is
        // how a null model gets written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same alphabetical order as the options list, so the output order
        // differs from the model's declaration order.
        writer.beginObject()
        writer.name("choiceDateScene")
        // A null field still has its name written before the null value; whether the pair survives
        // depends on the writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.choiceDateScene)
        writer.name("dateFormatStyle")
        this.nullableStringAdapter.toJson(writer, value_.dateFormatStyle)
        writer.name("defaultBeginDate")
        this.nullableStringAdapter.toJson(writer, value_.defaultBeginDate)
        writer.name("defaultEndDate")
        this.nullableStringAdapter.toJson(writer, value_.defaultEndDate)
        writer.name("maxCanChoiceDate")
        this.nullableStringAdapter.toJson(writer, value_.maxCanChoiceDate)
        writer.name("minCanChoiceDate")
        this.nullableStringAdapter.toJson(writer, value_.minCanChoiceDate)
        writer.name("requestParameterBeginDateKey")
        this.nullableStringAdapter.toJson(writer, value_.requestParameterBeginDateKey)
        writer.name("requestParameterEndDateKey")
        this.nullableStringAdapter.toJson(writer, value_.requestParameterEndDateKey)
        writer.name("titleDesc")
        this.nullableStringAdapter.toJson(writer, value_.titleDesc)
        writer.endObject()
    }
}
