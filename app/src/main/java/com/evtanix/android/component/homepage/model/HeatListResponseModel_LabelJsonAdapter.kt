/*
 * Reads and writes HeatListResponseModel.Label as JSON using Moshi. fromJson scans one object,
 * maps each key through options to a branch, decodes it with a String, Boolean or Double delegate,
 * and then overlays only the keys it saw onto a new Label so the rest keep their defaults.
 * isCompany, isConcept and score must be non-null when present, while the twelve String fields
 * accept null. toJson emits all fifteen keys in options order. Each overridden method first calls
 * PatchProxy with changeQuickRedirect and returns its supported result instead.
 */
package com.evtanix.android.component.homepage.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeatListResponseModel_LabelJsonAdapter(moshi: Moshi) :
    JsonAdapter<HeatListResponseModel.Label>() {
    /**
     * The index in this list is the branch number in fromJson: "score" at 11 goes to the score
     * branch. Adding a key means appending it here or renumbering every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "hqCode",
        "idPath",
        "isCompany",
        "isConcept",
        "key",
        "market",
        "name",
        "namePath",
        "orgId",
        "reqId",
        "score",
        "seq",
        "type",
        "url"
    )

    /**
     * One shared delegate for all twelve String fields. "code" is only the field name given to
     * Moshi for this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Serves both isCompany and isConcept.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isCompany")

    /**
     * score is read as a primitive double, so a JSON integer such as 3 is stored as 3.0.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "score")

    override fun toString(): String {
        // When PatchProxy reports the call as supported, its result is returned and the body is
        // skipped. fromJson and toJson follow the same pattern.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 25366,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "GeneratedJsonAdapter(" + "HeatListResponseModel.Label" + ')'.toString()
    }

    override fun fromJson(reader: JsonReader): HeatListResponseModel.Label {

        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 25367,
            arrayOf<Class<*>>(JsonReader::class.java), HeatListResponseModel.Label::class.java)
        if (result.isSupported) {
            return result.result as HeatListResponseModel.Label
        }
        // The reader must be at the start of a JSON object. endObject below consumes its closing
        // brace.
        reader.beginObject()
        // The Set flags separate a key sent as JSON null, which stores null, from a missing key,
        // which keeps the constructor default.
        var code: String? = null
        var codeSet = false
        var hqCode: String? = null
        var hqCodeSet = false
        var idPath: String? = null
        var idPathSet = false
        // isCompany, isConcept and score carry no flag. Null here means the key never appeared,
        // since a present key can only leave a non-null value.
        var isCompany: Boolean? = null
        var isConcept: Boolean? = null
        var key: String? = null
        var keySet = false
        var market: String? = null
        var marketSet = false
        var name: String? = null
        var nameSet = false
        var namePath: String? = null
        var namePathSet = false
        var orgId: String? = null
        var orgIdSet = false
        var reqId: String? = null
        var reqIdSet = false
        var score: Double? = null
        var seq: String? = null
        var seqSet = false
        var type: String? = null
        var typeSet = false
        var url: String? = null
        var urlSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown key: its name and its entire value are skipped so the next
                    // selectName starts at a fresh key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = this.nullableStringAdapter.fromJson(reader)
                    codeSet = true
                }

                1 -> {
                    hqCode = this.nullableStringAdapter.fromJson(reader)
                    hqCodeSet = true
                }

                2 -> {
                    idPath = this.nullableStringAdapter.fromJson(reader)
                    idPathSet = true
                }

                3 -> {
                    isCompany = this.booleanAdapter.fromJson(reader)
                    // A null isCompany stops the read with an exception naming the field and JSON
                    // path. isConcept below does the same.
                    if (isCompany == null) {
                        throw Util.unexpectedNull("isCompany", "isCompany", reader)
                    }
                }

                4 -> {
                    isConcept = this.booleanAdapter.fromJson(reader)
                    if (isConcept == null) {
                        throw Util.unexpectedNull("isConcept", "isConcept", reader)
                    }
                }

                5 -> {
                    key = this.nullableStringAdapter.fromJson(reader)
                    keySet = true
                }

                6 -> {
                    market = this.nullableStringAdapter.fromJson(reader)
                    marketSet = true
                }

                7 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }

                8 -> {
                    namePath = this.nullableStringAdapter.fromJson(reader)
                    namePathSet = true
                }

                9 -> {
                    orgId = this.nullableStringAdapter.fromJson(reader)
                    orgIdSet = true
                }

                10 -> {
                    reqId = this.nullableStringAdapter.fromJson(reader)
                    reqIdSet = true
                }

                // Same non-null rule, written with the elvis operator: a null score aborts the
                // whole Label read.
                11 -> score = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "score",
                    "score",
                    reader
                )

                12 -> {
                    seq = this.nullableStringAdapter.fromJson(reader)
                    seqSet = true
                }

                13 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }

                14 -> {
                    url = this.nullableStringAdapter.fromJson(reader)
                    urlSet = true
                }
            }
        }
        reader.endObject()
        // Fresh Label from the no-arg constructor. Example: for {"name":"A"} only name is
        // overwritten, and every other property keeps its initializer value.
        val _result = HeatListResponseModel.Label()
        _result.code = if (codeSet) {
            code
        } else {
            _result.code
        }
        _result.hqCode = if (hqCodeSet) {
            hqCode
        } else {
            _result.hqCode
        }
        _result.idPath = if (idPathSet) {
            idPath
        } else {
            _result.idPath
        }
        // For the three primitive fields, the non-null check stands in for a Set flag.
        _result.isCompany = if (isCompany != null) {
            isCompany
        } else {
            _result.isCompany
        }
        _result.isConcept = if (isConcept != null) {
            isConcept
        } else {
            _result.isConcept
        }
        _result.key = if (keySet) {
            key
        } else {
            _result.key
        }
        _result.market = if (marketSet) {
            market
        } else {
            _result.market
        }
        _result.name = if (nameSet) {
            name
        } else {
            _result.name
        }
        _result.namePath = if (namePathSet) {
            namePath
        } else {
            _result.namePath
        }
        _result.orgId = if (orgIdSet) {
            orgId
        } else {
            _result.orgId
        }
        // Example: {"reqId":null} sets reqIdSet, so reqId becomes null even if the constructor
        // gave it a value.
        _result.reqId = if (reqIdSet) {
            reqId
        } else {
            _result.reqId
        }
        _result.score = if (score != null) {
            score
        } else {
            _result.score
        }
        _result.seq = if (seqSet) {
            seq
        } else {
            _result.seq
        }
        _result.type = if (typeSet) {
            type
        } else {
            _result.type
        }
        _result.url = if (urlSet) {
            url
        } else {
            _result.url
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: HeatListResponseModel.Label?) {
        if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 25368,
                arrayOf<Class<*>>(JsonWriter::class.java, HeatListResponseModel.Label::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null Label is not written. Wrapping the adapter with nullSafe() is how null gets
        // supported.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. Null String properties go to the nullable
        // delegate, while both Booleans and score go through the primitive adapters.
        writer.beginObject()
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value_.code)
        writer.name("hqCode")
        this.nullableStringAdapter.toJson(writer, value_.hqCode)
        writer.name("idPath")
        this.nullableStringAdapter.toJson(writer, value_.idPath)
        writer.name("isCompany")
        this.booleanAdapter.toJson(writer, value_.isCompany)
        writer.name("isConcept")
        this.booleanAdapter.toJson(writer, value_.isConcept)
        writer.name("key")
        this.nullableStringAdapter.toJson(writer, value_.key)
        writer.name("market")
        this.nullableStringAdapter.toJson(writer, value_.market)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("namePath")
        this.nullableStringAdapter.toJson(writer, value_.namePath)
        writer.name("orgId")
        this.nullableStringAdapter.toJson(writer, value_.orgId)
        writer.name("reqId")
        this.nullableStringAdapter.toJson(writer, value_.reqId)
        writer.name("score")
        this.doubleAdapter.toJson(writer, value_.score)
        writer.name("seq")
        this.nullableStringAdapter.toJson(writer, value_.seq)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
