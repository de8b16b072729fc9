/*
 * Converts one DealNumberResponseModel.ItemData, an element of the Data list, to and from JSON
 * with Moshi. All fifteen keys are read as nullable strings, so a single String adapter handles
 * every one of them. fromJson walks the object once, matching each key to options by position,
 * storing a value and a presence flag, and skipping unknown keys; only then does it build
 * ItemData() and overwrite the fields that were present. toJson writes the fifteen keys in the
 * same order, and each method defers to PatchProxy first and uses its result when supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Controls [DealNumberResponseModel.ItemData] JSON serialization and deserialization.
 */
class DealNumberResponseModel_ItemDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DealNumberResponseModel.ItemData>() {

    /**
     * JSON 中的字段名
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("bondType", "bondTypeShow", "date", "dateTime",
                    "dateTimeSort", "dealId", "dealPrice", "dealStatus", "dealType", "isValid",
                    "seq", "source", "sourceName", "thsCode", "time")

    /**
     * 各字段类型对应的 JsonAdapter
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "bondType")

    /**
     * Returns GeneratedJsonAdapter(DealNumberResponseModel.ItemData) unless the patch hook
     * supplies a supported result.
     */
    override fun toString(): String {
        val patchRet = PatchProxy.proxy(
                arrayOf<Any?>() /*args*/,
                this /*_this*/,
                DealNumberResponseModel_ItemDataJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                        71170 /*methodId*/,
                arrayOf<Class<*>>() /*argClses*/,
                String::class.java /*retCls*/
        )
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        return "GeneratedJsonAdapter(" + "DealNumberResponseModel.ItemData" + ')'
    }

    /**
     * Values are kept as strings: prices, dates and flags such as isValid are not parsed here, and
     * whether a JSON number or boolean is accepted is decided by the String adapter.
     */
    override fun fromJson(
            reader: JsonReader
    ): DealNumberResponseModel.ItemData {
        val patchRet = PatchProxy.proxy(
                arrayOf(
                        reader
                ) /*args*/,
                this /*_this*/,
                DealNumberResponseModel_ItemDataJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                        71171 /*methodId*/,
                arrayOf<Class<*>>(
                        JsonReader::class.java
                ) /*argClses*/,
                DealNumberResponseModel.ItemData::class.java /*retCls*/
        )
        // A supported patch result is returned as the item directly, and none of the parsing below
        // runs.
        if (patchRet.isSupported) {
            return patchRet.result as DealNumberResponseModel.ItemData
        }

        // 初始化存储器
        var bondType_0: String? = null
        // There are fifteen value/flag pairs, one per key in options. A flag turns true once its
        // key is read, even when the value is null, so {"dealPrice":null} clears dealPrice, while
        // an object lacking that key leaves ItemData()'s default untouched.
        var bondType_1: Boolean = false
        var bondTypeShow_0: String? = null
        var bondTypeShow_1: Boolean = false
        var date_0: String? = null
        var date_1: Boolean = false
        var dateTime_0: String? = null
        var dateTime_1: Boolean = false
        var dateTimeSort_0: String? = null
        var dateTimeSort_1: Boolean = false
        var dealId_0: String? = null
        var dealId_1: Boolean = false
        var dealPrice_0: String? = null
        var dealPrice_1: Boolean = false
        var dealStatus_0: String? = null
        var dealStatus_1: Boolean = false
        var dealType_0: String? = null
        var dealType_1: Boolean = false
        var isValid_0: String? = null
        var isValid_1: Boolean = false
        var seq_0: String? = null
        var seq_1: Boolean = false
        var source_0: String? = null
        var source_1: Boolean = false
        var sourceName_0: String? = null
        var sourceName_1: Boolean = false
        var thsCode_0: String? = null
        var thsCode_1: Boolean = false
        var time_0: String? = null
        var time_1: Boolean = false

        // beginObject requires the current token to be an object; an array or string here makes
        // the reader throw before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            /**
             * 在解析的时候选定我们要的参数
             */
            when (reader.selectName(options)) {
                // 如果失败，那么就跳过
                -1 -> {
                    // Any key outside options is dropped with its full value, so extra fields do
                    // not break parsing, and they are absent from a later toJson.
                    reader.skipName()
                    reader.skipValue()
                }
                // Branch numbers mirror the options list: 0 is "bondType", 6 "dealPrice", 9
                // "isValid" and 14 "time". Inserting a name into options shifts every later index,
                // so the branches must shift with it.
                0 -> {
                    bondType_0 =
                            nullableStringAdapter.fromJson(reader)
                    bondType_1 = true
                }
                1 -> {
                    bondTypeShow_0 =
                            nullableStringAdapter.fromJson(reader)
                    bondTypeShow_1 = true
                }
                2 -> {
                    date_0 =
                            nullableStringAdapter.fromJson(reader)
                    date_1 = true
                }
                3 -> {
                    dateTime_0 =
                            nullableStringAdapter.fromJson(reader)
                    dateTime_1 = true
                }
                4 -> {
                    dateTimeSort_0 =
                            nullableStringAdapter.fromJson(reader)
                    dateTimeSort_1 = true
                }
                5 -> {
                    dealId_0 =
                            nullableStringAdapter.fromJson(reader)
                    dealId_1 = true
                }
                6 -> {
                    dealPrice_0 =
                            nullableStringAdapter.fromJson(reader)
                    dealPrice_1 = true
                }
                7 -> {
                    dealStatus_0 =
                            nullableStringAdapter.fromJson(reader)
                    dealStatus_1 = true
                }
                8 -> {
                    dealType_0 =
                            nullableStringAdapter.fromJson(reader)
                    dealType_1 = true
                }
                9 -> {
                    isValid_0 =
                            nullableStringAdapter.fromJson(reader)
                    isValid_1 = true
                }
                10 -> {
                    seq_0 =
                            nullableStringAdapter.fromJson(reader)
                    seq_1 = true
                }
                11 -> {
                    source_0 =
                            nullableStringAdapter.fromJson(reader)
                    source_1 = true
                }
                12 -> {
                    sourceName_0 =
                            nullableStringAdapter.fromJson(reader)
                    sourceName_1 = true
                }
                13 -> {
                    thsCode_0 =
                            nullableStringAdapter.fromJson(reader)
                    thsCode_1 = true
                }
                // Duplicate keys are not rejected: each occurrence rewrites time_0, so the last
                // value read is the one kept.
                14 -> {
                    time_0 =
                            nullableStringAdapter.fromJson(reader)
                    time_1 = true
                }
            }
        }
        // Reached once hasNext is false; endObject consumes the closing brace so that a caller
        // reading an array can move on to the next element.
        reader.endObject()

