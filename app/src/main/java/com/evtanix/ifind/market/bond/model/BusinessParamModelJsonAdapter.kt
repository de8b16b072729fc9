/*
 * Converts BusinessParamModel to and from JSON objects with Moshi, handing each field's value to
 * one of six adapters that the constructor gets from the given Moshi instance. fromJson matches
 * keys against the options table by index and records which keys appeared. It then copies only
 * those keys onto a newly constructed model, so absent keys keep the model's defaults. toJson
 * writes the eight keys in a fixed order. Each of the three methods first asks PatchProxy whether
 * a patch handles the call, and if so returns the patch's result instead.
 */
package com.evtanix.ifind.market.bond.model

import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.util.HashMap

/**
 * Moshi resolves every field adapter below while this object is being constructed, so a type Moshi
 * cannot adapt fails here and not in the middle of a parse.
 */
class BusinessParamModelJsonAdapter(moshi: Moshi) : JsonAdapter<BusinessParamModel>() {
    companion object {
        // Robust hot-patch hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * selectName returns each name's position in this list, and the branches in fromJson rely on
     * that order: "needSourceJudge" is 3 and "subscribeId" is 7, so inserting a name shifts every
     * branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("businessId",
        "businessType", "filterParams", "needSourceJudge", "parameters",
        "pushRefreshTimeMilliSec", "stockInfo", "subscribeId")

    /**
     * Shared by the three String fields businessId, businessType and subscribeId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "businessId")

    private val nullableHashMapOfStringMutableListOfStringAdapter:
        JsonAdapter<HashMap<String?, List<String>>?> =
        moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
            Types.newParameterizedType(MutableList::class.java, String::class.java)),
        emptySet(), "filterParams")

    /**
     * A non-nullable Boolean adapter, so fromJson rejects a JSON null for needSourceJudge instead
     * of storing it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "needSourceJudge")

    private val nullableHashMapOfStringNullableAnyAdapter:
        JsonAdapter<HashMap<String?, Any>?> =
        moshi.adapter(Types.newParameterizedType(HashMap::class.java, String::class.java,
            Any::class.java), emptySet(), "parameters")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "pushRefreshTimeMilliSec")

    private val nullableEQBasicStockInfoAdapter: JsonAdapter<EQBasicStockInfo?> =
        moshi.adapter(EQBasicStockInfo::class.java, emptySet(), "stockInfo")
    @Override
    override fun toString(): String {
        // If a patch is installed and supports this call, its string replaces the one built below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false,
                        71144, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Capacity 40 is the exact length: 21 characters for "GeneratedJsonAdapter(", 18 for
        // "BusinessParamModel" and 1 for ')'.
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("BusinessParamModel")
            .append(')').toString()
    }

    @Override
    override fun fromJson(reader: JsonReader): BusinessParamModel {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false,
                        71145, arrayOf<Class<*>>(JsonReader::class.java), BusinessParamModel::class.java)
        if (result.isSupported) {
            return result.result as BusinessParamModel
        }
        reader.beginObject()
        // Each has-flag records that its key appeared, even with a null value, so an explicit null
        // can overwrite a default while a missing key leaves it alone.
        var businessId: String? = null
        var hasbusinessId = false
        var businessType: String? = null
        var hasbusinessType = false
        var filterParams: HashMap<String?, List<String>>? = null
        var hasfilterParams = false
        // needSourceJudge has no flag, because null here can only mean the key was absent; a
        // present null throws below.
        var needSourceJudge: Boolean? = null
        var parameters: HashMap<String?, Any>? = null
        var hasparameters = false
        var pushRefreshTimeMilliSec: Long? = null
        var haspushRefreshTimeMilliSec = false
        var stockInfo: EQBasicStockInfo? = null
        var hasstockInfo = false
        var subscribeId: String? = null
        var hassubscribeId = false
        while (reader.hasNext()) {
            // A repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    businessId = nullableStringAdapter.fromJson(reader)
                    hasbusinessId = true
                }
                1 -> {
                    businessType = nullableStringAdapter.fromJson(reader)
                    hasbusinessType = true
                }
                2 -> {
                    filterParams = nullableHashMapOfStringMutableListOfStringAdapter.fromJson(reader)
                    hasfilterParams = true
                }
                3 -> {
                    needSourceJudge = booleanAdapter.fromJson(reader)
                    if (needSourceJudge == null) {
                        // Throws a JsonDataException naming the field and the reader's path, which
                        // aborts the whole parse.
                        throw Util.unexpectedNull("needSourceJudge", "needSourceJudge",reader)
                    }
                }
                4 -> {
                    parameters = nullableHashMapOfStringNullableAnyAdapter.fromJson(reader)
                    hasparameters = true
                }
                5 -> {
                    pushRefreshTimeMilliSec = nullableLongAdapter.fromJson(reader)
                    haspushRefreshTimeMilliSec = true
                }
                6 -> {
                    stockInfo = nullableEQBasicStockInfoAdapter.fromJson(reader)
                    hasstockInfo = true
                }
                7 -> {
                    subscribeId = nullableStringAdapter.fromJson(reader)
                    hassubscribeId = true
                }
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name is skipped first and
                    // then its value; unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"businessId":null,"subscribeId":"s1"} gives businessId null and subscribeId
        // "s1", while the other six fields keep what the no-arg constructor set.
        return BusinessParamModel().apply {
            this.businessId = if (hasbusinessId) businessId else this.businessId
            this.businessType = if (hasbusinessType) businessType else this.businessType
            this.filterParams = if (hasfilterParams) filterParams else this.filterParams
            this.needSourceJudge = needSourceJudge ?: this.needSourceJudge
            this.parameters = if (hasparameters) parameters else this.parameters
            this.pushRefreshTimeMilliSec = if (haspushRefreshTimeMilliSec) pushRefreshTimeMilliSec else this.pushRefreshTimeMilliSec
            this.stockInfo = if (hasstockInfo) stockInfo else this.stockInfo
            this.subscribeId = if (hassubscribeId) subscribeId else this.subscribeId
        }
    }

    @Override
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BusinessParamModel?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false,
                        71146, arrayOf<Class<*>>(JsonWriter::class.java, BusinessParamModel::class.java),
                        Void.TYPE).isSupported
        ) {
            return
        }
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written every time, in the options order. A null value goes through
        // writer.nullValue(), and Moshi's writer drops that name unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("businessId")
        nullableStringAdapter.toJson(writer, value_.businessId)
        writer.name("businessType")
        nullableStringAdapter.toJson(writer, value_.businessType)
        writer.name("filterParams")
        nullableHashMapOfStringMutableListOfStringAdapter.toJson(writer, value_.filterParams)
        writer.name("needSourceJudge")
        booleanAdapter.toJson(writer, value_.needSourceJudge)
        writer.name("parameters")
        nullableHashMapOfStringNullableAnyAdapter.toJson(writer, value_.parameters)
        writer.name("pushRefreshTimeMilliSec")
        nullableLongAdapter.toJson(writer, value_.pushRefreshTimeMilliSec)
        writer.name("stockInfo")
        nullableEQBasicStockInfoAdapter.toJson(writer, value_.stockInfo)
        writer.name("subscribeId")
        nullableStringAdapter.toJson(writer, value_.subscribeId)
        writer.endObject()
    }
}
