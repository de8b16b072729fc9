/*
 * Reads and writes NoticeEventModel as a JSON object with Moshi, mapping nineteen keys to the
 * model's properties of the same names. fromJson walks the object once and matches each key by its
 * position in options. It parses each value with one of four child adapters looked up from the
 * Moshi instance at construction. It then copies only the keys it saw onto a freshly constructed
 * model, so absent keys keep the model's defaults. toJson writes the same nineteen keys in the
 * same order with the same child adapters, and each overridden method first offers the call to
 * PatchProxy.
 */
package com.evtanix.ifind.market.detail.news

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * The Moshi passed in is used only here to look up child adapters; every field is a val, so the
 * adapter holds no state between calls.
 */
internal class NoticeEventModelJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeEventModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    /**
     * The position of each name is the number selectName returns and that the when branches in
     * fromJson match, so inserting or reordering a name shifts every later case; for example
     * "number" is at index 10, which the intAdapter branch reads.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("append", "cate", "code", "date", "expandListModels", "guid",
            "hasExpand", "isExpand", "mobileDetail", "name", "number", "seq", "source", "summ",
            "timeTmp", "title", "uid", "url", "year")

    /**
     * One adapter serves all fifteen string keys and accepts a JSON null as null; the "append"
     * argument is a name for Moshi and does not limit it to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "append")

    /**
     * Elements are not null-checked, so a list such as [null, {...}] is read without error.
     */
    private val mutableListOfNullableSingleNoticeModelAdapter:
            JsonAdapter<MutableList<SingleNoticeModel>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            SingleNoticeModel::class.java),
            setOf(), "expandListModels")

    /**
     * Used for hasExpand and isExpand; fromJson turns a null result from it into an error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        setOf(), "hasExpand")

    /**
     * Used only for number; a JSON null there makes fromJson throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(), "number")


    /**
     * Returns the fixed label unless a supported patch supplies another string.
     */
    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            75444,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        return "GeneratedJsonAdapter(NoticeEventModel)"
    }

    /**
     * Expects the reader at the start of an object, since beginObject fails otherwise; even for {}
     * it returns a new model whose properties all keep what the no-argument constructor gives
     * them.
     */
    override fun fromJson(reader: JsonReader): NoticeEventModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader), this, changeQuickRedirect, false, 75445,
            arrayOf<Class<*>>(JsonReader::class.java), NoticeEventModel::class.java
        )
        if (proxyResult.isSupported) {
            return proxyResult.result as NoticeEventModel
        }
        reader.beginObject()
        // Each string key has a holder plus a Set flag because a null holder cannot tell an absent
        // key from a key with JSON null; the flag lets {"title":null} clear title while a missing
        // title leaves the default.
        var append: String? = null
        var appendSet = false
        var cate: String? = null
        var cateSet = false
        var code: String? = null
        var codeSet = false
        var date: String? = null
        var dateSet = false
        // The four non-null properties need no flag: their holders stay null only when the key
        // never appeared, because a JSON null for them throws inside the loop.
        var expandListModels: MutableList<SingleNoticeModel>? = null
        var guid: String? = null
        var guidSet = false
        var hasExpand: Boolean? = null
        var isExpand: Boolean? = null
        var mobileDetail: String? = null
        var mobileDetailSet = false
        var name: String? = null
        var nameSet = false
        var number: Int? = null
        var seq: String? = null
        var seqSet = false
        var source: String? = null
        var sourceSet = false
        var summ: String? = null
        var summSet = false
        var timeTmp: String? = null
        var timeTmpSet = false
        var title: String? = null
        var titleSet = false
        var uid: String? = null
        var uidSet = false
        var url: String? = null
        var urlSet = false
        var year: String? = null
        var yearSet = false
        // Keys may come in any order; a repeated key is read again and its last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value, so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    append = nullableStringAdapter.fromJson(reader)
                    appendSet = true
                }

                1 -> {
                    cate = nullableStringAdapter.fromJson(reader)
                    cateSet = true
                }

                2 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }

                3 -> {
                    date = nullableStringAdapter.fromJson(reader)
                    dateSet = true
                }

                4 -> {
                    expandListModels = mutableListOfNullableSingleNoticeModelAdapter.fromJson(reader)
                    // A JSON null for the list throws, naming both the property and the JSON key,
                    // instead of storing null into a non-null property.
                    if (expandListModels == null) {
                        throw Util.unexpectedNull("expandListModels",
                            "expandListModels", reader)
                    }
                }

                5 -> {
                    guid = nullableStringAdapter.fromJson(reader)
                    guidSet = true
                }

                6 -> {
                    hasExpand = booleanAdapter.fromJson(reader)
                    if (hasExpand == null) {
                        throw Util.unexpectedNull("hasExpand",
                            "hasExpand", reader)
                    }
                }

                7 -> {
                    isExpand = booleanAdapter.fromJson(reader)
                    if (isExpand == null) {
                        throw Util.unexpectedNull("isExpand",
                            "isExpand", reader)
                    }
                }

                8 -> {
                    mobileDetail = nullableStringAdapter.fromJson(reader)
                    mobileDetailSet = true
                }

                9 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                10 -> {
                    number = intAdapter.fromJson(reader)
                    // For {"number":null} this throws; for {"number":3} number holds 3 and is
                    // later copied over the default.
                    if (number == null) {
                        throw Util.unexpectedNull("number",
                            "number", reader)
                    }
                }

                11 -> {
                    seq = nullableStringAdapter.fromJson(reader)
                    seqSet = true
                }

                12 -> {
                    source = nullableStringAdapter.fromJson(reader)
                    sourceSet = true
                }

                13 -> {
                    summ = nullableStringAdapter.fromJson(reader)
                    summSet = true
                }

                14 -> {
                    timeTmp = nullableStringAdapter.fromJson(reader)
                    timeTmpSet = true
                }

                15 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    titleSet = true
                }

                16 -> {
                    uid = nullableStringAdapter.fromJson(reader)
                    uidSet = true
                }

                17 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }

                18 -> {
                    year = nullableStringAdapter.fromJson(reader)
                    yearSet = true
                }
            }
        }
        // The model is built only after the closing brace is consumed, so a failure partway
        // through leaves no partial model behind.
        reader.endObject()
        // Properties are assigned after construction rather than passed in, so the model's own
        // defaults survive for any key the JSON omitted.
        val result = NoticeEventModel()
        // For strings the Set flag decides: an absent key reassigns the current value, which
        // leaves it unchanged.
        result.append = if (appendSet) append else result.append
        result.cate = if (cateSet) cate else result.cate
        result.code = if (codeSet) code else result.code
        result.date = if (dateSet) date else result.date
        // Non-null properties use a null check instead, since any value actually read cannot be
        // null here.
        result.expandListModels =
            if (expandListModels != null) expandListModels else result.expandListModels
        result.guid = if (guidSet) guid else result.guid
        result.hasExpand = if (hasExpand != null) hasExpand else result.hasExpand
        result.isExpand = if (isExpand != null) isExpand else result.isExpand
        result.mobileDetail = if (mobileDetailSet) mobileDetail else result.mobileDetail
        result.name = if (nameSet) name else result.name
        result.number = if (number != null) number else result.number
        result.seq = if (seqSet) seq else result.seq
        result.source = if (sourceSet) source else result.source
        result.summ = if (summSet) summ else result.summ
        result.timeTmp = if (timeTmpSet) timeTmp else result.timeTmp
        result.title = if (titleSet) title else result.title
        result.uid = if (uidSet) uid else result.uid
        result.url = if (urlSet) url else result.url
        result.year = if (yearSet) year else result.year
        return result
    }

    /**
     * Writes all nineteen keys on every call, in the order of options, including string properties
     * whose value is null; how those nulls appear depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value_: NoticeEventModel?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 75446,
                arrayOf<Class<*>>(JsonWriter::class.java, NoticeEventModel::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // A null model is rejected here rather than written as JSON null; a nullSafe() wrapper
        // handles that case before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("append")
        nullableStringAdapter.toJson(writer, value_.append)
        writer.name("cate")
        nullableStringAdapter.toJson(writer, value_.cate)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("expandListModels")
        mutableListOfNullableSingleNoticeModelAdapter.toJson(writer, value_.expandListModels)
        writer.name("guid")
        nullableStringAdapter.toJson(writer, value_.guid)
        writer.name("hasExpand")
        booleanAdapter.toJson(writer, value_.hasExpand)
        writer.name("isExpand")
        booleanAdapter.toJson(writer, value_.isExpand)
        writer.name("mobileDetail")
        nullableStringAdapter.toJson(writer, value_.mobileDetail)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("summ")
        nullableStringAdapter.toJson(writer, value_.summ)
        writer.name("timeTmp")
        nullableStringAdapter.toJson(writer, value_.timeTmp)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("uid")
        nullableStringAdapter.toJson(writer, value_.uid)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("year")
        nullableStringAdapter.toJson(writer, value_.year)
        writer.endObject()
    }
}
