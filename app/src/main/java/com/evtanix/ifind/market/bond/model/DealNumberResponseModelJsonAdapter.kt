/*
 * Converts DealNumberResponseModel to and from JSON with Moshi: fromJson reads the five known keys
 * of one object into locals and then copies into a newly constructed model only the fields whose
 * keys appeared, while toJson writes all five keys back in a fixed order. The nested "data" value
 * is handed to the adapter the Moshi instance supplies for DealNumberResponseModel.Data. Every
 * overridden method first offers the call to PatchProxy with the shared changeQuickRedirect field
 * and its own method id, and runs its own body only when the returned result is not supported.
 */
package com.evtanix.ifind.market.bond.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Controls [DealNumberResponseModel] JSON serialization and deserialization.
 */
class DealNumberResponseModelJsonAdapter(
        moshi: Moshi
) : JsonAdapter<DealNumberResponseModel>() {

    /**
     * JSON 中的字段名
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    /**
     * 各字段类型对应的 JsonAdapter
     */
    private val intAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.java, emptySet(), "code")
    private val nullableDataAdapter: JsonAdapter<DealNumberResponseModel.Data?> =
            moshi.adapter(DealNumberResponseModel.Data::class.java, emptySet(), "data")
    /**
     * One String adapter serves msg, subCode and subMsg; the "msg" argument only labels Moshi's
     * error if the lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "msg")

    /**
     * Returns GeneratedJsonAdapter(DealNumberResponseModel) unless PatchProxy reports a supported
     * result, which is returned instead; fromJson and toJson open with the same check.
     */
    override fun toString(): String {
        val patchRet = PatchProxy.proxy(
                arrayOf<Any?>() /*args*/,
                this /*_this*/,
                DealNumberResponseModelJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                71164 /*methodId*/,
                arrayOf<Class<*>>() /*argClses*/,
                String::class.java /*retCls*/
        )
        if (patchRet.isSupported) {
            return patchRet.result as String
        }
        return "GeneratedJsonAdapter(" + "DealNumberResponseModel" + ')'
    }

    override fun fromJson(
            reader: JsonReader
    ): DealNumberResponseModel {
        val patchRet = PatchProxy.proxy(
                arrayOf(
                        reader
                ) /*args*/,
                this /*_this*/,
                DealNumberResponseModelJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                        71165 /*methodId*/,
                arrayOf<Class<*>>(
                        JsonReader::class.java
                ) /*argClses*/,
                DealNumberResponseModel::class.java /*retCls*/
        )
        if (patchRet.isSupported) {
            return patchRet.result as DealNumberResponseModel
        }

        // 初始化存储器
        var code_0: Int? = null
        // Each nullable field pairs a value with a presence flag, so an explicit JSON null such as
        // "msg":null still overwrites the model's default, while a missing key leaves it; code
        // needs no flag because a null there throws instead.
        var data_0: DealNumberResponseModel.Data? = null
        var data_1: Boolean = false
        var msg_0: String? = null
        var msg_1: Boolean = false
        var subCode_0: String? = null
        var subCode_1: Boolean = false
        var subMsg_0: String? = null
        var subMsg_1: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            /**
             * 在解析的时候选定我们要的参数
             */
            when (reader.selectName(options)) {
                // 如果失败，那么就跳过
                -1 -> {
                    // selectName gave -1 for a key outside options, so the name and its whole
                    // value, nested objects included, are skipped before the next key is read.
                    reader.skipName()
                    reader.skipValue()
                }

                // Branch numbers are positions in options (0 is "code" through 4 "subMsg"), so the
                // two must change together; a repeated key is read again and the later value wins.
                0 -> {
                    code_0 =
                            intAdapter.fromJson(reader)
                    // 防止出现意外的空数据
                    if (code_0 == null) {
                        // A JSON null for code aborts parsing with an exception naming the field
                        // and the reader's path.
                        val exception = Util.unexpectedNull(
                                "code",
                                "code",
                                reader
                        )
                        throw exception
                    }
                }
                1 -> {
                    data_0 =
                            nullableDataAdapter.fromJson(reader)
                    data_1 = true
                }
                2 -> {
                    msg_0 =
                            nullableStringAdapter.fromJson(reader)
                    msg_1 = true
                }
                3 -> {
                    subCode_0 =
                            nullableStringAdapter.fromJson(reader)
                    subCode_1 = true
                }
                4 -> {
                    subMsg_0 =
                            nullableStringAdapter.fromJson(reader)
                    subMsg_1 = true
                }
            }
        }
        reader.endObject()

        // 创建对象，只覆盖 JSON 中出现的字段
        val result = DealNumberResponseModel()
        // An absent code keeps the constructor's default. Example: {"msg":"ok","extra":1} yields
        // the default code, data, subCode and subMsg, msg "ok", and extra skipped.
        result.code = if (code_0 != null) code_0!! else result.code
        result.data = if (data_1) data_0 else result.data
        result.msg = if (msg_1) msg_0 else result.msg
        result.subCode = if (subCode_1) subCode_0 else result.subCode
        result.subMsg = if (subMsg_1) subMsg_0 else result.subMsg
        return result
    }



    /**
     * Response序列化的地方
     */
    override fun toJson(
            writer: JsonWriter,
            value_: DealNumberResponseModel?
    ) {
        // All five keys are written on every call, in options order; how null values appear is
        // left to the nullable adapters and the writer's settings.
        val patchRet = PatchProxy.proxy(
                arrayOf(
                        writer,
                        value_
                ) /*args*/,
                this /*_this*/,
                DealNumberResponseModelJsonAdapter.changeQuickRedirect /*sPatchProxy*/,
                false /*isStatic*/,
                71166 /*methodId*/,
                arrayOf<Class<*>>(
                        JsonWriter::class.java,
                        DealNumberResponseModel::class.java
                ) /*argClses*/,
                Void.TYPE /*retCls*/
        )
        if (patchRet.isSupported) {
            return
        }

        // A null model is refused rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("data")
        nullableDataAdapter.toJson(writer, value_.data)

        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)

        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)

        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)

        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
