/*
 * Reads and writes one MyRiskMonitorSettingModel.Data entry as a JSON object with seven keys,
 * using Moshi adapters built once from the constructor's Moshi instance. fromJson collects each
 * recognised key into a local and records which keys appeared in a bit mask. Only then does it
 * build a Data object, copying a local over the default solely for keys that were present. toJson
 * writes all seven keys in options order. Every override first offers the call to PatchProxy.proxy
 * and returns the proxied result when that result reports isSupported.
 */
package com.evtanix.android.riskmonitor.setting.model

import com.evtanix.android.riskmonitor.model.RiskMonitorSetModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyRiskMonitorSettingModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<MyRiskMonitorSettingModel.Data>() {

        /**
         * The keys are in alphabetical order, and their positions 0 to 6 are the selectName
         * results matched in fromJson; setting, for example, is 4. Changing this list means
         * renumbering both the branches and the mask bits.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("count",
            "ctime",
            "isSelfStock",
            "seq",
            "setting",
            "templateId",
            "templateName")

        /**
         * The boxed Int type makes a JSON null read as null rather than fail. This adapter is
         * shared by count and seq.
         */
        private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "count")

        /**
         * It is shared by ctime, templateId and templateName.
         */
        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "ctime")

        private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
                moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelfStock")

        /**
         * Nested setting objects are handled by whatever adapter Moshi resolves for
         * RiskMonitorSetModel.Data.
         */
        private val nullableDataAdapter: JsonAdapter<RiskMonitorSetModel.Data?> =
                moshi.adapter(RiskMonitorSetModel.Data::class.java, emptySet(), "setting")

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 43015,
            arrayOf<Class<*>>(), String::class.java)
        if(patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(MyRiskMonitorSettingModel.Data)"
    }

    override fun fromJson(reader: JsonReader): MyRiskMonitorSettingModel.Data  {
        val patchProxy = PatchProxy.proxy(arrayOf(reader), this,changeQuickRedirect,false,43016,
            arrayOf<Class<*>>(JsonReader::class.java),MyRiskMonitorSettingModel.Data::class.java)
        if(patchProxy.isSupported) {
            return patchProxy.result as MyRiskMonitorSettingModel.Data
        }
        reader.beginObject()
        var var_count:Int? = null
        var var_ctime:String? = null
        var var_isSelfStock:Boolean? = null
        var var_seq:Int? = null
        var var_setting:RiskMonitorSetModel.Data? = null
        var var_templateId:String? = null
        var var_templateName:String? = null
        // There is one bit per key: bit n is set when the key at options index n was read. For
        // example, seq (index 3) sets 0x8 and templateName (index 6) sets 0x40.
        var seen0 = 0
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {reader.skipName()
                    reader.skipValue()}
                0 -> {var_count = nullableIntAdapter.fromJson(reader)
                    seen0 = seen0 or 0x1}
                1 -> {var_ctime = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x2}
                2 -> {var_isSelfStock = nullableBooleanAdapter.fromJson(reader)
                    seen0 = seen0 or 0x4}
                3 -> {var_seq = nullableIntAdapter.fromJson(reader)
                    seen0 = seen0 or 0x8}
                4 -> {var_setting = nullableDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x10}
                5 -> {var_templateId = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x20}
                6 -> {var_templateName = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x40}
            }
        }
        reader.endObject()
        // For input {"seq":2,"count":null}, seen0 is 0x9. So seq becomes 2, count becomes null,
        // and the other five fields keep the constructor defaults.
        val result = MyRiskMonitorSettingModel.Data().apply {
            this.count = if((seen0 and 0x1) == 0) this.count else var_count
            this.ctime = if((seen0 and 0x2) == 0) this.ctime else var_ctime
            this.isSelfStock = if((seen0 and 0x4) == 0) this.isSelfStock else var_isSelfStock
            this.seq = if((seen0 and 0x8) == 0) this.seq else var_seq
            this.setting = if((seen0 and 0x10) == 0) this.setting else var_setting
            this.templateId = if((seen0 and 0x20) == 0) this.templateId else var_templateId
            this.templateName = if((seen0 and 0x40) == 0) this.templateName else var_templateName
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: MyRiskMonitorSettingModel.Data?) {
        val patchProxy = PatchProxy.proxy(arrayOf(writer,value), this,changeQuickRedirect,
            false,43017, arrayOf<Class<*>>(JsonWriter::class.java,
            MyRiskMonitorSettingModel.Data::class.java), Void.TYPE)
        if(patchProxy.isSupported) {
            return
        }
        // A null Data is rejected here; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("ctime")
        nullableStringAdapter.toJson(writer, value.ctime)
        writer.name("isSelfStock")
        nullableBooleanAdapter.toJson(writer, value.isSelfStock)
        writer.name("seq")
        nullableIntAdapter.toJson(writer, value.seq)
        writer.name("setting")
        nullableDataAdapter.toJson(writer, value.setting)
        writer.name("templateId")
        nullableStringAdapter.toJson(writer, value.templateId)
        writer.name("templateName")
        nullableStringAdapter.toJson(writer, value.templateName)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
