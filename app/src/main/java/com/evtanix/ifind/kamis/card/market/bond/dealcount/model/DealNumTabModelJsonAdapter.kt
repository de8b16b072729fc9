/*
 * Reads and writes DealNumTabModel for Moshi. fromJson matches each field name against a fixed
 * option list, keeps the value in a local and sets a bit recording that the name was present.
 * After the object ends, it builds a default model and copies over only the fields whose bits are
 * set. toJson writes all five names in the same fixed order, whichever were read.
 */
package com.evtanix.ifind.kamis.card.market.bond.dealcount.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DealNumTabModelJsonAdapter(
	moshi: Moshi
) : JsonAdapter<DealNumTabModel>() {
	/**
	 * The order fixes the indices that selectName returns: 0 for businessParam up to 4 for title.
	 */
	private val options: JsonReader.Options =
			JsonReader.Options.of("businessParam", "businessType", "clickParam", "key", "title")
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "businessParam")
	override fun toString(): String = "GeneratedJsonAdapter(${"DealNumTabModel"})"
	override fun fromJson(reader: JsonReader): DealNumTabModel {
		var businessParam: String? = null
		var businessType: String? = null
		var clickParam: String? = null
		var key: String? = null
		var title: String? = null
		// One bit per field, from 0x1 for businessParam to 0x10 for title. For example,
		// {"title":"A","key":null} leaves 0x10 or 0x8 = 0x18.
		var _set0 = 0
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					businessParam = nullableStringAdapter.fromJson(reader)
					_set0 = _set0 or 0x1
				}
				1 -> {
					businessType = nullableStringAdapter.fromJson(reader)
					_set0 = _set0 or 0x2
				}
				2 -> {
					clickParam = nullableStringAdapter.fromJson(reader)
					_set0 = _set0 or 0x4
				}
				3 -> {
					key = nullableStringAdapter.fromJson(reader)
					_set0 = _set0 or 0x8
				}
				4 -> {
					title = nullableStringAdapter.fromJson(reader)
					_set0 = _set0 or 0x10
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// selectName leaves an unmatched name unread, so the name must be skipped
					// before its value.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		val result = DealNumTabModel()
		// A clear bit keeps the constructor default, while a set bit copies the parsed value, even
		// an explicit null.
		result.businessParam = if (_set0 and 0x1 == 0) result.businessParam else businessParam
		result.businessType = if (_set0 and 0x2 == 0) result.businessType else businessType
		result.clickParam = if (_set0 and 0x4 == 0) result.clickParam else clickParam
		result.key = if (_set0 and 0x8 == 0) result.key else key
		result.title = if (_set0 and 0x10 == 0) result.title else title
		return result
	}

	override fun toJson(writer: JsonWriter, value: DealNumTabModel?) {
		if (value == null) {
			// A null model is rejected here instead of being written.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("businessParam")
		nullableStringAdapter.toJson(writer, value.businessParam)
		writer.name("businessType")
		nullableStringAdapter.toJson(writer, value.businessType)
		writer.name("clickParam")
		nullableStringAdapter.toJson(writer, value.clickParam)
		writer.name("key")
		nullableStringAdapter.toJson(writer, value.key)
		writer.name("title")
		nullableStringAdapter.toJson(writer, value.title)
		writer.endObject()
	}
}
