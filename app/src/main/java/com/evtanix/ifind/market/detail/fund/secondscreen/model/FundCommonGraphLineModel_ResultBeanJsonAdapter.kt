/*
 * Converts FundCommonGraphLineModel.ResultBean to and from JSON with Moshi, covering six keys:
 * baseIndex, dataTable, extTimeDate, graphClassList, legendTimeDate and totalPoint. The
 * constructor asks the given Moshi for one delegate adapter per field type, and fromJson and
 * toJson pass each key's value through its delegate. fromJson matches keys by index against a
 * fixed Options table and records which keys appeared. Only then does it build the bean, so absent
 * keys keep the bean's own defaults. Each method first offers the call to PatchProxy.proxy and
 * returns early when that reports it as supported.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.util.ArrayList
import java.util.Hashtable

class FundCommonGraphLineModel_ResultBeanJsonAdapter(moshi: Moshi) : JsonAdapter<FundCommonGraphLineModel.ResultBean>() {

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	/**
	 * selectName returns each name's position in this list, so the when branches 0 to 5 in
	 * fromJson must follow this exact order; reordering the names without renumbering the branches
	 * would store values in the wrong fields.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("baseIndex", "dataTable", "extTimeDate", "graphClassList", "legendTimeDate", "totalPoint")


	private val nullableHashtableOfStringArrayListOfGraphClassBeanAdapter: JsonAdapter<Hashtable<String, ArrayList<FundCommonGraphLineModel.GraphClassBean>>?> =
		moshi.adapter(
		Types.newParameterizedType(Hashtable::class.java, String::class.java, Types.newParameterizedType(ArrayList::class.java, FundCommonGraphLineModel.GraphClassBean::class.java)),
		emptySet(),
		"baseIndex")


	private val nullableHashtableOfStringNullableArrayListOfStringAdapter: JsonAdapter<Hashtable<String, ArrayList<String>>?> =
		moshi.adapter(
		Types.newParameterizedType(Hashtable::class.java, String::class.java, Types.newParameterizedType(ArrayList::class.java, String::class.java)),
		emptySet(),
		"dataTable")


	private val nullableArrayListOfStringAdapter: JsonAdapter<ArrayList<String>?> =
		moshi.adapter(
		Types.newParameterizedType(ArrayList::class.java, String::class.java),
		emptySet(),
		"extTimeDate")


	private val nullableListOfGraphClassBeanAdapter: JsonAdapter<List<FundCommonGraphLineModel.GraphClassBean>?> =
		moshi.adapter(
		Types.newParameterizedType(List::class.java, FundCommonGraphLineModel.GraphClassBean::class.java),
		emptySet(),
		"graphClassList")


	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(
		String::class.java,
		emptySet(),
		"legendTimeDate")


	/**
	 * javaObjectType asks for the boxed Integer adapter, so a JSON null for totalPoint decodes to
	 * null instead of failing.
	 */
	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(
		Int::class.javaObjectType,
		emptySet(),
		"totalPoint")

	override fun toString(): String {
		val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73453, arrayOf<Class<*>>(), String::class.java)
		if (result.isSupported) {
			return result.result as String
		}
		return StringBuilder(57)
				.append("GeneratedJsonAdapter(").append("FundCommonGraphLineModel.ResultBean").append(')')
				.toString()
	}

	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): FundCommonGraphLineModel.ResultBean {
		val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73454, arrayOf<Class<*>>(JsonReader::class.java), FundCommonGraphLineModel.ResultBean::class.java)
		if (result.isSupported) {
			return result.result as FundCommonGraphLineModel.ResultBean
		}
		reader.beginObject()
		// Each value starts null and its Set flag starts at 0. A flag becomes 1 as soon as its key
		// is read, even when the JSON value is null, which is how an explicit null is told apart
		// from a missing key.
		var `baseIndex`: Hashtable<String, ArrayList<FundCommonGraphLineModel.GraphClassBean>>? = null
		var `dataTable`: Hashtable<String, ArrayList<String>>? = null
		var `extTimeDate`: ArrayList<String>? = null
		var `graphClassList`: List<FundCommonGraphLineModel.GraphClassBean>? = null
		var `legendTimeDate`: String? = null
		var `totalPoint`: Int? = null
		var `baseIndexSet` = 0
		var `dataTableSet` = 0
		var `extTimeDateSet` = 0
		var `graphClassListSet` = 0
		var `legendTimeDateSet` = 0
		var `totalPointSet` = 0
		while(reader.hasNext()) {
			// For input {"totalPoint": 12, "extra": true}, selectName returns 5 for totalPoint and
			// -1 for extra, whose name and whole value are skipped; a key seen twice is read twice
			// and the later value wins.
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					`baseIndex` = nullableHashtableOfStringArrayListOfGraphClassBeanAdapter.fromJson(reader)
					`baseIndexSet` = 1
				}
				1 -> {
					`dataTable` = nullableHashtableOfStringNullableArrayListOfStringAdapter.fromJson(reader)
					`dataTableSet` = 1
				}
				2 -> {
					`extTimeDate` = nullableArrayListOfStringAdapter.fromJson(reader)
					`extTimeDateSet` = 1
				}
				3 -> {
					`graphClassList` = nullableListOfGraphClassBeanAdapter.fromJson(reader)
					`graphClassListSet` = 1
				}
				4 -> {
					`legendTimeDate` = nullableStringAdapter.fromJson(reader)
					`legendTimeDateSet` = 1
				}
				5 -> {
					`totalPoint` = nullableIntAdapter.fromJson(reader)
					`totalPointSet` = 1
				}
			}
		}
		reader.endObject()
		val localResult = FundCommonGraphLineModel.ResultBean()
		// With the flag at 0 the bean keeps what its constructor gave it; with the flag at 1 the
		// parsed value, possibly null, overwrites it, so {"baseIndex": null} clears the field
		// while {} leaves it as initialized.
		localResult.baseIndex = if (`baseIndexSet` != 0) `baseIndex` else localResult.baseIndex
		localResult.dataTable = if (`dataTableSet` != 0) `dataTable` else localResult.dataTable
		localResult.extTimeDate = if (`extTimeDateSet` != 0) `extTimeDate` else localResult.extTimeDate
		localResult.graphClassList = if (`graphClassListSet` != 0) `graphClassList` else localResult.graphClassList
		localResult.legendTimeDate = if (`legendTimeDateSet` != 0) `legendTimeDate` else localResult.legendTimeDate
		localResult.totalPoint = if (`totalPointSet` != 0) `totalPoint` else localResult.totalPoint
		return localResult
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value_: FundCommonGraphLineModel.ResultBean?) {
		if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73455, arrayOf<Class<*>>(JsonWriter::class.java, FundCommonGraphLineModel.ResultBean::class.java), Void.TYPE).isSupported) {
			return
		}
		// A null bean cannot be written directly; wrapping this adapter with nullSafe() deals with
		// null before this method is reached.
		if (value_ == null) {
			 throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		// All six names are written on every call in a fixed order. A null field still goes
		// through its delegate as a null value, and whether it shows up in the output depends on
		// the writer's serializeNulls setting.
		writer.beginObject()
		writer.name("baseIndex")
		nullableHashtableOfStringArrayListOfGraphClassBeanAdapter.toJson(writer, value_.baseIndex)
		writer.name("dataTable")
		nullableHashtableOfStringNullableArrayListOfStringAdapter.toJson(writer, value_.dataTable)
		writer.name("extTimeDate")
		nullableArrayListOfStringAdapter.toJson(writer, value_.extTimeDate)
		writer.name("graphClassList")
		nullableListOfGraphClassBeanAdapter.toJson(writer, value_.graphClassList)
		writer.name("legendTimeDate")
		nullableStringAdapter.toJson(writer, value_.legendTimeDate)
		writer.name("totalPoint")
		nullableIntAdapter.toJson(writer, value_.totalPoint)
		writer.endObject()
	}

}
