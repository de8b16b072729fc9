/*
 * Moshi adapter that reads and writes FinancialBreakfastContentModel as a JSON object with eleven
 * keys. Reading collects each recognised value into a local variable. It then builds a model with
 * the no-arg constructor and copies over only the values that were present, so missing keys keep
 * the model's defaults. Writing always emits the same keys in a fixed order. Each method first
 * calls PatchProxy with the shared changeQuickRedirect, and returns the proxy's result instead of
 * running its own body when that result reports isSupported.
 */
package com.evtanix.android.component.zixun.breakfast.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FinancialBreakfastContentModelJsonAdapter(moshi: Moshi) : JsonAdapter<FinancialBreakfastContentModel>() {
  /**
   * Order matters here: selectName returns the index of a name in this list, and the when branches
   * in fromJson are keyed by those indexes. Inserting or moving a name shifts every later branch
   * onto the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "isReaded", "isToday",
      "originDateStr", "publishTime", "seq", "source", "time", "timeLongValue", "title", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isReaded")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timeLongValue")

  override fun toString(): String {
    val patch: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(),  this, changeQuickRedirect,false, 39062, arrayOf<Class<*>>(),String::class.java);
    if(patch.isSupported){
      return patch.result as String;
    }
    return "GeneratedJsonAdapter(${"FinancialBreakfastContentModel"})"
  }

  override fun fromJson(reader: JsonReader): FinancialBreakfastContentModel {
    val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(reader),  this, changeQuickRedirect,false, 39063, arrayOf(JsonReader::class.java),FinancialBreakfastContentModel::class.java);
    if(patch.isSupported){
      return patch.result as FinancialBreakfastContentModel;
    }
    var content: String? = null
    var isReaded: Boolean? = null
    var isToday: Boolean? = null
    var originDateStr: String? = null
    var publishTime: String? = null
    var seq: String? = null
    var source: String? = null
    var time: String? = null
    var timeLongValue: Long? = null
    var title: String? = null
    var url: String? = null

    // Nullable strings need a separate flag because null alone can't tell an absent key from an
    // explicit JSON null. The Boolean and Long locals can use null for "absent" because their
    // branches never store null.
    var contentSet: Int = 0
    var originDateStrSet: Int = 0
    var publishTimeSet: Int = 0
    var seqSet: Int = 0
    var sourceSet: Int = 0
    var timeSet: Int = 0
    var titleSet: Int = 0
    var urlSet: Int = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          content = nullableStringAdapter.fromJson(reader)
          contentSet = 1
        }
        // An explicit JSON null for a non-null Boolean or Long fails the parse and names the key,
        // instead of silently keeping the default.
        1 -> isReaded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReaded", "isReaded",
            reader)
        2 -> isToday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToday", "isToday",
            reader)
        3 -> {
          originDateStr = nullableStringAdapter.fromJson(reader)
          originDateStrSet = 1
        }
        4 -> {
          publishTime = nullableStringAdapter.fromJson(reader)
          publishTimeSet = 1
        }
        5 -> {
          seq = nullableStringAdapter.fromJson(reader)
          seqSet = 1
        }
        6 -> {
          source = nullableStringAdapter.fromJson(reader)
          sourceSet = 1
        }
        7 -> {
          time = nullableStringAdapter.fromJson(reader)
          timeSet = 1
        }
        8 -> timeLongValue = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeLongValue",
            "timeLongValue", reader)
        9 -> {
          title = nullableStringAdapter.fromJson(reader)
          titleSet = 1
        }
        10 -> {
          url = nullableStringAdapter.fromJson(reader)
          urlSet = 1
        }
      }
    }
    reader.endObject()

    // Example: for {"title":"A","isToday":true}, titleSet becomes 1 and isToday becomes true, so
    // those two values are copied. Content stays at the constructor's null and isReaded stays
    // false.
    val result = FinancialBreakfastContentModel()
      result.content = if (contentSet == 0){
        result.content
      }else{
        content
      }
     result.isReaded = isReaded ?: result.isReaded
      result.isToday = isToday ?: result.isToday
      result.originDateStr = if (originDateStrSet == 0){
        result.originDateStr
      }else{
        originDateStr
      }
      result.publishTime = if (publishTimeSet == 0){
        result.publishTime
      }else{
        publishTime
      }
      result.seq = if (seqSet == 0){
        result.seq
      }else{
        seq
      }
      result.source = if (sourceSet == 0){
        result.source
      }else{
        source
      }
      result.time = if (timeSet == 0){
        result.time
      }else{
        time
      }
      // If the key was absent, timeLongValue keeps the constructor's 0.
      result.timeLongValue = timeLongValue ?: result.timeLongValue
      result.title = if (titleSet == 0){
        result.title
      }else{
        title
      }
      result.url = if (urlSet == 0){
        result.url
      }else{
        url
      }
    return result
  }
  
  override fun toJson(writer: JsonWriter, value_: FinancialBreakfastContentModel?) {
    val patch: PatchProxyResult = PatchProxy.proxy(arrayOf(writer,value_),  this, changeQuickRedirect,false, 39064, arrayOf(JsonWriter::class.java,FinancialBreakfastContentModel::class.java),Void.TYPE);
    if(patch.isSupported){
      return;
    }
    // A null model throws here, so callers that may pass null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eleven keys are written in one fixed order. Null strings go through
    // nullableStringAdapter, and whether they appear as JSON null depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)

    writer.name("isReaded")
    booleanAdapter.toJson(writer, value_.isReaded)

    writer.name("isToday")
    booleanAdapter.toJson(writer, value_.isToday)

    writer.name("originDateStr")
    nullableStringAdapter.toJson(writer, value_.originDateStr)

    writer.name("publishTime")
    nullableStringAdapter.toJson(writer, value_.publishTime)

    writer.name("seq")
    nullableStringAdapter.toJson(writer, value_.seq)

    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)

    writer.name("time")
    nullableStringAdapter.toJson(writer, value_.time)

    writer.name("timeLongValue")
    longAdapter.toJson(writer, value_.timeLongValue)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)

    writer.endObject()
  }

  companion object {
    /**
     * Static and shared by every adapter instance; each PatchProxy.proxy call in this class reads
     * it.
     */
    @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
  }
}
