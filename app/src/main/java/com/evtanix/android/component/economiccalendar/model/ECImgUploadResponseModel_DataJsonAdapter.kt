/*
 * Maps a JSON object holding shareUrl to and from ECImgUploadResponseModel.Data for Moshi. Each
 * method first offers the call to PatchProxy through changeQuickRedirect and returns the proxy's
 * result when it reports isSupported; otherwise it reads or writes the single field.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ECImgUploadResponseModel_DataJsonAdapter(moshi: Moshi) : JsonAdapter<ECImgUploadResponseModel.Data>() {
   /**
    * With one name, selectName yields 0 for shareUrl and -1 for any other key.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("shareUrl")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
   emptySet(), "shareUrl")

   override fun toString(): String {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21017,
            arrayOf<Class<*>>(), String::class.java)
      if (result.isSupported) {
         return result.result as String
      }
      return "GeneratedJsonAdapter(ECImgUploadResponseModel.Data)"
   }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fromJson(reader: JsonReader): ECImgUploadResponseModel.Data {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21018,
            arrayOf<Class<*>>(JsonReader::class.java), ECImgUploadResponseModel.Data::class.java)
    if (result.isSupported) {
        return result.result as ECImgUploadResponseModel.Data
    }
    var shareUrl:String?
    =null
    reader.beginObject()
    // The flag separates a missing shareUrl, which keeps the constructor's value, from an explicit
    // null, which sets the property to null.
    var shareUrlSet=false
    while(reader.hasNext()){
        when(reader.selectName(options)){
            0->{
            shareUrl=nullableStringAdapter.fromJson(reader)
            shareUrlSet=true}-1->{
    // Unknown name: skip both the name and its value
    reader.skipName()
    reader.skipValue()}
    }
    }
    reader.endObject()
    return ECImgUploadResponseModel.Data().apply{
    // Qualifying with this reaches the property, because inside apply the local variable of the
    // same name shadows it; without it the assignment would target the local.
    this.shareUrl=if(shareUrlSet)shareUrl else this.shareUrl
    }
    }

    override fun toJson(writer: JsonWriter, value_: ECImgUploadResponseModel.Data?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21019,
            arrayOf<Class<*>>(JsonWriter::class.java, ECImgUploadResponseModel.Data::class.java), Void.TYPE).isSupported) {
        return
    }
    if(value_==null){
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shareUrl")
    // The key is written on every call, also when the value is null.
    nullableStringAdapter.toJson(writer,value_.shareUrl)
    writer.endObject()
    }
    }
