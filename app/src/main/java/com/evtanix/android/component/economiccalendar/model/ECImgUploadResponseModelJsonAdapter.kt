/*
 * Converts between JSON objects with the keys data, errno and error and ECImgUploadResponseModel
 * instances for Moshi. Reading walks the object once, sending each recognized key through the
 * options table to a nested adapter and keeping the rest out, while writing emits the three keys
 * in a fixed order. Each method first offers the call to PatchProxy with the shared
 * changeQuickRedirect field, and returns the proxy's result instead of running its own body when
 * the proxy reports isSupported.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECImgUploadResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECImgUploadResponseModel>() {
   /**
    * The key order fixes the indices that selectName returns in fromJson: 0 is data, 1 is errno
    * and 2 is error.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("data", "errno", "error")

   /**
    * The nullable type lets an explicit JSON null for data pass through as null.
    */
   private val nullableDataAdapter: JsonAdapter<ECImgUploadResponseModel.Data?> = moshi.adapter(ECImgUploadResponseModel.Data::class.java, emptySet(),
   "data")

   /**
    * One string adapter serves both errno and error.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
   emptySet(), "errno")

   override fun toString(): String {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21014,
            arrayOf<Class<*>>(), String::class.java)
      if (result.isSupported) {
         return result.result as String
      }
      return "GeneratedJsonAdapter(ECImgUploadResponseModel)"
   }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fromJson(reader: JsonReader): ECImgUploadResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21015,
            arrayOf<Class<*>>(JsonReader::class.java), ECImgUploadResponseModel::class.java)
    if (result.isSupported) {
        return result.result as ECImgUploadResponseModel
    }
    reader.beginObject()
    var data0:ECImgUploadResponseModel.Data?=null
    var errno0:String?=null
    var error0:String?=null
    // Each flag records whether its key appeared, so an explicit JSON null still overwrites the
    // default while a missing key leaves it alone; if a key repeats, the later value wins.
    var dataSet=false
    var errnoSet=false
    var errorSet=false
    while(reader.hasNext()){
        when(reader.selectName(options)){
            0->{
            data0=nullableDataAdapter.fromJson(reader)
            dataSet=true}1->{
            errno0=nullableStringAdapter.fromJson(reader)
            errnoSet=true}2->{
            error0=nullableStringAdapter.fromJson(reader)
            errorSet=true}-1->{
    // Unknown name: skip both the name and its value
    reader.skipName()
    reader.skipValue()}
    }
    }
    reader.endObject()
    // Properties start from the no-argument constructor, so for {"errno":"0"} errno becomes "0"
    // while data and error keep whatever that constructor set.
    return ECImgUploadResponseModel().apply{
    data=if(dataSet)data0 else this.data
    errno=if(errnoSet)errno0 else this.errno
    error=if(errorSet)error0 else this.error
    }
    }

    override fun toJson(writer: JsonWriter, value_: ECImgUploadResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21016,
            arrayOf<Class<*>>(JsonWriter::class.java, ECImgUploadResponseModel::class.java), Void.TYPE).isSupported) {
        return
    }
    if(value_==null){
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableDataAdapter.toJson(writer,value_.data)
    writer.name("errno")
    nullableStringAdapter.toJson(writer,value_.errno)
    writer.name("error")
    nullableStringAdapter.toJson(writer,value_.error)
    writer.endObject()
    }
    }
