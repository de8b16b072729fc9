/*
 * Converts Level1QuoteHistoryResponseModel to and from JSON for Moshi. Reading walks the object
 * once, matches each key against a fixed option list, hands the value to an adapter Moshi supplied
 * at construction and records which keys appeared. Only the keys that appeared are copied onto a
 * freshly built model, so absent keys keep the model's own defaults. Writing emits the five
 * envelope keys in a fixed order. Each overridden method first asks PatchProxy whether a redirect
 * handles it, and if so returns the dispatched result without running its own body.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

@Suppress("unused")
class Level1QuoteHistoryResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<Level1QuoteHistoryResponseModel>() {
    override fun toString(): String {
        if (PatchProxy.isSupport(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                71221,
                arrayOfNulls<Class<*>>(0),
                String::class.java
            )
        ) {
            // When a redirect claims the method, its result is cast to String and returned, and
            // the builder below is skipped.
            return PatchProxy.accessDispatch(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                71221,
                arrayOfNulls<Class<*>>(0),
                String::class.java
            ) as String
        }
        // The capacity is exactly the appended text: 21 + 31 + 1 = 53 characters.
        val builder: StringBuilder = StringBuilder(53)
        builder.append("GeneratedJsonAdapter(").append("Level1QuoteHistoryResponseModel").append(')')
        return builder.toString()
    }

    /**
     * A name's position here is its branch number in fromJson's when, so reordering these names
     * without renumbering the branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java, emptySet(), "code"
    )

    private val nullableDataAdapter: JsonAdapter<Level1QuoteHistoryResponseModel.Data?> =
        moshi.adapter<Level1QuoteHistoryResponseModel.Data?>(
            Level1QuoteHistoryResponseModel.Data::class.java, emptySet(), "data"
        )

    /**
     * One string adapter serves msg, subCode and subMsg, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "msg")

    override fun fromJson(reader: JsonReader): Level1QuoteHistoryResponseModel {
        if (PatchProxy.isSupport(
                arrayOf(reader), this, changeQuickRedirect, false, 71222,
                arrayOf(JsonReader::class.java), Level1QuoteHistoryResponseModel::class.java
            )
        ) {
            return PatchProxy.accessDispatch(
                arrayOf(reader), this, changeQuickRedirect, false, 71222,
                arrayOf(JsonReader::class.java), Level1QuoteHistoryResponseModel::class.java
            ) as Level1QuoteHistoryResponseModel
        }
        // Each mutable_ flag starts true and turns false once its key is read, so presence is
        // tracked apart from value and an explicit JSON null can be told from a missing key.
        var code: Int = 0
        var mutable_code: Boolean = true

        var data: Level1QuoteHistoryResponseModel.Data? = null
        var mutable_data: Boolean = true

        var msg: String? = null
        var mutable_msg: Boolean = true

        var subCode: String? = null
        var mutable_subCode: Boolean = true

        var subMsg: String? = null
        var mutable_subMsg: Boolean = true

        reader.beginObject()
        // A key repeated in the JSON is read again, and the later value wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields in the payload do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for code throws the exception built by Util.unexpectedNull,
                    // while an absent code key leaves the model's default untouched.
                    code = this.intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    mutable_code = false
                }
                1 -> {
                    // Unlike code, a null data is accepted and still marks the key as seen, so it
                    // overwrites the model's default.
                    data = this.nullableDataAdapter.fromJson(reader)
                    mutable_data = false
                }
                2 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    mutable_msg = false
                }
                3 -> {
                    subCode = this.nullableStringAdapter.fromJson(reader)
                    mutable_subCode = false
                }
                4 -> {
                    subMsg = this.nullableStringAdapter.fromJson(reader)
                    mutable_subMsg = false
                }
            }
        }
        reader.endObject()
        val result = Level1QuoteHistoryResponseModel()

        // Example: for {"msg":"ok"} only mutable_msg is false, so msg becomes ok while code, data,
        // subCode and subMsg keep the values the new model was constructed with.
        result.code = if (mutable_code) result.code else code

        result.data = if (mutable_data) result.data else data

        result.msg = if (mutable_msg) result.msg else msg

        result.subCode = if (mutable_subCode) result.subCode else subCode

        result.subMsg = if (mutable_subMsg) result.subMsg else subMsg

        return result
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Level1QuoteHistoryResponseModel?) {
        if (PatchProxy.isSupport(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                71223,
                arrayOf(JsonWriter::class.java, Level1QuoteHistoryResponseModel::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatchVoid(
                arrayOf(writer, value_),
                this,
                changeQuickRedirect,
                false,
                71223,
                arrayOf(JsonWriter::class.java, Level1QuoteHistoryResponseModel::class.java),
                Void.TYPE
            )
            // The redirect did the writing, so returning here stops the default body from writing
            // a second object.
            return
        }
        // A null model is rejected rather than written as JSON null; writing one requires the
        // nullSafe wrapper that the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five names are written in this order on every call, whichever keys the input
        // originally had.
        writer.beginObject()
        writer.name("code")
        this.intAdapter.toJson(writer, value_.code)
        writer.name("data")
        this.nullableDataAdapter.toJson(writer, value_.data)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("subCode")
        this.nullableStringAdapter.toJson(writer, value_.subCode)
        writer.name("subMsg")
        this.nullableStringAdapter.toJson(writer, value_.subMsg)
        writer.endObject()
    }

    companion object {
        /**
         * Redirect handed to PatchProxy by all three overridden methods; since it lives in the
         * companion, one assignment affects every adapter instance.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
