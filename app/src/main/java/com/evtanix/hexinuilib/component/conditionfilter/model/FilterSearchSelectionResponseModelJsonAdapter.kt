/*
 * Converts FilterSearchSelectionResponseModel to and from JSON with Moshi, reading code, data,
 * msg, subCode and subMsg and skipping other keys. fromJson collects the values into locals, then
 * copies them onto a freshly constructed model, so keys may come in any order. code is
 * non-nullable, so a JSON null there aborts parsing, while the other fields accept null. Each
 * method first tries PatchProxy.proxy and returns its result when isSupported is set.
 */
package com.evtanix.hexinuilib.component.conditionfilter.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FilterSearchSelectionResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<FilterSearchSelectionResponseModel>() {

  /**
   * The index returned by selectName follows this order, so 0 is code and 4 is subMsg; reordering
   * it would send values to the wrong branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code",
      "data",
      "msg",
      "subCode",
      "subMsg")

  /**
   * Non-nullable, unlike the other adapters: a null from it for code is turned into an exception
   * in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "code")

  /**
   * The element type comes from Types.newParameterizedType, which builds the generic
   * MutableList<FilterSelectionItemModel> type at runtime.
   */
  private val nullableMutableListOfFilterSelectionItemModelAdapter: JsonAdapter<MutableList<FilterSelectionItemModel>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      FilterSelectionItemModel::class.java), emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "msg")

  override fun toString(): String {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 53017,
        arrayOf<Class<*>>(), String::class.java)
    if (result.isSupported) {
      return result.result as String
    }
    return buildString(56) {
      append("GeneratedJsonAdapter(").append("FilterSearchSelectionResponseModel").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): FilterSearchSelectionResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 53018,
        arrayOf<Class<*>>(JsonReader::class.java), FilterSearchSelectionResponseModel::class.java)
    if (result.isSupported) {
      return result.result as FilterSearchSelectionResponseModel
    }
    // code needs no Set flag, because a JSON null for it throws; so null here can only mean the
    // key was absent.
    var code: Int? = null
    var data: MutableList<FilterSelectionItemModel>? = null
    var dataSet = false
    var msg: String? = null
    var msgSet = false
    var subCode: String? = null
    var subCodeSet = false
    var subMsg: String? = null
    var subMsgSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Util.unexpectedNull builds an error naming the code key and the reader's position, so
          // {"code":null} fails the whole parse.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        1 -> {
          data = nullableMutableListOfFilterSelectionItemModelAdapter.fromJson(reader)
          dataSet = true
        }
        2 -> {
          msg = nullableStringAdapter.fromJson(reader)
          msgSet = true
        }
        3 -> {
          subCode = nullableStringAdapter.fromJson(reader)
          subCodeSet = true
        }
        4 -> {
          subMsg = nullableStringAdapter.fromJson(reader)
          subMsgSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields absent from the JSON keep the model's defaults
    val model = FilterSearchSelectionResponseModel()
    // A missing code keeps the model's default; for example, {"msg":"x"} leaves code as the
    // constructor set it.
    model.code = code ?: model.code
    model.data = if (dataSet) data else model.data
    model.msg = if (msgSet) msg else model.msg
    model.subCode = if (subCodeSet) subCode else model.subCode
    model.subMsg = if (subMsgSet) subMsg else model.subMsg
    return model
  }


  override fun toJson(writer: JsonWriter, value_: FilterSearchSelectionResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 53019,
          arrayOf<Class<*>>(JsonWriter::class.java, FilterSearchSelectionResponseModel::class.java), Void.TYPE).isSupported) {
      return
    }
    if (value_ == null) {
      // Without this check the property reads below would fail on null; callers that need null
      // output must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)

    writer.name("data")
    // toMutableList makes a mutable copy of the List-typed data, matching the adapter's
    // MutableList type; a null list stays null.
    nullableMutableListOfFilterSelectionItemModelAdapter.toJson(writer, value_.data?.toMutableList())

    writer.name("msg")
    nullableStringAdapter.toJson(writer, value_.msg)

    writer.name("subCode")
    nullableStringAdapter.toJson(writer, value_.subCode)

    writer.name("subMsg")
    nullableStringAdapter.toJson(writer, value_.subMsg)

    writer.endObject()
  }

  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }}
