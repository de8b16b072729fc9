/*
 * Reads and writes one organization entry of GetSuggestOrgResponseModel with Moshi, sending both
 * orgid and orgname through a single nullable String adapter. Every method first consults
 * PatchProxy through the shared changeQuickRedirect and returns that result when isSupported is
 * true. Absent keys keep the constructor's null, and writing emits orgid before orgname.
 */
package com.evtanix.android.component.accountauth.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetSuggestOrgResponseModel_ItemJsonAdapter(moshi: Moshi): JsonAdapter<GetSuggestOrgResponseModel.Item>()  {
     /**
      * selectName returns 0 for orgid and 1 for orgname, and the when branches below test exactly
      * these indices.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("orgid","orgname")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "orgid")

    override fun toString(): String{
        var _changeQuickRedirect = changeQuickRedirect
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this,
            _changeQuickRedirect, false, 19333, arrayOf<Class<*>>(),
            String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // Unlike the parent adapter, this text spells the class name out literally, so renaming
        // Item leaves it unchanged.
        return "GeneratedJsonAdapter(" +
                "GetSuggestOrgResponseModel.Item" +
                ')'
    }

    override fun fromJson(reader: JsonReader): GetSuggestOrgResponseModel.Item{
        var _changeQuickRedirect = changeQuickRedirect
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(reader), this, _changeQuickRedirect, false, 19334, arrayOf<Class<*>>(
                JsonReader::class.java), GetSuggestOrgResponseModel.Item::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as GetSuggestOrgResponseModel.Item
        }


        reader.beginObject()
        var orgid: String? = null
        // orgidss and orgnamesss mark that a key was seen, so an explicit JSON null is still
        // assigned while a missing key is not.
        var orgidss = false
        var orgname: String? = null
        var orgnamesss = false

        while (reader.hasNext()) {
            // Unrecognized keys yield -1 and are skipped, name and value; if orgid appears twice,
            // the second value replaces the first.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orgid = nullableStringAdapter.fromJson(reader)
                    orgidss=true
                }
                1 -> {
                    orgname = nullableStringAdapter.fromJson(reader)
                    orgnamesss=true
                }
            }
        }
        reader.endObject()
        // Starts from a fresh Item and copies only the seen fields: {"orgname":"A"} gives orgid
        // null and orgname "A", and {} leaves both null.
        var _result = GetSuggestOrgResponseModel.Item()
        _result.orgid = if (orgidss) orgid else _result.orgid
        _result.orgname = if (orgnamesss) orgname else _result.orgname
        return _result
    }


    override fun toJson(writer: JsonWriter, value_: GetSuggestOrgResponseModel.Item?){

        var _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, _changeQuickRedirect, false, 19335, arrayOf<Class<*>>(
                JsonWriter::class.java, GetSuggestOrgResponseModel.Item::class.java), Void.TYPE).isSupported) {
            return
        }



        if ((value_ == null)) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both names are written for every non-null Item, and null values follow the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("orgid")
        nullableStringAdapter.toJson(writer, value_.orgid)
        writer.name("orgname")
        nullableStringAdapter.toJson(writer, value_.orgname)
        writer.endObject()
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
