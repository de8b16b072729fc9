/*
 * Moshi adapter for ECMacroscopicResponseModel covering the keys pages, total, data, errno and
 * error. fromJson reads the object in one pass, sending each recognized key to a string adapter or
 * to the list-of-Bean adapter and skipping the rest, then copies only the keys it saw onto a
 * freshly constructed model. toJson writes all five keys in the same fixed order on every call.
 * Each method is first offered to PatchProxy through the shared changeQuickRedirect field and
 * returns early with the proxy's result when isSupported is true.
 */
package com.evtanix.android.component.economiccalendar.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ECMacroscopicResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<ECMacroscopicResponseModel>() {
   /**
    * The positions matter: selectName returns 0 for pages, 1 total, 2 data, 3 errno and 4 error,
    * matching the when branches below.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("pages", "total", "data",
            "errno", "error")

   /**
    * Shared by all four string keys even though only pages is named here.
    */
   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
   emptySet(), "pages")

   /**
    * Types.newParameterizedType builds the MutableList of Bean type at runtime, since a class
    * literal cannot carry the generic argument; Moshi then reads each array element with the
    * adapter it has for Bean.
    */
   private val nullableMutableListOfBeanAdapter: JsonAdapter<MutableList<ECMacroscopicResponseModel.Bean>?>
         = moshi.adapter(Types.newParameterizedType(MutableList::class.java, ECMacroscopicResponseModel.Bean::class.java),
            emptySet(), "data")

   override fun toString(): String {
      val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 21021,
            arrayOf<Class<*>>(), String::class.java)
      if (result.isSupported) {
         return result.result as String
      }
      return "GeneratedJsonAdapter(ECMacroscopicResponseModel)"
   }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun fromJson(reader: JsonReader): ECMacroscopicResponseModel {
    val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(reader), this, changeQuickRedirect, false, 21022,
            arrayOf<Class<*>>(JsonReader::class.java), ECMacroscopicResponseModel::class.java)
    if (result.isSupported) {
        return result.result as ECMacroscopicResponseModel
    }
    reader.beginObject()
    var pages0:String?=null
    var total0:String?=null
    var data0:MutableList<ECMacroscopicResponseModel.Bean>?
    =null
    var errno0:String?=null
    var error0:String?=null
    // A flag per key separates a missing key, which keeps the constructor default, from a key
    // present with null, which stores null. For {"data":null,"total":"5"}, data becomes null and
    // total "5", while pages, errno and error stay as the constructor left them.
    var pagesSet=false
    var totalSet=false
    var dataSet=false
    var errnoSet=false
    var errorSet=false
    while(reader.hasNext()){
        when(reader.selectName(options)){
            0->{
            pages0=nullableStringAdapter.fromJson(reader)
            pagesSet=true}1->{
            total0=nullableStringAdapter.fromJson(reader)
            totalSet=true}2->{
            data0=nullableMutableListOfBeanAdapter.fromJson(reader)
            dataSet=true}3->{
            errno0=nullableStringAdapter.fromJson(reader)
            errnoSet=true}4->{
            error0=nullableStringAdapter.fromJson(reader)
            errorSet=true}-1->{
    // Unknown name: skip both the name and its value
    reader.skipName()
    reader.skipValue()}
    }
    }
    reader.endObject()
    return ECMacroscopicResponseModel().apply{
    pages=if(pagesSet)pages0 else this.pages
    total=if(totalSet)total0 else this.total
    // data, errno and error are assigned here though the model class declares only pages and
    // total, so these properties come from BaseResponseModel.
    data=if(dataSet)data0 else this.data
    errno=if(errnoSet)errno0 else this.errno
    error=if(errorSet)error0 else this.error
    }
    }

    override fun toJson(writer: JsonWriter, value_: ECMacroscopicResponseModel?) {
    if (PatchProxy.proxy(arrayOf<Any?>(writer, value_), this, changeQuickRedirect, false, 21023,
            arrayOf<Class<*>>(JsonWriter::class.java, ECMacroscopicResponseModel::class.java), Void.TYPE).isSupported) {
        return
    }
    if(value_==null){
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pages")
    nullableStringAdapter.toJson(writer,value_.pages)
    writer.name("total")
    nullableStringAdapter.toJson(writer,value_.total)
    writer.name("data")
    // A null list is passed to the nullable list adapter rather than skipped, so the data key is
    // still named on every write.
    nullableMutableListOfBeanAdapter.toJson(writer,value_.data)
    writer.name("errno")
    nullableStringAdapter.toJson(writer,value_.errno)
    writer.name("error")
    nullableStringAdapter.toJson(writer,value_.error)
    writer.endObject()
    }
    }