        // 创建对象，只覆盖 JSON 中出现的字段
        val result = DealNumberResponseModel.ItemData()
        // Fields begin as whatever ItemData() sets, and only flagged ones change. For example,
        // {"dealId":"7","seq":null} gives dealId "7", seq null, and the other thirteen fields at
        // their defaults.
        result.bondType = if (bondType_1) bondType_0 else result.bondType
        result.bondTypeShow = if (bondTypeShow_1) bondTypeShow_0 else result.bondTypeShow
        result.date = if (date_1) date_0 else result.date
        result.dateTime = if (dateTime_1) dateTime_0 else result.dateTime
        result.dateTimeSort = if (dateTimeSort_1) dateTimeSort_0 else result.dateTimeSort
        result.dealId = if (dealId_1) dealId_0 else result.dealId
        result.dealPrice = if (dealPrice_1) dealPrice_0 else result.dealPrice
        result.dealStatus = if (dealStatus_1) dealStatus_0 else result.dealStatus
        result.dealType = if (dealType_1) dealType_0 else result.dealType
        result.isValid = if (isValid_1) isValid_0 else result.isValid
        result.seq = if (seq_1) seq_0 else result.seq
        result.source = if (source_1) source_0 else result.source
        result.sourceName = if (sourceName_1) sourceName_0 else result.sourceName
        result.thsCode = if (thsCode_1) thsCode_0 else result.thsCode
        result.time = if (time_1) time_0 else result.time
        return result
    }



    /**
     * Response序列化的地方
     */
    override fun toJson(
            writer: JsonWriter,
            value_: DealNumberResponseModel.ItemData?
    ) {
        val patchRet = PatchProxy.proxy(
                arrayOf(
                        writer,
                        value_
                ) /*args*/,
                this /*_this*/,
                DealNumberResponseModel_ItemDataJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                        71172 /*methodId*/,
                arrayOf<Class<*>>(
                        JsonWriter::class.java,
                        DealNumberResponseModel.ItemData::class.java
                ) /*argClses*/,
                Void.TYPE /*retCls*/
        )
        if (patchRet.isSupported) {
            return
        }

        // A null item is refused with a NullPointerException instead of being written as null;
        // nullSafe() must wrap the adapter wherever null items have to be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the fixed order of options, each through the shared String adapter,
        // so the output order does not follow the input order, and skipped keys do not reappear.
        writer.beginObject()

        writer.name("bondType")
        nullableStringAdapter.toJson(writer, value_.bondType)

        writer.name("bondTypeShow")
        nullableStringAdapter.toJson(writer, value_.bondTypeShow)

        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)

        writer.name("dateTime")
        nullableStringAdapter.toJson(writer, value_.dateTime)

        writer.name("dateTimeSort")
        nullableStringAdapter.toJson(writer, value_.dateTimeSort)

        writer.name("dealId")
        nullableStringAdapter.toJson(writer, value_.dealId)

        writer.name("dealPrice")
        nullableStringAdapter.toJson(writer, value_.dealPrice)

        writer.name("dealStatus")
        nullableStringAdapter.toJson(writer, value_.dealStatus)

        writer.name("dealType")
        nullableStringAdapter.toJson(writer, value_.dealType)

        writer.name("isValid")
        nullableStringAdapter.toJson(writer, value_.isValid)

        writer.name("seq")
        nullableStringAdapter.toJson(writer, value_.seq)

        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)

        writer.name("sourceName")
        nullableStringAdapter.toJson(writer, value_.sourceName)

        writer.name("thsCode")
        nullableStringAdapter.toJson(writer, value_.thsCode)

        writer.name("time")
        nullableStringAdapter.toJson(writer, value_.time)

        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
