/*
 * Converts one RiskMonitorErrorModel.Data to and from a JSON object with the keys delSeq, seqStr,
 * subCode and subMsg. The Int and String adapters come from the Moshi instance passed in when the
 * adapter is built, and fromJson and toJson reuse them for every field. Each of the three
 * overrides first asks the patch proxy whether a replacement is installed; if one is, it returns
 * that result and skips its own body.
 */
package com.evtanix.android.riskmonitor.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RiskMonitorErrorModel_DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskMonitorErrorModel.Data>() {
    companion object {
            // Robust hot-fix redirect hook
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must keep the same order; a name not in the list gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("delSeq", "seqStr", "subCode",
            "subMsg")

    /**
     * The boxed Integer type lets a JSON null read as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(),
            "delSeq")

    /**
     * This one String adapter reads seqStr, subCode and subMsg alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(),
            "seqStr")

    override fun toString(): String {
        val result:PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 42751, arrayOfNulls(0), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return buildString(48) {
            append("GeneratedJsonAdapter(")
            append("RiskMonitorErrorModel.Data")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): RiskMonitorErrorModel.Data{
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 42752, arrayOf(
                        JsonReader::class.java), RiskMonitorErrorModel.Data::class.java)
        if (result.isSupported)
        {
            return result.result as RiskMonitorErrorModel.Data
        }
        reader.beginObject()

        var delSeq: Int? = null
        var seqStr: String? = null
        var subCode: String? = null
        var subMsg: String? = null

        // Each flag records whether its key appeared at all, so a key sent as null can be told
        // apart from a missing key.
        var delSeqSet = false
        var seqStrSet = false
        var subCodeSet = false
        var subMsgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and its whole value, nested objects
                    // included, are skipped so that reading stays lined up on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    delSeq = nullableIntAdapter.fromJson(reader)
                    delSeqSet = true
                }
                
                1 -> {
                    seqStr = nullableStringAdapter.fromJson(reader)
                    seqStrSet = true
                }
                
                2 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    subCodeSet = true
                }
                
                3 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    subMsgSet = true
                }
                
            }
        }
        reader.endObject()
        // A key that was present overwrites the default of a fresh Data, even with null, while a
        // missing key keeps that default; for {"delSeq":null} delSeq becomes null, and for {} it
        // stays whatever Data() sets.
        return RiskMonitorErrorModel.Data().apply {
            this.delSeq = if (delSeqSet) delSeq else this.delSeq
            this.seqStr = if (seqStrSet) seqStr else this.seqStr
            this.subCode = if (subCodeSet) subCode else this.subCode
            this.subMsg = if (subMsgSet) subMsg else this.subMsg
        }
    }
    
    override fun toJson(writer: JsonWriter, value_: RiskMonitorErrorModel.Data?) {
        if (PatchProxy.proxy(arrayOf(writer, value_), this, changeQuickRedirect, false, 42753, arrayOf(
                        JsonWriter::class.java,RiskMonitorErrorModel.Data::class.java), Void.TYPE).isSupported)
        {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written in a fixed order even when a value is null, and the writer's
        // serializeNulls setting then decides whether a null pair is emitted.
        writer.beginObject()
        writer.name("delSeq")
        nullableIntAdapter.toJson(writer, value_.delSeq)
        
        writer.name("seqStr")
        nullableStringAdapter.toJson(writer, value_.seqStr)
        
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value_.subCode)
        
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value_.subMsg)
        
        writer.endObject()
    }
}
