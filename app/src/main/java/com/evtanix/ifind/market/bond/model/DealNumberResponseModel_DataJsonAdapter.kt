/*
 * Converts DealNumberResponseModel.Data, the type of the response's "data" field, to and from JSON
 * with Moshi: fromJson gathers six keys into value-and-flag locals and applies only those present
 * to a new Data, and toJson writes all six back in a fixed order. Five fields are strings sharing
 * one adapter. The "data" list goes through an ArrayList adapter whose elements Moshi reads with
 * its DealNumberResponseModel.ItemData adapter. As in the other adapters, every method first
 * checks PatchProxy and returns the patched result when it is supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.ArrayList

/**
 * Controls [DealNumberResponseModel.Data] JSON serialization and deserialization.
 */
class DealNumberResponseModel_DataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DealNumberResponseModel.Data>() {

    /**
     * JSON 中的字段名
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("averagePrice", "data", "highestPrice",
                    "lowestPrice", "sumPrice", "total")

    /**
     * 各字段类型对应的 JsonAdapter
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "averagePrice")
    /**
     * Built with Types.newParameterizedType so Moshi sees ArrayList<ItemData> with its element
     * type kept, and each array entry is read with the ItemData adapter.
     */
    private val nullableArrayListOfNullableItemDataAdapter: JsonAdapter<ArrayList<DealNumberResponseModel.ItemData>?> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DealNumberResponseModel.ItemData::class.java), emptySet(), "data")

    /**
     * Returns GeneratedJsonAdapter(DealNumberResponseModel.Data) unless the patch hook supplies a
     * supported result.
     */
    override fun toString(): String {
        val patchRet = PatchProxy.proxy(
                arrayOf<Any?>() /*args*/,
                this /*_this*/,
                DealNumberResponseModel_DataJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                71167 /*methodId*/,
                arrayOf<Class<*>>() /*argClses*/,
                String::class.java /*retCls*/
        )
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        return "GeneratedJsonAdapter(" + "DealNumberResponseModel.Data" + ')'
    }

    override fun fromJson(
            reader: JsonReader
    ): DealNumberResponseModel.Data {
        val patchRet = PatchProxy.proxy(
                arrayOf(
                        reader
                ) /*args*/,
                this /*_this*/,
                DealNumberResponseModel_DataJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                        71168 /*methodId*/,
                arrayOf<Class<*>>(
                        JsonReader::class.java
                ) /*argClses*/,
                DealNumberResponseModel.Data::class.java /*retCls*/
        )
        if (patchRet.isSupported) {
            return patchRet.result as DealNumberResponseModel.Data
        }

        // 初始化存储器
        var averagePrice_0: String? = null
        // The _1 flags separate an absent key from an explicit null: {"total":null} sets total to
        // null even if Data() gave it a value, while a body without "total" keeps that value. No
        // field here is required, so no null check throws.
        var averagePrice_1: Boolean = false
        var data_0: ArrayList<DealNumberResponseModel.ItemData>? = null
        var data_1: Boolean = false
        var highestPrice_0: String? = null
        var highestPrice_1: Boolean = false
        var lowestPrice_0: String? = null
        var lowestPrice_1: Boolean = false
        var sumPrice_0: String? = null
        var sumPrice_1: Boolean = false
        var total_0: String? = null
        var total_1: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            /**
             * 在解析的时候选定我们要的参数
             */
            when (reader.selectName(options)) {
                // 如果失败，那么就跳过
                -1 -> {
                    // Any key not listed in options is skipped together with its value, which
                    // keeps the reader aligned for the next selectName.
                    reader.skipName()
                    reader.skipValue()
                }
                // The branch index equals the key's position in options, for example 5 is "total";
                // each branch overwrites its local, so among duplicate keys the last one wins.
                0 -> {
                    averagePrice_0 =
                            nullableStringAdapter.fromJson(reader)
                    averagePrice_1 = true
                }
                1 -> {
                    // A JSON null yields a null list with the flag still set; an empty array
                    // yields an empty ArrayList, not the default.
                    data_0 =
                            nullableArrayListOfNullableItemDataAdapter.fromJson(reader)
                    data_1 = true
                }
                2 -> {
                    highestPrice_0 =
                            nullableStringAdapter.fromJson(reader)
                    highestPrice_1 = true
                }
                3 -> {
                    lowestPrice_0 =
                            nullableStringAdapter.fromJson(reader)
                    lowestPrice_1 = true
                }
                4 -> {
                    sumPrice_0 =
                            nullableStringAdapter.fromJson(reader)
                    sumPrice_1 = true
                }
                5 -> {
                    total_0 =
                            nullableStringAdapter.fromJson(reader)
                    total_1 = true
                }
            }
        }
        // endObject runs only after hasNext is false, that is, after every key was either read or
        // skipped.
        reader.endObject()

        // 创建对象，只覆盖 JSON 中出现的字段
        val result = DealNumberResponseModel.Data()
        // Fields start from Data()'s defaults and are replaced only where the flag is set; for
        // example, {"averagePrice":"1.5"} changes averagePrice alone.
        result.averagePrice = if (averagePrice_1) averagePrice_0 else result.averagePrice
        result.data = if (data_1) data_0 else result.data
        result.highestPrice = if (highestPrice_1) highestPrice_0 else result.highestPrice
        result.lowestPrice = if (lowestPrice_1) lowestPrice_0 else result.lowestPrice
        result.sumPrice = if (sumPrice_1) sumPrice_0 else result.sumPrice
        result.total = if (total_1) total_0 else result.total
        return result
    }



    /**
     * Response序列化的地方
     */
    override fun toJson(
            writer: JsonWriter,
            value_: DealNumberResponseModel.Data?
    ) {
        val patchRet = PatchProxy.proxy(
                arrayOf(
                        writer,
                        value_
                ) /*args*/,
                this /*_this*/,
                DealNumberResponseModel_DataJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                        71169 /*methodId*/,
                arrayOf<Class<*>>(
                        JsonWriter::class.java,
                        DealNumberResponseModel.Data::class.java
                ) /*argClses*/,
                Void.TYPE /*retCls*/
        )
        if (patchRet.isSupported) {
            return
        }

        // Null Data is refused with a NullPointerException; nullSafe() must wrap this adapter
        // wherever null has to be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in options order, including those whose value is null, through the same
        // adapters used for reading.
        writer.beginObject()

        writer.name("averagePrice")
        nullableStringAdapter.toJson(writer, value_.averagePrice)

        writer.name("data")
        nullableArrayListOfNullableItemDataAdapter.toJson(writer, value_.data)

        writer.name("highestPrice")
        nullableStringAdapter.toJson(writer, value_.highestPrice)

        writer.name("lowestPrice")
        nullableStringAdapter.toJson(writer, value_.lowestPrice)

        writer.name("sumPrice")
        nullableStringAdapter.toJson(writer, value_.sumPrice)

        writer.name("total")
        nullableStringAdapter.toJson(writer, value_.total)

        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
