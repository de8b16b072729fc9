/*
 * Converts a RiskMonitorModel response to and from JSON with the keys code, data, msg, subCode and
 * subMsg, where data is a list of Data entries read by the adapter Moshi supplies for that element
 * type. fromJson fills local variables while it scans the object and only then copies them onto a
 * new RiskMonitorModel. toJson writes all five keys in a fixed order. Each override first lets the
 * patch proxy supply the result and skips its own body when it does.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RiskMonitorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorModel>() {
    companion object {
            // Robust hot-fix redirect hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The index of each name here is what selectName returns, and it matches branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode",
            "subMsg")

    /**
     * This adapter is built for the primitive int, so unlike the nullable adapters below it cannot
     * yield null for code.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(),
            "code")

    /**
     * MutableList::class.java is java.util.List, so this asks Moshi for a List of Data.
     */
    private val nullableListOfNullableDataAdapter: JsonAdapter<List<RiskMonitorModel.Data?>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, RiskMonitorModel.Data::class.java), emptySet(),
            "data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(),
            "msg")

    override fun toString(): String {
        val result:PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 42783, arrayOfNulls(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return buildString(38) {
            append("GeneratedJsonAdapter(")
            append("RiskMonitorModel")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RiskMonitorModel{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42784, arrayOf(
                        JsonReader::class.java), RiskMonitorModel::class.java)
        if (result.isSupported)
        {
            return result.result as RiskMonitorModel
        }
        reader.beginObject()

        // code has no Set flag: null here can only mean the key never appeared, because a present
        // key either sets a number or throws.
        var code: Int? = null
        var dataSet = false
        var data: List<RiskMonitorModel.Data?>? = null
        var msg: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        var subCodeSet = false
        var subMsgSet = false
        var msgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null code ends parsing with an exception instead of clearing the field.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                
                1 -> {
                    data = nullableListOfNullableDataAdapter.fromJson(reader)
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
                
            }
        }
        reader.endObject()
        return RiskMonitorModel().apply {
            // Without a code key the default from RiskMonitorModel() stays, while {"code":0} sets
            // 0.
            this.code = code ?: this.code
            // data follows the Set-flag rule: {"data":null} clears the list to null, while a
            // missing data key keeps the default.
            this.data = if (dataSet) data else this.data
            this.msg = if (msgSet) msg else this.msg
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: RiskMonitorModel?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42785, arrayOf(
                        JsonWriter::class.java,RiskMonitorModel::class.java), Void.TYPE).isSupported)
        {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, nullable values included, so the shape of the output
        // does not depend on which fields hold values.
        writer.beginObject()
        writer.name("code")
        // code goes through the int adapter, so it is always written as a number.
        intAdapter.toJson(writer, value_.code)
        
        writer.name("data")
        nullableListOfNullableDataAdapter.toJson(writer, value_.data)
        
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        
        writer.endObject()
    }
}
