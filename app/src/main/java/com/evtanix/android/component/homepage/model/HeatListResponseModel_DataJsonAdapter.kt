/*
 * Converts between JSON objects and HeatListResponseModel.Data with Moshi. fromJson walks the
 * object once, matching each key against options by index and reading it with one of five delegate
 * adapters. It then copies only the keys that appeared onto a freshly built Data, so absent keys
 * keep the constructor defaults. toJson writes the same fifteen keys back in a fixed order through
 * the same delegates. Each overridden method first calls PatchProxy with the shared
 * changeQuickRedirect, and returns that result instead of running its body whenever the result is
 * supported.
 */
package com.evtanix.android.component.homepage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HeatListResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<HeatListResponseModel.Data>() {
    /**
     * Key names matched by selectName in fromJson. A key's position here is the branch number it
     * takes: "heat" at index 4 lands in branch 4. Inserting or reordering names means renumbering
     * the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "classIds",
        "contentLength",
        "dialogFlag",
        "fromSource",
        "heat",
        "label",
        "labels",
        "newsUrl",
        "publishTime",
        "seq",
        "soared",
        "sum",
        "timestamp",
        "title",
        "url"
    )

    /**
     * Delegates are created once per adapter instance from the supplied Moshi. The trailing string
     * is the field name handed to Moshi for that lookup.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "classIds")

    /**
     * Shared by all eleven String fields of Data, not only contentLength.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "contentLength")

    /**
     * label maps each String key to a list of Label objects. The list elements are decoded by
     * whatever adapter this Moshi instance resolves for HeatListResponseModel.Label.
     */
    private val nullableMapAdapter: JsonAdapter<Map<String, List<HeatListResponseModel.Label>>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Types.newParameterizedType(List::class.java, HeatListResponseModel.Label::class.java)), emptySet(),
            "label")

    private val nullableListOfLabelAdapter: JsonAdapter<List<HeatListResponseModel.Label>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HeatListResponseModel.Label::class.java), emptySet(),
            "labels")

    /**
     * Non-null Boolean adapter used only for soared; fromJson refuses a JSON null for this field
     * rather than storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "soared")

    override fun toString(): String {
        // When PatchProxy reports the call as supported, its result replaces the method body.
        // fromJson and toJson open with the same check.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25363,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "HeatListResponseModel.Data" + ')'.toString()
    }

    override fun fromJson(reader: JsonReader): HeatListResponseModel.Data {

        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 25364,
            arrayOf<Class<*>>(JsonReader::class.java), HeatListResponseModel.Data::class.java)
        if (result.isSupported) {
            return result.result as HeatListResponseModel.Data
        }
        // The reader must be positioned at a JSON object, otherwise beginObject fails. The
        // matching endObject below consumes the closing brace.
        reader.beginObject()
        // Each field has a value and a Set flag. The flag records that the key appeared, so an
        // explicit JSON null (flag true, value null) can be told apart from a missing key (flag
        // false), and only the first overwrites the default.
        var classIds: List<String>? = null
        var classIdsSet = false
        var contentLength: String? = null
        var contentLengthSet = false
        var dialogFlag: String? = null
        var dialogFlagSet = false
        var fromSource: String? = null
        var fromSourceSet = false
        var heat: String? = null
        var heatSet = false
        var label: Map<String, List<HeatListResponseModel.Label>>? = null
        var labelSet = false
        var labels: List<HeatListResponseModel.Label>? = null
        var labelsSet = false
        var newsUrl: String? = null
        var newsUrlSet = false
        var publishTime: String? = null
        var publishTimeSet = false
        var seq: String? = null
        var seqSet = false
        // soared has no flag, because a present key can only leave a non-null Boolean here. A null
        // at the end therefore means the key was absent.
        var soared: Boolean? = null
        var sum: String? = null
        var sumSet = false
        var timestamp: String? = null
        var timestampSet = false
        var title: String? = null
        var titleSet = false
        var url: String? = null
        var urlSet = false
        // A duplicate key is read again and the last occurrence wins, since each branch just
        // overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Key not in options: both the name and its whole value, however deeply
                    // nested, are skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    classIds = this.nullableListOfStringAdapter.fromJson(reader)
                    classIdsSet = true
                }

                1 -> {
                    contentLength = this.nullableStringAdapter.fromJson(reader)
                    contentLengthSet = true
                }

                2 -> {
                    dialogFlag = this.nullableStringAdapter.fromJson(reader)
                    dialogFlagSet = true
                }

                3 -> {
                    fromSource = this.nullableStringAdapter.fromJson(reader)
                    fromSourceSet = true
                }

                4 -> {
                    heat = this.nullableStringAdapter.fromJson(reader)
                    heatSet = true
                }

                5 -> {
                    label = this.nullableMapAdapter.fromJson(reader)
                    labelSet = true
                }

                6 -> {
                    labels = this.nullableListOfLabelAdapter.fromJson(reader)
                    labelsSet = true
                }

                7 -> {
                    newsUrl = this.nullableStringAdapter.fromJson(reader)
                    newsUrlSet = true
                }

                8 -> {
                    publishTime = this.nullableStringAdapter.fromJson(reader)
                    publishTimeSet = true
                }

                9 -> {
                    seq = this.nullableStringAdapter.fromJson(reader)
                    seqSet = true
                }

                10 -> {
                    soared = this.booleanAdapter.fromJson(reader)
                    // A JSON null for soared aborts the read with an exception that names the
                    // field and the reader's path, instead of returning a partial object.
                    if (soared == null) {
                        throw Util.unexpectedNull("soared", "soared", reader)
                    }
                }

                11 -> {
                    sum = this.nullableStringAdapter.fromJson(reader)
                    sumSet = true
                }

                12 -> {
                    timestamp = this.nullableStringAdapter.fromJson(reader)
                    timestampSet = true
                }

                13 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }

                14 -> {
                    url = this.nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
            }
        }
        reader.endObject()
        // Built with the no-arg constructor so its property initializers supply the values for
        // keys that never appeared. Data must keep that constructor and mutable properties.
        val _result = HeatListResponseModel.Data()
        // Example: for {"heat":null}, heatSet is true and heat is null, so _result.heat becomes
        // null. For {}, the else branch writes the default back unchanged.
        _result.classIds = if (classIdsSet) {
            classIds
        } else {
            _result.classIds
        }
        _result.contentLength = if (contentLengthSet) {
            contentLength
        } else {
            _result.contentLength
        }
        _result.dialogFlag = if (dialogFlagSet) {
            dialogFlag
        } else {
            _result.dialogFlag
        }
        _result.fromSource = if (fromSourceSet) {
            fromSource
        } else {
            _result.fromSource
        }
        _result.heat = if (heatSet) {
            heat
        } else {
            _result.heat
        }
        _result.label = if (labelSet) {
            label
        } else {
            _result.label
        }
        _result.labels = if (labelsSet) {
            labels
        } else {
            _result.labels
        }
        _result.newsUrl = if (newsUrlSet) {
            newsUrl
        } else {
            _result.newsUrl
        }
        _result.publishTime = if (publishTimeSet) {
            publishTime
        } else {
            _result.publishTime
        }
        _result.seq = if (seqSet) {
            seq
        } else {
            _result.seq
        }
        // Only a non-null soared replaces the default, matching the null check in the read loop.
        _result.soared = if (soared != null) {
            soared
        } else {
            _result.soared
        }
        _result.sum = if (sumSet) {
            sum
        } else {
            _result.sum
        }
        _result.timestamp = if (timestampSet) {
            timestamp
        } else {
            _result.timestamp
        }
        _result.title = if (titleSet) {
            title
        } else {
            _result.title
        }
        _result.url = if (urlSet) {
            url
        } else {
            _result.url
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: HeatListResponseModel.Data?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 25365,
                arrayOf<Class<*>>(JsonWriter::class.java, HeatListResponseModel.Data::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null value is rejected rather than written. Callers that must write null wrap this
        // adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fifteen keys are written in options order, with null properties passed to the
        // nullable delegates as they are. soared always goes through the non-null Boolean adapter.
        writer.beginObject()
        writer.name("classIds")
        this.nullableListOfStringAdapter.toJson(writer, value_.classIds)
        writer.name("contentLength")
        this.nullableStringAdapter.toJson(writer, value_.contentLength)
        writer.name("dialogFlag")
        this.nullableStringAdapter.toJson(writer, value_.dialogFlag)
        writer.name("fromSource")
        this.nullableStringAdapter.toJson(writer, value_.fromSource)
        writer.name("heat")
        this.nullableStringAdapter.toJson(writer, value_.heat)
        writer.name("label")
        this.nullableMapAdapter.toJson(writer, value_.label)
        writer.name("labels")
        this.nullableListOfLabelAdapter.toJson(writer, value_.labels)
        writer.name("newsUrl")
        this.nullableStringAdapter.toJson(writer, value_.newsUrl)
        writer.name("publishTime")

        this.nullableStringAdapter.toJson(writer, value_.publishTime)
        writer.name("seq")
        this.nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("soared")
        this.booleanAdapter.toJson(writer, value_.soared)
        writer.name("sum")
        this.nullableStringAdapter.toJson(writer, value_.sum)
        writer.name("timestamp")

        this.nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
