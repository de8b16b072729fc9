/*
 * Reads and writes FundHeaderJsonModel with Moshi as a JSON object with the keys fundManager,
 * headers and publicFund. The init block asks the Moshi instance for two delegate adapters. One
 * handles ArrayList<FundHeaderTagModel> and is shared by both list fields, and the other handles
 * HashMap<String, FundHeaderModel>. fromJson matches each name against a prebuilt options table,
 * hands the value to a delegate, and notes that the key appeared. toJson writes all three keys in
 * a fixed order.
 */
package com.evtanix.ifind.market.detail.fund.retrieval.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Objects

class FundHeaderJsonModelJsonAdapter(moshi:Moshi) : JsonAdapter<FundHeaderJsonModel>() {
    /**
     * selectName returns the index into this list: 0 for fundManager, 1 for headers, 2 for
     * publicFund, and -1 for any other name. The when branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("fundManager", "headers", "publicFund")
    private val nullableArrayListOfFundHeaderTagModelAdapter: JsonAdapter<ArrayList<FundHeaderTagModel>?>
    private val nullableHashMapOfStringFundHeaderModelAdapter: JsonAdapter<HashMap<String, FundHeaderModel>?>

    init {
        val type = Types.newParameterizedType(ArrayList::class.java, FundHeaderTagModel::class.java)
        val setOf = emptySet<Annotation>()
        // One list adapter serves both fundManager and publicFund because both fields have the
        // same type.
        nullableArrayListOfFundHeaderTagModelAdapter = moshi.adapter(type, setOf, "fundManagerTag")

        val nullableArrayListOfFundHeaderTagModelAdapter1 = Types.newParameterizedType(HashMap::class.java,
            String::class.java,FundHeaderModel::class.java)
        val emptySet = emptySet<Annotation>()
        nullableHashMapOfStringFundHeaderModelAdapter = moshi.adapter(nullableArrayListOfFundHeaderTagModelAdapter1,
        emptySet,"headerMap")
    }

    override fun fromJson(reader: JsonReader): FundHeaderJsonModel {
        reader.beginObject()
        var fundHeaders: ArrayList<FundHeaderTagModel>? = null
        var headerMap: HashMap<String, FundHeaderModel>? = null
        var publicFunds:ArrayList<FundHeaderTagModel>? = null
        // The flags tell a key that is present from one that is absent. A present key overwrites
        // the field even with null, while an absent key leaves the new instance's own value.
        var isFundHeadersSet = false
        var isHeaderMapSet = false
        var isPublicFundsSet = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    fundHeaders = this.nullableArrayListOfFundHeaderTagModelAdapter.fromJson(reader)
                    isFundHeadersSet = true
                }

                1 -> {
                    headerMap = this.nullableHashMapOfStringFundHeaderModelAdapter.fromJson(reader)
                    isHeaderMapSet = true
                }

                2 -> {
                    publicFunds = this.nullableArrayListOfFundHeaderTagModelAdapter.fromJson(reader)
                    isPublicFundsSet = true
                }

                -1 -> {
                    // unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        val result = FundHeaderJsonModel()
        with(result) {
            // All three fields default to null in FundHeaderJsonModel, so an absent key and a key
            // given as null end the same way here.
            this.fundManagerTag = if (isFundHeadersSet) fundHeaders else this.fundManagerTag
            this.headerMap = if (isHeaderMapSet) headerMap else this.headerMap
            this.publicFundTag = if (isPublicFundsSet) publicFunds else publicFundTag
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value_: FundHeaderJsonModel?) {
        // A null value_ throws here with this message, so the safe calls below are reached only
        // with a non-null model.
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("fundManager")
        this.nullableArrayListOfFundHeaderTagModelAdapter.toJson(writer, value_?.fundManagerTag)
        writer.name("headers")
        this.nullableHashMapOfStringFundHeaderModelAdapter.toJson(writer, value_?.headerMap)
        writer.name("publicFund")
        this.nullableArrayListOfFundHeaderTagModelAdapter.toJson(writer, value_?.publicFundTag)
        writer.endObject()
    }

    override fun toString(): String {
        val java = "FundHeaderJsonModel"
        // 41 is just the builder's starting size and equals the length of the output,
        // "GeneratedJsonAdapter(" (21) plus the class name (19) plus ")" (1).
        val sb = StringBuilder(41)
        sb.append("GeneratedJsonAdapter(").append(java).append(')')
        return sb.toString()
    }
}
