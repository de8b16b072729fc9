/*
 * Converts HMTableDataModel to and from JSON with Moshi. The constructor builds a seven-key name
 * table and per-type adapters; fromJson maps each key's index to its adapter, and toJson writes
 * the seven keys back in table order. Each element of list is handled by whatever adapter the same
 * Moshi instance holds for HMTableDataListValueModel. currentPage and startIndex are non-null ints
 * that keep their default of 0 when absent, while the other properties distinguish a missing key
 * from an explicit null.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.ArrayList
import java.util.HashMap

class HMTableDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<HMTableDataModel>() {
    /**
     * Index order must match the fromJson branches: 0 is currentPage, 4 is startIndex and 6 is
     * total.
     */
    private val options: JsonReader.Options
    /**
     * Built from the primitive int class, so reading a JSON null or a non-number through it fails
     * instead of yielding null.
     */
    private val intAdapter: JsonAdapter<Int>
    private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String?>?>
    private val nullableArrayListOfHMTableDataListValueModelAdapter: JsonAdapter<ArrayList<HMTableDataListValueModel?>?>
    private val nullableHashMapOfStringArrayListOfStringAdapter: JsonAdapter<HashMap<String?, ArrayList<String?>?>?>
    private val nullableIntAdapter: JsonAdapter<Int?>
    override fun toString(): String {
        return "GeneratedJsonAdapter(HMTableDataModel)"
    }

    override fun fromJson(reader: JsonReader): HMTableDataModel {
        reader.beginObject()
        // The two int counters are staged as Int?, so null can mean "key absent" and no separate
        // presence flag is needed.
        var currentPage: Int? = null
        var headerTitles: ArrayList<String?>? = null
        var list: ArrayList<HMTableDataListValueModel?>? = null
        var sortIds: ArrayList<String?>? = null
        var startIndex: Int? = null
        var subHeaderTitles: HashMap<String?, ArrayList<String?>?>? = null
        var total: Int? = null
        // Track which nullable keys were present so absent ones keep the model's defaults
        var headerTitlesSet = false
        var listSet = false
        var sortIdsSet = false
        var subHeaderTitlesSet = false
        var totalSet = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    currentPage = intAdapter.fromJson(reader)
                    // Guards against an explicit null. Util.unexpectedNull builds a
                    // JsonDataException naming the property and the reader's path.
                    if (currentPage == null) {
                        throw Util.unexpectedNull(
                            "currentPage",
                            "currentPage",
                            reader
                        )
                    }
                }
                1 -> {
                    headerTitles = nullableArrayListOfStringAdapter.fromJson(reader)
                    headerTitlesSet = true
                }
                2 -> {
                    // Each row goes through the adapter resolved for HMTableDataListValueModel, so
                    // row-level defaults and the skipping of unknown keys follow that adapter's
                    // rules.
                    list = nullableArrayListOfHMTableDataListValueModelAdapter.fromJson(reader)
                    listSet = true
                }
                3 -> {
                    sortIds = nullableArrayListOfStringAdapter.fromJson(reader)
                    sortIdsSet = true
                }
                4 -> {
                    startIndex = intAdapter.fromJson(reader)
                    if (startIndex == null) {
                        throw Util.unexpectedNull(
                            "startIndex",
                            "startIndex",
                            reader
                        )
                    }
                }
                5 -> {
                    subHeaderTitles =
                        nullableHashMapOfStringArrayListOfStringAdapter.fromJson(reader)
                    subHeaderTitlesSet = true
                }
                6 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    totalSet = true
                }
                else -> {}
            }
        }
        reader.endObject()
        val result = HMTableDataModel()
        // The elvis operator keeps the default 0 when the key never appeared. For example,
        // {"startIndex":5} gives currentPage 0 and startIndex 5.
        result.currentPage = currentPage ?: result.currentPage
        result.headerTitles = if (headerTitlesSet) headerTitles else result.headerTitles
        result.list = if (listSet) list else result.list
        result.sortIds = if (sortIdsSet) sortIds else result.sortIds
        result.startIndex = startIndex ?: result.startIndex
        result.subHeaderTitles = if (subHeaderTitlesSet) subHeaderTitles else result.subHeaderTitles
        result.total = if (totalSet) total else result.total
        return result
    }

    /**
     * Both counters are always written as numbers. The nullable properties are passed through and
     * may be dropped or written as null, depending on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: HMTableDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currentPage")
        intAdapter.toJson(writer, value_.currentPage)
        writer.name("headerTitles")
        nullableArrayListOfStringAdapter.toJson(writer, value_.headerTitles)
        writer.name("list")
        nullableArrayListOfHMTableDataListValueModelAdapter.toJson(writer, value_.list)
        writer.name("sortIds")
        nullableArrayListOfStringAdapter.toJson(writer, value_.sortIds)
        writer.name("startIndex")
        intAdapter.toJson(writer, value_.startIndex)
        writer.name("subHeaderTitles")
        nullableHashMapOfStringArrayListOfStringAdapter.toJson(writer, value_.subHeaderTitles)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value_.total)
        writer.endObject()
    }

    init {
        options = JsonReader.Options.of(
            "currentPage",
            "headerTitles",
            "list",
            "sortIds",
            "startIndex",
            "subHeaderTitles",
            "total"
        )
        // The same primitive int adapter also serves startIndex; the name passed here only labels
        // lookup errors.
        intAdapter = moshi.adapter(Int::class.java, emptySet<Annotation>(), "currentPage")
        nullableArrayListOfStringAdapter = moshi.adapter<ArrayList<String?>?>(
            Types.newParameterizedType(ArrayList::class.java, String::class.java),
            emptySet<Annotation>(),
            "headerTitles"
        )
        // The element adapter is fetched from this Moshi instance once, at construction, not on
        // each call.
        nullableArrayListOfHMTableDataListValueModelAdapter =
            moshi.adapter<ArrayList<HMTableDataListValueModel?>?>(Types.newParameterizedType(
                ArrayList::class.java,
                HMTableDataListValueModel::class.java
            ), emptySet<Annotation>(), "list")
        // The map is read from a JSON object, so every key in subHeaderTitles is an object name
        // string, and each value is a list of strings.
        nullableHashMapOfStringArrayListOfStringAdapter =
            moshi.adapter<HashMap<String?, ArrayList<String?>?>?>(
                Types.newParameterizedType(
                    HashMap::class.java,
                    String::class.java,
                    Types.newParameterizedType(ArrayList::class.java, String::class.java)
                ), emptySet(), "subHeaderTitles"
            )
        // Boxed Integer lets total be read and written as JSON null, unlike currentPage and
        // startIndex.
        nullableIntAdapter =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet<Annotation>(), "total")
    }
}
