/*
 * Converts MyRiskMonitorSettingModel to and from JSON with Moshi, covering the five keys code,
 * data, msg, subCode and subMsg. The member adapters are taken from the Moshi instance once, at
 * construction, and reused on every call. The data value goes to whatever adapter Moshi returns
 * for SettingData. Each override first asks PatchProxy.proxy, through changeQuickRedirect, whether
 * a replacement is installed; if so, it returns that result instead of running its own body.
 */
package com.evtanix.android.riskmonitor.setting.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyRiskMonitorSettingModelJsonAdapter(moshi: Moshi) : JsonAdapter<MyRiskMonitorSettingModel>() {

    /**
     * The order sets the indices that selectName returns in fromJson: code is 0, data 1, msg 2,
     * subCode 3 and subMsg 4. Reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
        "data",
        "msg",
        "subCode",
        "subMsg")

    /**
     * This is a non-null Int adapter, so a JSON null for code ends in an exception rather than a
     * stored null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "code")

    private val nullableSettingDataAdapter: JsonAdapter<MyRiskMonitorSettingModel.SettingData?> =
            moshi.adapter(MyRiskMonitorSettingModel.SettingData::class.java, emptySet(), "data")

    /**
     * It is shared by msg, subCode and subMsg.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "msg")

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 43012,
            arrayOf<Class<*>>(), String::class.java)
        if(patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "GeneratedJsonAdapter(MyRiskMonitorSettingModel)"
    }

    override fun fromJson(reader: JsonReader): MyRiskMonitorSettingModel  {
        val patchProxy = PatchProxy.proxy(arrayOf(reader), this,changeQuickRedirect,false,43013,
            arrayOf<Class<*>>(JsonReader::class.java),MyRiskMonitorSettingModel::class.java)
        if(patchProxy.isSupported) {
            return patchProxy.result as MyRiskMonitorSettingModel
        }
        reader.beginObject()
        var var_code:Int? = null
        var var_data:MyRiskMonitorSettingModel.SettingData? = null
        var var_msg:String? = null
        var var_subCode:String? = null
        var var_subMsg:String? = null
        // This mask records which optional keys appeared: 0x2 for data, 0x4 for msg, 0x8 for
        // subCode and 0x10 for subMsg. code needs no bit, because a code that is present can never
        // be null.
        var seen0 = 0
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> var_code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> {var_data = nullableSettingDataAdapter.fromJson(reader)
                    seen0 = seen0 or 0x2
                }
                2 -> {var_msg = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x4
                }
                3 -> {var_subCode = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x8
                }
                4 -> {var_subMsg = nullableStringAdapter.fromJson(reader)
                    seen0 = seen0 or 0x10
                }
            }
        }
        reader.endObject()
        val result = MyRiskMonitorSettingModel().apply {
            // When code is absent, this.code keeps the value the constructor gave it.
            this.code = var_code ?: this.code
            // Presence decides, not nullness: {"data":null} sets data to null, while an absent
            // data key keeps the default.
            this.data = if((seen0 and 0x2) == 0) this.data else var_data
            this.msg = if((seen0 and 0x4) == 0) this.msg else var_msg
            this.subCode = if((seen0 and 0x8) == 0) this.subCode else var_subCode
            this.subMsg = if((seen0 and 0x10) == 0) this.subMsg else var_subMsg
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: MyRiskMonitorSettingModel?) {
        val patchProxy = PatchProxy.proxy(arrayOf(writer,value), this,changeQuickRedirect,
            false,43014, arrayOf<Class<*>>(JsonWriter::class.java,
            MyRiskMonitorSettingModel::class.java), Void.TYPE)
        if(patchProxy.isSupported) {
            return
        }
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names are written in a fixed order. Whether null values appear depends on the
        // writer's serializeNulls setting.
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("data")
        nullableSettingDataAdapter.toJson(writer, value.data)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("subCode")
        nullableStringAdapter.toJson(writer, value.subCode)
        writer.name("subMsg")
        nullableStringAdapter.toJson(writer, value.subMsg)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
