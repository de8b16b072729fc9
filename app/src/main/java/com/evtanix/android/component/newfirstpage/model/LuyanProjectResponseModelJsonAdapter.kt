/*
 * Converts between JSON objects and LuyanProjectResponseModel with Moshi. The constructor gets one
 * adapter per value type from the Moshi instance, and errmsg, shareurl and totalNum share the
 * string adapter. fromJson matches each key against the options table, keeps its value in a local
 * and records that the key appeared. It then copies only the seen values onto a newly constructed
 * model, while toJson writes the five keys back in a fixed order.
 */
package com.evtanix.android.component.newfirstpage.model

import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class LuyanProjectResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<LuyanProjectResponseModel>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the 0 to 4
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errcode", "errmsg", "shareurl", "totalNum")
    private val dataAdapter: JsonAdapter<List<ModelDailyHot>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModelDailyHot::class.java), emptySet(), "data")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "errcode")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errmsg")

    override fun toString(): String = "GeneratedJsonAdapter(LuyanProjectResponseModel)"

    override fun fromJson(reader: JsonReader): LuyanProjectResponseModel {
                var dataVal: List<ModelDailyHot>? = null
        var errcodeVal: Int? = null
        var errmsgVal: String? = null
        var shareurlVal: String? = null
        var totalNumVal: String? = null


        var set0 = false
        var set1 = false
        var set2 = false
        var set3 = false
        var set4 = false

        reader.beginObject()
        // Example: for {"errcode":0,"extra":true}, selectName yields 1 for errcode and -1 for
        // extra, which is skipped, so only errcode is assigned on the result; a repeated key
        // overwrites the earlier value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    dataVal = dataAdapter.fromJson(reader)
                    set0 = true
                }
                1 -> {
                    errcodeVal = intAdapter.fromJson(reader)
                    // errcode is the only branch that rejects a JSON null, reporting it through
                    // Util.unexpectedNull; the other branches make no such check.
                    if (errcodeVal == null) {
                        throw Util.unexpectedNull("errcode", "errcode", reader)
                    }
                    set1 = true
                }
                2 -> {
                    errmsgVal = stringAdapter.fromJson(reader)
                    set2 = true
                }
                3 -> {
                    shareurlVal = stringAdapter.fromJson(reader)
                    set3 = true
                }
                4 -> {
                    totalNumVal = stringAdapter.fromJson(reader)
                    set4 = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()            
        val result = LuyanProjectResponseModel()
        // Absent keys leave the model's properties as its no-argument constructor set them,
        // instead of overwriting them with null.
        if (set0) result.data = dataVal
        if (set1 && errcodeVal != null) result.errcode = errcodeVal
        if (set2) result.errmsg = errmsgVal
        if (set3) result.shareurl = shareurlVal
        if (set4) result.totalNum = totalNumVal
        return result
    }

    override fun toJson(writer: JsonWriter, value: LuyanProjectResponseModel?) {
        // A null value fails here with a NullPointerException, so callers must wrap the adapter
        // with nullSafe() to write null.
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value!!.data)
        writer.name("errcode")
        intAdapter.toJson(writer, value.errcode)
        writer.name("errmsg")
        stringAdapter.toJson(writer, value.errmsg)
        writer.name("shareurl")
        stringAdapter.toJson(writer, value.shareurl)
        writer.name("totalNum")
        stringAdapter.toJson(writer, value.totalNum)
        writer.endObject()
    }
}
