/*
 * Reads and writes WechatNewsResponseModel for Moshi. fromJson walks the object's keys and matches
 * them against options. It hands each value to a list or string adapter taken from the Moshi
 * instance at construction, then copies only the keys it actually saw onto a fresh model. toJson
 * writes the three keys in a fixed order. Every public method first calls PatchProxy.proxy with
 * changeQuickRedirect, and when that result reports isSupported, the result is returned instead of
 * running the body.
 */
package com.evtanix.ifind.researchreport.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WechatNewsResponseModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<WechatNewsResponseModel>() {
    companion object {
            @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null;
    }
    /**
     * Index order here must match the when branches in fromJson: 0 is data, 1 is errno and 2 is
     * error.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

    /**
     * Built once from a List<DataBean> parameterized type, so each list element is decoded by the
     * adapter Moshi supplies for DataBean.
     */
    private val nullableListOfDataBeanAdapter:
            JsonAdapter<List<WechatNewsResponseModel.DataBean>?> =
            moshi.adapter(
                    Types.newParameterizedType(List::class.java, WechatNewsResponseModel.DataBean::class.java),
                    emptySet(), "data")

    /**
     * Shared by errno and error; the "errno" argument is only the field name Moshi reports in its
     * error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "errno")

    override fun toString(): String {
        val patchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 83903, arrayOf(), String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Capacity 45 is the 21 characters of "GeneratedJsonAdapter(", plus 23 for the type name,
        // plus 1 for the closing parenthesis.
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("WechatNewsResponseModel").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): WechatNewsResponseModel {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(reader), this, changeQuickRedirect, false, 83904, arrayOf(JsonReader::class.java), WechatNewsResponseModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as WechatNewsResponseModel
        }
        reader.beginObject()
        var data: List<WechatNewsResponseModel.DataBean>? = null
        var errno: String? = null
        var error: String? = null
        // The Set flags separate an absent key from an explicit null. {"errno":null} sets errnoSet
        // and stores null, while {} leaves errnoSet false, so the model's own default survives.
        var dataSet = false
        var errnoSet = false
        var errorSet = false
        // If a key repeats, the last value read wins, because the loop reassigns on each match.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its whole value, nested or not, so
                    // extra fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = nullableListOfDataBeanAdapter.fromJson(reader)
                    dataSet = true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errnoSet = true
                }
                2 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    errorSet = true
                }
            }
        }
        reader.endObject()
        val result = WechatNewsResponseModel()
        result.data = if (dataSet) data else result.data
        result.errno = if (errnoSet) errno else result.errno
        result.error = if (errorSet) error else result.error
        return result
    }

    override fun toJson(writer: JsonWriter, value_: WechatNewsResponseModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 83905, arrayOf(JsonWriter::class.java, WechatNewsResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }
        if (value_ == null) {
            // A nullSafe() wrapper would write a JSON null before this point is reached.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableListOfDataBeanAdapter.toJson(writer, value_.data)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
