/*
 * Reads and writes the Data part of a quote detail response as a JSON object with thirteen keys:
 * one list and twelve strings. fromJson matches each key against a fixed, alphabetical options
 * table and decodes the value with one of two delegate adapters obtained from Moshi at
 * construction. It records both the value and whether the key appeared, and a new Data is built
 * only after the object closes. toJson emits the same thirteen keys in that same order. Each
 * public method can be replaced at run time through PatchProxy before its own body runs.
 */
package com.evtanix.ifind.market.bond.model.level1quote

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class Level1QuoteDetailResponseModel_DataJsonAdapter(moshi: Moshi) :
    JsonAdapter<Level1QuoteDetailResponseModel.Data>() {

    /**
     * selectName returns a key's position here, and the when in fromJson uses it as the branch
     * number: "orgName" gives 5 and "week" gives 12. Adding or reordering a key means renumbering
     * those branches, or values land in the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "dataList",
            "expiryDate",
            "id",
            "orgAbbreviation",
            "orgId",
            "orgName",
            "orgRating",
            "orgRatingDesc",
            "orgTypeCode",
            "orgTypeDesc",
            "status",
            "term",
            "week"
        )

    /**
     * Delegate requested for the parameterized type ArrayList<ColumnBean>. Whatever adapter this
     * Moshi instance returns for that type decodes the whole array.
     */
    private val nullableArrayListOfColumnBeanAdapter:
        JsonAdapter<ArrayList<Level1QuoteHistoryResponseModel.ColumnBean>?> =
        moshi.adapter(
            Types.newParameterizedType(
                ArrayList::class.java,
                Level1QuoteHistoryResponseModel.ColumnBean::class.java
            ),
            emptySet(), "dataList"
        )

    /**
     * One String adapter serves all twelve string keys; "expiryDate" is just the first field it is
     * used for.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "expiryDate")

    override fun fromJson(reader: JsonReader): Level1QuoteDetailResponseModel.Data {
        // If a patch claims this call, its own Data is returned and nothing is read from the
        // reader here.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(reader),
            this,
            changeQuickRedirect,
            false,
            71218,
            arrayOf<Class<*>>(JsonReader::class.java),
            Level1QuoteDetailResponseModel.Data::class.java
        )
        if (result.isSupported) {
            return result.result as Level1QuoteDetailResponseModel.Data
        } else {
            reader.beginObject()
            var dataList: ArrayList<Level1QuoteHistoryResponseModel.ColumnBean>? = null
            var expiryDate: String? = null
            var id: String? = null
            var orgAbbreviation: String? = null
            var orgId: String? = null
            var orgName: String? = null
            var orgRating: String? = null
            var orgRatingDesc: String? = null
            var orgTypeCode: String? = null
            var orgTypeDesc: String? = null
            var status: String? = null
            var term: String? = null
            var week: String? = null
            // Each flag records that its key appeared, even with a null value. The copy step can
            // then tell {"term":null} apart from a body without term. Every Data property starts
            // null, so both cases currently give null; the flags only change the outcome if those
            // initial values change.
            var dataListSet: Boolean = false
            var expiryDateSet: Boolean = false
            var idSet: Boolean = false
            var orgAbbreviationSet: Boolean = false
            var orgIdSet: Boolean = false
            var orgNameSet: Boolean = false
            var orgRatingSet: Boolean = false
            var orgRatingDescSet: Boolean = false
            var orgTypeCodeSet: Boolean = false
            var orgTypeDescSet: Boolean = false
            var statusSet: Boolean = false
            var termSet: Boolean = false
            var weekSet: Boolean = false

            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are skipped together with their whole value, nested objects
                        // and arrays included, so extra fields from the server do not break
                        // parsing.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        // If a key appears twice, the later value wins, as with every key in this
                        // loop.
                        dataList = nullableArrayListOfColumnBeanAdapter.fromJson(reader)
                        dataListSet = true
                    }
                    1 -> {
                        expiryDate = nullableStringAdapter.fromJson(reader)
                        expiryDateSet = true
                    }
                    2 -> {
                        id = nullableStringAdapter.fromJson(reader)
                        idSet = true
                    }
                    3 -> {
                        orgAbbreviation = nullableStringAdapter.fromJson(reader)
                        orgAbbreviationSet = true
                    }
                    4 -> {
                        orgId = nullableStringAdapter.fromJson(reader)
                        orgIdSet = true
                    }
                    5 -> {
                        orgName = nullableStringAdapter.fromJson(reader)
                        orgNameSet = true
                    }
                    6 -> {
                        orgRating = nullableStringAdapter.fromJson(reader)
                        orgRatingSet = true
                    }
                    7 -> {
                        orgRatingDesc = nullableStringAdapter.fromJson(reader)
                        orgRatingDescSet = true
                    }
                    8 -> {
                        orgTypeCode = nullableStringAdapter.fromJson(reader)
                        orgTypeCodeSet = true
                    }
                    9 -> {
                        orgTypeDesc = nullableStringAdapter.fromJson(reader)
                        orgTypeDescSet = true
                    }
                    10 -> {
                        status = nullableStringAdapter.fromJson(reader)
                        statusSet = true
                    }
                    11 -> {
                        term = nullableStringAdapter.fromJson(reader)
                        termSet = true
                    }
                    12 -> {
                        week = nullableStringAdapter.fromJson(reader)
                        weekSet = true
                    }
                }
            }
            // endObject checks that the object is closed before any Data is created. A malformed
            // body throws here and returns nothing.
            reader.endObject()
            val _result: Level1QuoteDetailResponseModel.Data =
                Level1QuoteDetailResponseModel.Data()
            // Each property takes the parsed value only if its key was seen. Otherwise the
            // assignment writes back the value the no-argument constructor gave.
            _result.dataList = if (dataListSet) dataList else _result.dataList
            _result.expiryDate = if (expiryDateSet) expiryDate else _result.expiryDate
            _result.id = if (idSet) id else _result.id
            _result.orgAbbreviation =
                if (orgAbbreviationSet) orgAbbreviation else _result.orgAbbreviation
            _result.orgId = if (orgIdSet) orgId else _result.orgId
            _result.orgName = if (orgNameSet) orgName else _result.orgName
            _result.orgRating = if (orgRatingSet) orgRating else _result.orgRating
            _result.orgRatingDesc = if (orgRatingDescSet) orgRatingDesc else _result.orgRatingDesc
            _result.orgTypeCode = if (orgTypeCodeSet) orgTypeCode else _result.orgTypeCode
            _result.orgTypeDesc = if (orgTypeDescSet) orgTypeDesc else _result.orgTypeDesc
            _result.status = if (statusSet) status else _result.status
            _result.term = if (termSet) term else _result.term
            _result.week = if (weekSet) week else _result.week
            return _result
        }
    }

    override fun toJson(writer: JsonWriter, value_: Level1QuoteDetailResponseModel.Data?) {
        // When a patch claims the write, the method returns without writing anything.
        if (PatchProxy.proxy(
                arrayOf<Any?>(writer, value_),
                this,
                changeQuickRedirect,
                false,
                71219,
                arrayOf<Class<*>>(
                    JsonWriter::class.java,
                    Level1QuoteDetailResponseModel.Data::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        } else {
            // A null value_ throws NullPointerException. The message points callers who need null
            // support to nullSafe().
            Objects.requireNonNull(
                value_,
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            // Every key is written in options order, null ones too. Whether null pairs reach the
            // output depends on the writer's serializeNulls setting.
            writer.beginObject()
            writer.name("dataList")
            nullableArrayListOfColumnBeanAdapter.toJson(writer, value_!!.dataList)
            writer.name("expiryDate")
            nullableStringAdapter.toJson(writer, value_.expiryDate)
            writer.name("id")
            nullableStringAdapter.toJson(writer, value_.id)
            writer.name("orgAbbreviation")
            nullableStringAdapter.toJson(writer, value_.orgAbbreviation)
            writer.name("orgId")
            nullableStringAdapter.toJson(writer, value_.orgId)
            writer.name("orgName")
            nullableStringAdapter.toJson(writer, value_.orgName)
            writer.name("orgRating")
            nullableStringAdapter.toJson(writer, value_.orgRating)
            writer.name("orgRatingDesc")
            nullableStringAdapter.toJson(writer, value_.orgRatingDesc)
            writer.name("orgTypeCode")
            nullableStringAdapter.toJson(writer, value_.orgTypeCode)
            writer.name("orgTypeDesc")
            nullableStringAdapter.toJson(writer, value_.orgTypeDesc)
            writer.name("status")
            nullableStringAdapter.toJson(writer, value_.status)
            writer.name("term")
            nullableStringAdapter.toJson(writer, value_.term)
            writer.name("week")
            nullableStringAdapter.toJson(writer, value_.week)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Returns the patch's string when a patch claims the call, and otherwise the fixed label
        // built below.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            71217,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        } else {
            // Capacity 57 matches the result exactly: 21 characters of prefix, 35 for
            // "Level1QuoteDetailResponseModel.Data" and 1 for the closing parenthesis.
            val sb: StringBuilder = StringBuilder(57)
            sb.append("GeneratedJsonAdapter(")
            sb.append("Level1QuoteDetailResponseModel.Data")
            sb.append(')')
            return sb.toString()
        }
    }

    companion object {
        /**
         * Patch hook checked by the three PatchProxy calls in this adapter. It starts null and is
         * a public static field, so it can be set from elsewhere; when no patch claims a call, the
         * method's own body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
