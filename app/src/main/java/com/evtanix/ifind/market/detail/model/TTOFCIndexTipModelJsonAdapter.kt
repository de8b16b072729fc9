/*
 * Moshi adapter that reads and writes TTOFCIndexTipModel as a JSON object with five string keys.
 * fromJson matches each name against a prebuilt options table and decodes known values with one
 * shared String adapter. It skips unknown keys, then builds a model and copies in only the keys
 * that were present. toJson writes all five keys unconditionally.
 */
package com.evtanix.ifind.market.detail.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 自动生成
 */
class TTOFCIndexTipModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TTOFCIndexTipModel>() {
    /**
     * selectName returns positions in this list: 0 for indexId through 4 for tipTitle. Reordering
     * it means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
				"indexId",
         "indexName",
         "sureStr",
         "tipMessage",
         "tipTitle"
        
				);

    /**
     * One String adapter serves all five fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "indexId")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TTOFCIndexTipModel").append(')')
    }

    override fun fromJson(reader: JsonReader): TTOFCIndexTipModel {
        reader.beginObject()
        var localValueindexId: String? = null
		    var isSetindexId = false
        var localValueindexName: String? = null
		    var isSetindexName = false
        var localValuesureStr: String? = null
		    var isSetsureStr = false
        var localValuetipMessage: String? = null
		    var isSettipMessage = false
        var localValuetipTitle: String? = null
		    var isSettipTitle = false
        
        while (reader.hasNext()) {
            // Gives the option index of a matching key, or -1 for any other name.
            val selector: Int = reader.selectName(options)
            // If a key repeats, the later value overwrites the earlier one.
            when (selector) {
							0 -> {
								localValueindexId = stringAdapter.fromJson(reader)
								// A JSON null for a known key throws instead of clearing the
								// field. For example, {"tipTitle": null} fails with an
								// unexpected-null error naming tipTitle.
								if (localValueindexId != null) {
										isSetindexId = true
								} else {
									throw Util.unexpectedNull("indexId", "indexId", reader)
								}
							}
           
							1 -> {
								localValueindexName = stringAdapter.fromJson(reader)
								if (localValueindexName != null) {
										isSetindexName = true
								} else {
									throw Util.unexpectedNull("indexName", "indexName", reader)
								}
							}
           
							2 -> {
								localValuesureStr = stringAdapter.fromJson(reader)
								if (localValuesureStr != null) {
										isSetsureStr = true
								} else {
									throw Util.unexpectedNull("sureStr", "sureStr", reader)
								}
							}
           
							3 -> {
								localValuetipMessage = stringAdapter.fromJson(reader)
								if (localValuetipMessage != null) {
										isSettipMessage = true
								} else {
									throw Util.unexpectedNull("tipMessage", "tipMessage", reader)
								}
							}
           
							4 -> {
								localValuetipTitle = stringAdapter.fromJson(reader)
								if (localValuetipTitle != null) {
										isSettipTitle = true
								} else {
									throw Util.unexpectedNull("tipTitle", "tipTitle", reader)
								}
							}
           
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Drops the unknown entry so the loop moves on to the next name.
                reader.skipValue()
            }
        }
        
            }
        reader.endObject()

        // The defaults come from the constructor. For example, {"indexId":"7"} yields indexId "7"
        // and four empty strings.
        val result = TTOFCIndexTipModel()
        // The isSet flag is only true after a non-null read, so the !! cannot throw here.
        result.indexId = if (isSetindexId) {
            localValueindexId!!
        } else {
            result.indexId
        }
        result.indexName = if (isSetindexName) {
            localValueindexName!!
        } else {
            result.indexName
        }
        result.sureStr = if (isSetsureStr) {
            localValuesureStr!!
        } else {
            result.sureStr
        }
        result.tipMessage = if (isSettipMessage) {
            localValuetipMessage!!
        } else {
            result.tipMessage
        }
        result.tipTitle = if (isSettipTitle) {
            localValuetipTitle!!
        } else {
            result.tipTitle
        }
        

        return result
    }

    override fun toJson(writer: JsonWriter, value_: TTOFCIndexTipModel?) {
        // A null model is rejected here, because this adapter has no JSON form for null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        
				// Empty strings are still written as "" rather than left out, so a round trip
				// always yields all five keys.
				writer.name("indexId")
            stringAdapter.toJson(writer, value_.indexId)
				
         writer.name("indexName")
            stringAdapter.toJson(writer, value_.indexName)
				
         writer.name("sureStr")
            stringAdapter.toJson(writer, value_.sureStr)
				
         writer.name("tipMessage")
            stringAdapter.toJson(writer, value_.tipMessage)
				
         writer.name("tipTitle")
            stringAdapter.toJson(writer, value_.tipTitle)
				
        
        writer.endObject()
    }
}
