/*
 * Reads and writes the radio news response envelope with Moshi: an integer code, the data list and
 * three optional strings. fromJson scans the object once, sends each recognised key to its adapter
 * and records which keys appeared. It then builds a RadioNewsResponseModel and overwrites only the
 * recorded properties. Elements of data use whatever adapter Moshi supplies for RadioNewsModel.
 * toJson writes all five keys in a fixed order.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.android.component.newfirstpage.model.RadioNewsResponseModel.RadioNewsModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class RadioNewsResponseModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<RadioNewsResponseModel>() {
    /**
     * The position of each key is what selectName returns, so this order must stay aligned with
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")
    /**
     * Requested for the primitive int type rather than a nullable Integer, matching code being the
     * one property read as non-null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Integer.TYPE, emptySet(), "code"
    )
    private val nullableListOfNullableRadioNewsModelAdapter:
            JsonAdapter<List<RadioNewsModel>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RadioNewsModel::class.java), emptySet(), "data")
    /**
     * This one string adapter serves msg, subCode and subMsg; the "msg" argument only labels it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg"
    )

    /**
     * Capacity 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for
     * "RadioNewsResponseModel" and 1 for ")".
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RadioNewsResponseModel").append(')')
    }

    override fun fromJson(reader: JsonReader): RadioNewsResponseModel {
        return reader.run {
            beginObject()
            var code: Int? = null
            var data: List<RadioNewsModel>? = null
            var msg: String? = null
            var subCode: String? = null
            var subMsg: String? = null
            var codeSet = false
            var dataSet = false
            var msgSet = false
            var subCodeSet = false
            var subMsgSet = false

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        code = intAdapter.fromJson(reader)
                        codeSet = true
                        // A JSON null for code is rejected with an exception naming the "code"
                        // property instead of being stored.
                        if (code == null) {
                            throw Util.unexpectedNull("code", "code", reader)
                        }
                    }
                    1 -> {
                        data = nullableListOfNullableRadioNewsModelAdapter.fromJson(reader)
                        dataSet = true
                    }
                    2 -> {
                        msg = nullableStringAdapter.fromJson(reader)
                        msgSet = true
                    }
                    3 -> {
                        subCode = nullableStringAdapter.fromJson(reader)
                        subCodeSet = true
                    }
                    4 -> {
                        subMsg = nullableStringAdapter.fromJson(reader)
                        subMsgSet = true
                    }
                    -1 -> {
                        // Unknown keys are skipped along with their entire value.
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            RadioNewsResponseModel().apply {
                // The !! holds because reaching this point with codeSet true means the null check
                // above passed. If the key is missing entirely, the constructor default is kept,
                // so a missing code is accepted while a null one is not.
                this.code = if (codeSet) code!! else this.code
                this.data = if (dataSet) data else this.data
                this.msg = if (msgSet) msg else this.msg
                this.subCode = if (subCodeSet) subCode else this.subCode
                this.subMsg = if (subMsgSet) subMsg else this.subMsg
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: RadioNewsResponseModel?) {
        // A null response throws here, and the !! uses below rely on it.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.run {
            beginObject()
            name("code")
            // code is written as a plain number; null data, msg, subCode or subMsg go through
            // their adapters, and the writer's serializeNulls setting decides whether they appear.
            intAdapter.toJson(writer, value_!!.code)
            name("data")
            nullableListOfNullableRadioNewsModelAdapter.toJson(writer, value_!!.data)
            name("msg")
            nullableStringAdapter.toJson(writer, value_!!.msg)
            name("subCode")
            nullableStringAdapter.toJson(writer, value_!!.subCode)
            name("subMsg")
            nullableStringAdapter.toJson(writer, value_!!.subMsg)
            endObject()
        }
    }
}
