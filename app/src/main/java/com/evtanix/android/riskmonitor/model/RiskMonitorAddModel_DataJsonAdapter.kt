/*
 * Moshi adapter for RiskMonitorAddModel.Data, mapping seq, subCode, subMsg and templateId by hand.
 * All four fields are optional and nullable. fromJson records which keys appeared and assigns
 * those values even when they are null, leaving defaults for keys that are absent. toJson writes
 * all four keys in the same fixed order every time.
 */
package com.evtanix.android.riskmonitor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * RiskMonitorAddModel.Data 的 Moshi JSON 适配器
 */
class RiskMonitorAddModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<RiskMonitorAddModel.Data>() {
    /**
     * selectName returns these positions: seq 0, subCode 1, subMsg 2, templateId 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "seq", "subCode", "subMsg", "templateId"
    )

    /**
     * This uses the boxed Integer type, so a JSON null seq is accepted as null instead of
     * throwing, unlike the code field in the outer adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "seq")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subCode")

    override fun fromJson(reader: JsonReader): RiskMonitorAddModel.Data {
        var seq: Int? = null
        var subCode: String? = null
        var subMsg: String? = null
        var templateId: String? = null
        var setSeq: Boolean = false
        var setSubCode: Boolean = false
        var setSubMsg: Boolean = false
        var setTemplateId: Boolean = false
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the table are discarded with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the last value read wins.
                0 -> {
                    seq = nullableIntAdapter.fromJson(reader)
                    setSeq = true
                }

                1 -> {
                    subCode = nullableStringAdapter.fromJson(reader)
                    setSubCode = true
                }

                2 -> {
                    subMsg = nullableStringAdapter.fromJson(reader)
                    setSubMsg = true
                }

                3 -> {
                    templateId = nullableStringAdapter.fromJson(reader)
                    setTemplateId = true
                }
            }
        }
        reader.endObject()
        return RiskMonitorAddModel.Data().apply {
            // Example: input with seq 5 and templateId null gives seq 5 and templateId null, while
            // subCode and subMsg keep the Data defaults.
            this.seq = if (setSeq) seq else this.seq
            this.subCode = if (setSubCode) subCode else this.subCode
            this.subMsg = if (setSubMsg) subMsg else this.subMsg
            this.templateId = if (setTemplateId) templateId else this.templateId
        }
    }

    override fun toJson(writer: JsonWriter, value_: RiskMonitorAddModel.Data?) {
        // Writing a null Data directly throws, so nullSafe wrapping is needed for that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let {
            writer.beginObject()
            writer.name("seq")
            nullableIntAdapter.toJson(writer, it.seq)
            writer.name("subCode")
            nullableStringAdapter.toJson(writer, it.subCode)
            writer.name("subMsg")
            nullableStringAdapter.toJson(writer, it.subMsg)
            writer.name("templateId")
            nullableStringAdapter.toJson(writer, it.templateId)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RiskMonitorAddModel.Data)"
    }

}
