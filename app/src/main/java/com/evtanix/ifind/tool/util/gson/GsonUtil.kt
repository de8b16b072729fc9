package com.evtanix.ifind.tool.util.gson

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * JSON parsing through one shared Gson. The parse methods return null for empty input or a parse
 * failure instead of throwing.
 */
object GsonUtil {

    private const val TAG = "GsonUtil"

    @JvmField
    val gson: Gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    @JvmStatic
    fun <T> fromJsonClass(json: String?, classOfT: Class<T>): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson(json, classOfT)
        } catch (e: Exception) {
            Log.d(TAG, "fromJsonClass: $e")
            null
        }
    }

    @JvmStatic
    fun <T> fromJson(json: String?, classOfT: Class<T>): T? = fromJsonClass(json, classOfT)

    @JvmStatic
    fun <T> fromJsonType(json: String?, typeOfT: Type): T? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            gson.fromJson<T>(json, typeOfT)
        } catch (e: Exception) {
            Log.d(TAG, "fromJsonType: $e")
            null
        }
    }

    @JvmStatic
    fun <T> fromJsonElement(json: JsonElement?, typeOfT: Type): T? {
        if (json == null) {
            return null
        }
        return try {
            gson.fromJson<T>(json, typeOfT)
        } catch (e: Exception) {
            Log.d(TAG, "fromJsonElement: $e")
            null
        }
    }

    /**
     * Parses a JSON array element by element, so that each element gets the given class.
     */
    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T>? {
        val elements: List<JsonElement> = fromJsonType(json, object : TypeToken<List<JsonElement>>() {}.type)
            ?: return null
        return try {
            elements.map { gson.fromJson(it, clazz) }
        } catch (e: Exception) {
            Log.d(TAG, "fromJsonList: $e")
            null
        }
    }

    @JvmStatic
    fun toJson(src: Any?): String = gson.toJson(src)

    /**
     * JSON object text as a Gson JsonObject; null for empty input, text that is not an object, or a
     * parse failure.
     */
    @JvmStatic
    fun parseJson(json: String?): JsonObject? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            JsonParser.parseString(json).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            Log.d(TAG, "parseJson: $e")
            null
        }
    }

    @JvmStatic
    fun toJsonType(src: Any?, typeOfSrc: Type): String = gson.toJson(src, typeOfSrc)

    @JvmStatic
    fun toJsonObject(src: Any?): JsonObject? {
        return try {
            gson.toJsonTree(src)?.takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            Log.d(TAG, "toJsonObject: $e")
            null
        }
    }
}
