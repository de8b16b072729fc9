/*
 * Converts FundDateParamModel, a response with code, data, msg, subCode and subMsg, to and from
 * JSON with Moshi. fromJson reads keys through a fixed Options table and remembers which ones
 * appeared, then fills a new FundDateParamModel; toJson writes all five keys in order. code is
 * handled differently from the others: it has no Set flag, it is kept only when non-null, and a
 * JSON null for it raises an error. data is decoded by whatever ResultBean adapter the given Moshi
 * supplies, and each method first offers the call to PatchProxy.proxy and returns its result when
 * supported.
 */
package com.evtanix.ifind.market.detail.fund.secondscreen.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class FundDateParamModelJsonAdapter(moshi: Moshi) : JsonAdapter<FundDateParamModel>() {

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}

	/**
	 * The index order here must match the when branches 0 to 4 in fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "msg", "subCode", "subMsg")

	private val intAdapter: JsonAdapter<Int> =
		moshi.adapter(
		Int::class.java,
		emptySet(),
		"code")


	private val nullableResultBeanAdapter: JsonAdapter<FundDateParamModel.ResultBean?> =
		moshi.adapter(
		FundDateParamModel.ResultBean::class.java,
		emptySet(),
		"data")


	/**
	 * One String adapter instance serves msg, subCode and subMsg, since all three are nullable
	 * strings.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(
		String::class.java,
		emptySet(),
		"msg")

	override fun toString(): String {
		val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 73456, arrayOf<Class<*>>(), String::class.java)
		if (result.isSupported) {
			return result.result as String
		}
		return StringBuilder(40)
				.append("GeneratedJsonAdapter(").append("FundDateParamModel").append(')')
				.toString()
	}

	override fun fromJson(reader: JsonReader): FundDateParamModel {
		val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 73457, arrayOf<Class<*>>(JsonReader::class.java), FundDateParamModel::class.java)
		if (result.isSupported) {
			return result.result as FundDateParamModel
		}
		reader.beginObject()
		// code needs no Set flag because null already means absent; a null value is never stored
		// into it.
		var `code`: Int? = null
		var `data`: FundDateParamModel.ResultBean? = null
		var `msg`: String? = null
		var `subCode`: String? = null
		var `subMsg`: String? = null
		var `dataSet` = 0
		var `msgSet` = 0
		var `subCodeSet` = 0
		var `subMsgSet` = 0
		while(reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					// A JSON null for code is rejected with an exception naming the field, so
					// {"code": null} fails while a missing code keeps the model's default.
					`code` = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
					
				}
				1 -> {
					`data` = nullableResultBeanAdapter.fromJson(reader)
					`dataSet` = 1
				}
				2 -> {
					`msg` = nullableStringAdapter.fromJson(reader)
					`msgSet` = 1
				}
				3 -> {
					`subCode` = nullableStringAdapter.fromJson(reader)
					`subCodeSet` = 1
				}
				4 -> {
					`subMsg` = nullableStringAdapter.fromJson(reader)
					`subMsgSet` = 1
				}
			}
		}
		reader.endObject()
		val localResult = FundDateParamModel()
		// Example: {"msg": "ok"} leaves code and data at the values FundDateParamModel() starts
		// with, sets msg to "ok", and leaves subCode and subMsg untouched.
		localResult.code = if (`code` != null) `code` else localResult.code
		localResult.data = if (`dataSet` != 0) `data` else localResult.data
		localResult.msg = if (`msgSet` != 0) `msg` else localResult.msg
		localResult.subCode = if (`subCodeSet` != 0) `subCode` else localResult.subCode
		localResult.subMsg = if (`subMsgSet` != 0) `subMsg` else localResult.subMsg
			
		return localResult
	}

	@Throws(IOException::class)
	override fun toJson(writer: JsonWriter, value_: FundDateParamModel?) {
		if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 73458, arrayOf<Class<*>>(JsonWriter::class.java, FundDateParamModel::class.java), Void.TYPE).isSupported) {
			return
		}
		if (value_ == null) {
			 throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("code")
		intAdapter.toJson(writer, value_.code)
		writer.name("data")
		nullableResultBeanAdapter.toJson(writer, value_.data)
		writer.name("msg")
		nullableStringAdapter.toJson(writer, value_.msg)
		writer.name("subCode")
		nullableStringAdapter.toJson(writer, value_.subCode)
		writer.name("subMsg")
		nullableStringAdapter.toJson(writer, value_.subMsg)
		writer.endObject()
	}

}
