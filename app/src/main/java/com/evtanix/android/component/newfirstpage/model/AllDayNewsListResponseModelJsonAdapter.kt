/*
 * Reads and writes AllDayNewsListResponseModel with Moshi by hand: fromJson matches keys against a
 * fixed option list, decodes each value with a typed delegate, records which keys appeared in a
 * bitmask, then copies only those onto a fresh model, while toJson writes all six keys in a fixed
 * order. The delegates are built once from the Moshi instance at construction and shared by both
 * directions.
 */
package com.evtanix.android.component.newfirstpage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AllDayNewsListResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllDayNewsListResponseModel>() {
    /**
     * The order here fixes the indices selectName returns below and the bit positions in the
     * presence mask, so reordering it means changing both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "total",
            "code",
            "data",
            "msg",
            "subCode",
            "subMsg",
        )

    /**
     * One String delegate serves total, msg, subCode and subMsg; the last argument only names the
     * field in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "total")

    /**
     * Built for primitive int, so code is decoded as a non-null number.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "code",
        )

    private val nullableListOfNewsBeanAdapter: JsonAdapter<List<AllDayNewsListResponseModel.NewsBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AllDayNewsListResponseModel.NewsBean::class.java,
            ),
            emptySet(),
            "data",
        )

    override fun toString(): String =
        buildString(49) {
            append("GeneratedJsonAdapter(").append("AllDayNewsListResponseModel").append(')')
        }

    override fun fromJson(reader: JsonReader): AllDayNewsListResponseModel {
        var _total = null as String?
        var _code = null as Int?
        var _data = null as List<AllDayNewsListResponseModel.NewsBean>?
        var _msg = null as String?
        var _subCode = null as String?
        var _subMsg = null as String?
        // bit n is set when the field at options index n was present in the JSON
        var __introduced = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped, name and value together, so the reader stays
            // aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    _total = nullableStringAdapter.fromJson(reader)
                    __introduced = __introduced or (1 shl 0)
                }

                1 -> {
                    _code = intAdapter.fromJson(reader)
                    // code takes no presence bit because a null is rejected outright; _code stays
                    // null only when the key is absent.
                    if (_code == null) {
                        throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader,
                        )
                    }
                }

                2 -> {
                    _data = nullableListOfNewsBeanAdapter.fromJson(reader)
                    __introduced = __introduced or (1 shl 2)
                }

                3 -> {
                    _msg = nullableStringAdapter.fromJson(reader)
                    __introduced = __introduced or (1 shl 3)
                }

                4 -> {
                    _subCode = nullableStringAdapter.fromJson(reader)
                    __introduced = __introduced or (1 shl 4)
                }

                5 -> {
                    _subMsg = nullableStringAdapter.fromJson(reader)
                    __introduced = __introduced or (1 shl 5)
                }
            }
        }
        reader.endObject()
        // Starting from a default model and copying only present fields keeps the model's initial
        // values for missing keys; a key present with a JSON null still overwrites with null.
        val _result = AllDayNewsListResponseModel()
        return _result.apply {
            this.total = if ((__introduced and (1 shl 0)) != 0) _total else this.total
            this.code = if (_code == null) this.code else _code
            // Example: {"data":[],"msg":null} sets bits 2 and 3, mask 12, so data becomes an empty
            // list, msg becomes null and total keeps its default.
            this.data = if ((__introduced and (1 shl 2)) != 0) _data else this.data
            this.msg = if ((__introduced and (1 shl 3)) != 0) _msg else this.msg
            this.subCode = if ((__introduced and (1 shl 4)) != 0) _subCode else this.subCode
            this.subMsg = if ((__introduced and (1 shl 5)) != 0) _subMsg else this.subMsg
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AllDayNewsListResponseModel?,
    ) {
        // A null model is rejected rather than written; callers that may pass null need the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        nullableStringAdapter.toJson(
            writer,
            value_.total,
        )
        writer.name("code")
        intAdapter.toJson(
            writer,
            value_.code,
        )
        writer.name("data")
        nullableListOfNewsBeanAdapter.toJson(
            writer,
            value_.data,
        )
        writer.name("msg")
        nullableStringAdapter.toJson(
            writer,
            value_.msg,
        )
        writer.name("subCode")
        nullableStringAdapter.toJson(
            writer,
            value_.subCode,
        )
        writer.name("subMsg")
        nullableStringAdapter.toJson(
            writer,
            value_.subMsg,
        )
        writer.endObject()
    }
}
