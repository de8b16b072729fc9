/*
 * Converts `BottomTabConfigModel.TabConfig` objects to and from JSON objects for Moshi. `fromJson`
 * matches each key against a fixed name table and decodes the value with a delegate adapter for
 * that field's type. It records which keys were present, then builds the object from `seq` and
 * overwrites only the properties whose keys appeared, so missing keys keep the class defaults.
 * `toJson` writes all fourteen names in a fixed order. `subTab` holds a list of this same type, so
 * nested tabs are read and written by an adapter for `TabConfig` as well.
 */
package com.evtanix.android.component.homepage.bottomdrawer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BottomTabConfigModel_TabConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<BottomTabConfigModel.TabConfig>() {
    /**
     * The order here is a contract with `fromJson`: `selectName` returns the position in this
     * list, so index 0 means "seq" and 13 means "userRefresh". Inserting or reordering a name
     * means renumbering every branch of the `when`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
      "seq",
      "autoRefreshMode",
      "autoRefreshTime",
      "cacheFilePath",
      "cbas",
      "key",
      "maxSize",
      "name",
      "postParam",
      "showCbas",
      "subTab",
      "type",
      "url",
      "userRefresh"
    )

    /**
     * This one instance is shared by all ten nullable String properties, not only `seq`.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
      String::class.java,
      emptySet(), "seq"
    )

    /**
     * `javaObjectType` selects the boxed `java.lang.Long`, so a JSON null can decode to a Kotlin
     * null instead of needing a primitive value.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
      Long::class.javaObjectType,
      emptySet(),
      "autoRefreshTime"
    )

    /**
     * Used only for `maxSize`; when the JSON holds null it returns null, and `fromJson` turns that
     * into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java, emptySet(),
      "maxSize"
    )

    /**
     * Generic type arguments are erased at runtime, so the full `HashMap<String, String>` type is
     * built explicitly for the lookup.
     */
    private val nullableHashMapOfStringStringAdapter:
        JsonAdapter<HashMap<String, String>?> = moshi.adapter<HashMap<String, String>?>(
      Types.newParameterizedType(
        HashMap::class.java,
        String::class.java,
        String::class.java
      ),
      emptySet(), "postParam"
    )

    /**
     * The element type is `TabConfig` itself, so every nested `subTab` entry goes through an
     * adapter for this class.
     */
    private val nullableArrayListOfTabConfigAdapter:
        JsonAdapter<ArrayList<BottomTabConfigModel.TabConfig>?> =
        moshi.adapter<ArrayList<BottomTabConfigModel.TabConfig>?>(
      Types.newParameterizedType(
        ArrayList::class.java,
        BottomTabConfigModel.TabConfig::class.java
      ),
      emptySet(), "subTab"
    )

    /**
     * The capacity 52 equals the exact output length: 21 chars for "GeneratedJsonAdapter(", 30 for
     * the class name and 1 for ")".
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("BottomTabConfigModel.TabConfig")
        append(')')
    }

    /**
     * The reader must be at the start of a JSON object, or `beginObject` throws. If a key appears
     * twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): BottomTabConfigModel.TabConfig {
        reader.beginObject()

        // `seq` and `maxSize` have no presence flag: `seq` goes straight to the constructor, and a
        // non-null `maxSize` already shows the key was present.
        var seq: String? = null
        var autoRefreshMode: String? = null
        var autoRefreshModeSet = false
        var autoRefreshTime: Long? = null
        var autoRefreshTimeSet = false
        var cacheFilePath: String? = null
        var cacheFilePathSet = false
        var cbas: String? = null
        var cbasSet = false
        var key: String? = null
        var keySet = false
        var maxSize: String? = null
        var name: String? = null
        var nameSet = false
        var postParam: HashMap<String, String>? = null
        var postParamSet = false
        var showCbas: String? = null
        var showCbasSet = false
        var subTab: ArrayList<BottomTabConfigModel.TabConfig>? = null
        var subTabSet = false
        var type: String? = null
        var typeSet = false
        var url: String? = null
        var urlSet = false
        var userRefresh: String? = null
        var userRefreshSet = false

        // Consumes key/value pairs until the closing brace of this object; nested objects are
        // consumed by the delegates or by `skipValue`.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent `seq` and an explicit null both end up as null.
                0 -> seq = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // The flag separates an explicit JSON null from a missing key.
                    // `{"autoRefreshMode":null}` clears the property to null, while omitting the
                    // key keeps the constructor default.
                    autoRefreshMode = nullableStringAdapter.fromJson(reader)
                    autoRefreshModeSet = true
                }
                2 -> {
                    autoRefreshTime = nullableLongAdapter.fromJson(reader)
                    autoRefreshTimeSet = true
                }
                3 -> {
                    cacheFilePath = nullableStringAdapter.fromJson(reader)
                    cacheFilePathSet = true
                }
                4 -> {
                    cbas = nullableStringAdapter.fromJson(reader)
                    cbasSet = true
                }
                5 -> {
                    key = nullableStringAdapter.fromJson(reader)
                    keySet = true
                }
                // A JSON null for `maxSize` throws a `JsonDataException` naming the field and
                // reader path, so a null never reaches the object.
                6 -> maxSize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "maxSize", "maxSize", reader)
                7 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                8 -> {
                    postParam = nullableHashMapOfStringStringAdapter.fromJson(reader)
                    postParamSet = true
                }
                9 -> {
                    showCbas = nullableStringAdapter.fromJson(reader)
                    showCbasSet = true
                }
                10 -> {
                    subTab = nullableArrayListOfTabConfigAdapter.fromJson(reader)
                    subTabSet = true
                }
                11 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
                12 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
                13 -> {
                    userRefresh = nullableStringAdapter.fromJson(reader)
                    userRefreshSet = true
                }
            }
        }

        // Consumes the closing brace; this must run before returning so the caller's reader stays
        // correctly positioned.
        reader.endObject()
        // Only `seq` goes through the constructor; the other properties are assigned afterwards on
        // the new instance.
        return BottomTabConfigModel.TabConfig(
            seq = seq
        ).apply {
            this.autoRefreshMode = if (autoRefreshModeSet) autoRefreshMode else
                this.autoRefreshMode
            this.autoRefreshTime = if (autoRefreshTimeSet) autoRefreshTime else
                this.autoRefreshTime
            this.cacheFilePath = if (cacheFilePathSet) cacheFilePath else this.cacheFilePath
            this.cbas = if (cbasSet) cbas else this.cbas
            this.key = if (keySet) key else this.key
            // If the key was missing, `maxSize` is still null and the default is kept.
            // `{"maxSize":"20"}` replaces it with "20".
            this.maxSize = maxSize ?: this.maxSize
            this.name = if (nameSet) name else this.name
            this.postParam = if (postParamSet) postParam else this.postParam
            this.showCbas = if (showCbasSet) showCbas else this.showCbas
            this.subTab = if (subTabSet) subTab else this.subTab
            this.type = if (typeSet) type else this.type
            this.url = if (urlSet) url else this.url
            this.userRefresh = if (userRefreshSet) userRefresh else this.userRefresh
        }
    }

    /**
     * A null top-level value is rejected here; callers needing null output must wrap the adapter
     * with `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, value_: BottomTabConfigModel.TabConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, null ones included. Whether a null name/value pair actually
        // appears depends on the writer's `serializeNulls` setting.
        writer.beginObject()
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)

        writer.name("autoRefreshMode")
        nullableStringAdapter.toJson(writer, value_.autoRefreshMode)

        writer.name("autoRefreshTime")
        nullableLongAdapter.toJson(writer, value_.autoRefreshTime)

        writer.name("cacheFilePath")
        nullableStringAdapter.toJson(writer, value_.cacheFilePath)

        writer.name("cbas")
        nullableStringAdapter.toJson(writer, value_.cbas)

        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)

        writer.name("maxSize")
        stringAdapter.toJson(writer, value_.maxSize)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("postParam")
        nullableHashMapOfStringStringAdapter.toJson(writer, value_.postParam)

        writer.name("showCbas")
        nullableStringAdapter.toJson(writer, value_.showCbas)

        writer.name("subTab")
        // Recurses through the nested list, so deep `subTab` trees are written out completely.
        nullableArrayListOfTabConfigAdapter.toJson(writer, value_.subTab)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("userRefresh")
        nullableStringAdapter.toJson(writer, value_.userRefresh)
        writer.endObject()
    }
}
