/*
 * Converts MyRiskMonitorSettingModel.SettingData to and from a JSON object with the keys list and
 * maxTemplateNum. The list is handled by the adapter Moshi returns for
 * List<MyRiskMonitorSettingModel.Data>. As in the other adapters, fromJson records which keys are
 * present in a mask before assigning them. Each override lets PatchProxy.proxy supply the result
 * first.
 */
package com.evtanix.android.riskmonitor.setting.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyRiskMonitorSettingModel_SettingDataJsonAdapter(moshi: Moshi) : JsonAdapter<MyRiskMonitorSettingModel.SettingData>() {

        /**
         * Index 0 is list and index 1 is maxTemplateNum, matching the when branches and the 0x1
         * and 0x2 mask bits.
         */
        private val options: JsonReader.Options = JsonReader.Options.of("list",
            "maxTemplateNum")

        /**
         * It is built with Types.newParameterizedType so that Moshi sees the element type Data,
         * which a raw List class would lose.
         */
        private val nullableListOfNullableDataAdapter: JsonAdapter<List<MyRiskMonitorSettingModel.Data>?> =
			moshi.adapter(Types.newParameterizedType(List::class.java, MyRiskMonitorSettingModel.Data::class.java), emptySet(),
                "list")

        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "maxTemplateNum")

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 43018,
            arrayOf<Class<*>>(), String::class.java)
        if(patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(MyRiskMonitorSettingModel.SettingData)"
    }

    override fun fromJson(reader: JsonReader): MyRiskMonitorSettingModel.SettingData  {
        val patchProxy = PatchProxy.proxy(arrayOf(reader), this, changeQuickRedirect, false, 43019,
            arrayOf<Class<*>>(JsonReader::class.java),
            MyRiskMonitorSettingModel.SettingData::class.java)
        if(patchProxy.isSupported) {
            return patchProxy.result as MyRiskMonitorSettingModel.SettingData
        }
        reader.beginObject()
        var var_list:List<MyRiskMonitorSettingModel.Data>? = null
        var var_maxTemplateNum:String? = null
        // For input {"maxTemplateNum":"5"}, seen0 becomes 0x2. So list keeps its default null and
        // maxTemplateNum becomes "5".
        var seen0 = 0
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {reader.skipName()
                    reader.skipValue()}
                0 -> {var_list = nullableListOfNullableDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x1}
                1 -> {var_maxTemplateNum = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x2}
            }
        }
        reader.endObject()
        val result = MyRiskMonitorSettingModel.SettingData().apply {
            // An explicit JSON null for list still overwrites the default, because only the
            // presence bit is checked.
            this.list = if((seen0 and 0x1) == 0) this.list else var_list
            this.maxTemplateNum = if((seen0 and 0x2) == 0) this.maxTemplateNum else var_maxTemplateNum
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: MyRiskMonitorSettingModel.SettingData?) {
        val patchProxy = PatchProxy.proxy(arrayOf(writer,value), this,changeQuickRedirect,
            false,43020, arrayOf<Class<*>>(JsonWriter::class.java,
            MyRiskMonitorSettingModel.SettingData::class.java), Void.TYPE)
        if(patchProxy.isSupported) {
            return
        }
        // Rejects a null SettingData; wrap the adapter with nullSafe() to allow one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfNullableDataAdapter.toJson(writer, value.list)
        writer.name("maxTemplateNum")
        nullableStringAdapter.toJson(writer, value.maxTemplateNum)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
