/*
 * Converts IFinDAccountAuthBaseResponseModel to and from JSON with Moshi, routing errmsg and errno
 * through one nullable String adapter. It builds only the base class, so reading through it never
 * yields a subclass; GetSuggestOrgResponseModelJsonAdapter reads the same two keys itself. Each
 * method defers to PatchProxy first whenever that result reports isSupported.
 */
package com.evtanix.android.component.accountauth.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IFinDAccountAuthBaseResponseModelJsonAdapter(moshi: Moshi):
    JsonAdapter<IFinDAccountAuthBaseResponseModel>() {
    /**
     * Index 0 is errmsg and index 1 is errno, and the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errmsg", "errno")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errmsg")



    override fun toString(): String{

        var _changeQuickRedirect = changeQuickRedirect
        // A supported PatchProxy result replaces the text built below.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
            _changeQuickRedirect, false, 19336, arrayOf<Class<*>>(),
            String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "GeneratedJsonAdapter(" +
                IFinDAccountAuthBaseResponseModel::class.java.simpleName +
                ')'
    }

    override fun fromJson(reader: JsonReader): IFinDAccountAuthBaseResponseModel {


        var _changeQuickRedirect = changeQuickRedirect
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, _changeQuickRedirect, false, 19337, arrayOf<Class<*>>(
                JsonReader::class.java), IFinDAccountAuthBaseResponseModel::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as IFinDAccountAuthBaseResponseModel
        }

        reader.beginObject()
        var errmsg: String? = null
        // errmsgs and errnos tell a key sent as null apart from a missing key, since both cases
        // leave the local null.
        var errmsgs = false
        var errno: String? = null
        var errnos = false

        while (reader.hasNext()) {
            // -1 covers any other key, which is skipped along with its value; a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    errmsg = nullableStringAdapter.fromJson(reader)
                    errmsgs=true
                }
                1 -> {
                    errno = nullableStringAdapter.fromJson(reader)
                    errnos=true
                }
            }
        }
        reader.endObject()
        // For {"errmsg":null,"errno":"1"} both flags are set, giving errmsg null and errno "1";
        // for {} both fields keep the constructor's null.
        var _result = IFinDAccountAuthBaseResponseModel()
        _result.errmsg = if (errmsgs) errmsg else _result.errmsg
        _result.errno = if (errnos) errno else _result.errno
        return _result

    }


    override fun toJson(writer: JsonWriter, value_: IFinDAccountAuthBaseResponseModel?) {


        var _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, _changeQuickRedirect, false, 19338, arrayOf<Class<*>>(
                JsonWriter::class.java, IFinDAccountAuthBaseResponseModel::class.java), Void.TYPE).isSupported) {
            return
        }


        if ((value_ == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes errmsg and then errno for every non-null model, and null values are kept or
        // dropped according to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("errmsg")
        nullableStringAdapter.toJson(writer, value_.errmsg)
        writer.name("errno")
        nullableStringAdapter.toJson(writer, value_.errno)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
