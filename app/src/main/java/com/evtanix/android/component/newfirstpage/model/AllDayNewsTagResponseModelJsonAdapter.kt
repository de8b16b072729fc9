/*
 * Converts AllDayNewsTagResponseModel between JSON and objects for Moshi. fromJson reads the
 * envelope keys code, data, msg, subCode and subMsg, passing data to a list adapter for TagBean.
 * It then overwrites, on a new model, only the properties whose keys were present. Those
 * properties come from NewBaseResponseModel, since the class body declares none. toJson writes the
 * same five keys in order. Each method first hands control to PatchProxy and returns the patch
 * result when one is supported.
 */
package com.evtanix.android.component.newfirstpage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class AllDayNewsTagResponseModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllDayNewsTagResponseModel>() {
    /**
     * This order fixes the branch numbers in fromJson; code is index 0 and is the one non-nullable
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "data",
        "msg",
        "subCode",
        "subMsg",
    )

    /**
     * Int::class.java is primitive int, so a JSON null for code fails the parse, while a missing
     * code key leaves the model's default untouched.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    /**
     * A parameterized List<TagBean> type lets Moshi pair its collection adapter with the TagBean
     * element adapter; a JSON null for data yields a null list.
     */
    private val nullableListOfTagBeanAdapter: JsonAdapter<List<AllDayNewsTagResponseModel.TagBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AllDayNewsTagResponseModel.TagBean::class.java,
            ),
            emptySet(),
            "data",
        )

    /**
     * This adapter is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                emptyArray(),
                this,
                changeQuickRedirect,
                false,
                27409,
                emptyArray<Class<*>>(),
                String::class.java,
            )

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        return "GeneratedJsonAdapter(AllDayNewsTagResponseModel)"
    }

    @Throws(IOException::class)
    override fun fromJson(
        reader: JsonReader,
    ): AllDayNewsTagResponseModel {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(
                    reader,
                ),
                this,
                changeQuickRedirect,
                false,
                27410,
                arrayOf<Class<*>>(
                    JsonReader::class.java,
                ),
                AllDayNewsTagResponseModel::class.java,
            )

        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as AllDayNewsTagResponseModel
        }
        reader.beginObject()
        // code needs no flag, because a null here can only mean the key was absent. The other
        // fields keep Set flags so that an explicit null still overwrites.
        var code: Int? = null
        var data: List<AllDayNewsTagResponseModel.TagBean>? = null
        var dataSet = 0
        var msg: String? = null
        var msgSet = 0
        var subCode: String? = null
        var subCodeSet = 0
        var subMsg: String? = null
        var subMsgSet = 0

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName has not consumed an unknown name, so skipName comes before
                    // skipValue, and the whole unrecognized entry is dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader,
                    )
                }
                1 -> {
                    data = nullableListOfTagBeanAdapter.fromJson(reader)
                    dataSet = 1
                }
                2 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = 1
                }
                3 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = 1
                }
                4 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = 1
                }
            }
        }
        reader.endObject()

        val result = AllDayNewsTagResponseModel()
        // For example, {"code":0,"data":null} sets code to 0 and data to null, while msg, subCode
        // and subMsg stay at the defaults of a new model.
        result.code = code ?: result.code
        result.data = if (dataSet == 1) data else result.data
        result.msg = if (msgSet == 1) msg else result.msg
        result.subCode = if (subCodeSet == 1) subCode else result.subCode
        result.subMsg = if (subMsgSet == 1) subMsg else result.subMsg
        return result
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: AllDayNewsTagResponseModel?,
    ) {
        val patchProxyResult: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf(
                    writer,
                    value_,
                ),
                this,
                changeQuickRedirect,
                false,
                27411,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    AllDayNewsTagResponseModel::class.java,
                ),
                Void.TYPE,
            )

        if (patchProxyResult.isSupported) {
            return
        }

        // A null model is rejected outright rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are always written; the writer's serializeNulls setting decides whether
        // null ones appear in the output.
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)

        writer.name("data")
        nullableListOfTagBeanAdapter.toJson(writer, value_.data)

        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)

        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)

        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)

        writer.endObject()
    }

    companion object {
        /**
         * PatchProxy reads this in every method here; it stays null unless a patch assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
