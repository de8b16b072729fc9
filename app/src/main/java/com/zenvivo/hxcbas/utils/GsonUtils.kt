/*
 * Wraps one shared Gson instance to turn JSON text into objects and objects into JSON. On failure,
 * an ErrorModel tagged with the processor's trackType goes to the optional processor, the error is
 * logged, and null is returned. Both methods lock on the GsonUtils object, so only one conversion
 * runs at a time.
 */
package com.zenvivo.hxcbas.utils

import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.zenvivo.hxcbas.log.Logger
import com.zenvivo.hxcbas.model.ErrorModel
import com.zenvivo.hxcbas.processor.HxCbasProcessor


object GsonUtils {

    val gson: Gson = GsonBuilder().create()

    /**
     * Json串转指定类型实体工具
     */
    internal inline fun <reified T> fromJson(json: String, processor: HxCbasProcessor?): T? {
        synchronized(this) {
            try {
                // The reified T inside an anonymous TypeToken keeps generic arguments, so a List
                // of some model class is not erased to a raw List.
                val type = object : TypeToken<T>() {}.type
                return gson.fromJson(json, type)
            } catch (e: java.lang.Exception) {
                processor?.process(ErrorModel(Log.getStackTraceString(e), processor.trackType))
                Logger.e("JSON parsing error: ${Log.getStackTraceString(e)}")
            }
            return null
        }
    }

    /**
     * Object 转 Json串
     */
    @Synchronized
    fun toJson(obj: Any, processor: HxCbasProcessor?): String? {
        // Only JsonIOException is caught here, and any other exception reaches the caller.
        try {
            return gson.toJson(obj)
        } catch (e: JsonIOException) {
            processor?.process(ErrorModel(Log.getStackTraceString(e), processor.trackType))
            Logger.e("Json serialization error: ${Log.getStackTraceString(e)}" )
        }
        return null
    }
}
