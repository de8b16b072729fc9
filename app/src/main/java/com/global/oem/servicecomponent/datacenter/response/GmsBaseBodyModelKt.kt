/*
 * Converts raw JSON response text into typed models and loose Kotlin collections. parseModel and
 * parseObject deserialize through the shared Gson in GmsApiUtils and log any failures.
 * extractDataObject, the list and map walkers and the nullable getters work on org.json trees
 * instead. toAnyList and toAnyMap recurse into each other and turn Int into Long below the top
 * level.
 */
@file:JvmName("GmsBaseBodyModelKt")

package com.global.oem.servicecomponent.datacenter.response

import com.global.oem.servicecomponent.datacenter.utils.GmsApiUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.zenvivo.android.b2c.gms.constant.ErrorCode
import com.zenvivo.android.b2c.gms.log.HXGMSLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Returns null both for invalid JSON and for a data field that is missing or is not an object.
 */
internal fun extractDataObject(body: String): JSONObject? {
    return try {
        JSONObject(body).optJSONObject("data")
    } catch (ignore: Exception) {
        null
    }
}

/**
 * Returns the instance of an object declaration, or else calls the no-argument constructor; the !!
 * throws for local or anonymous classes.
 */
internal inline fun <reified T : Any> instantiateObject(): T {
    val name = T::class.qualifiedName!!
    val kClass = Class.forName(name).kotlin
    return (kClass.objectInstance ?: kClass.java.newInstance()) as T
}

/**
 * The cast is unchecked, so a wrong type only fails where the result is used.
 */
internal fun <T> instantiateClass(clsName: String): T {
    val kClass = Class.forName(clsName).kotlin
    return (kClass.objectInstance ?: kClass.java.newInstance()) as T
}

/**
 * 拆解[JSONArray]中的[JSONArray], 其中字段对应的类型是Any
 */
internal fun toAnyList(jsonArray: JSONArray?, iniToLong: Boolean = false): List<Any>? {
    if (jsonArray == null) {
        return null
    }
    val list: MutableList<Any> = ArrayList()
    val size = jsonArray.length()
    for (i in 0 until size) {
        // Nested values always recurse with iniToLong true, so [1,[2]] with the default flag gives
        // [1 as Int, [2 as Long]].
        when (val value = jsonArray.opt(i)) {
            is JSONArray -> {
                list.add(toAnyList(value, true)!!)
            }
            is JSONObject -> {
                list.add(toAnyMap(value, true)!!)
            }
            is Int -> {
                if (iniToLong) {
                    list.add(value.toLong())
                } else {
                    list.add(value)
                }
            }
            else -> {
                list.add(value)
            }
        }
    }
    return list
}

/**
 * 拆解[JSONObject]中的[JSONObject], 其中字段对应的类型是Any
 */
internal fun toAnyMap(jsonObj: JSONObject?, iniToLong: Boolean = false): Map<String, Any>? {
    if (jsonObj == null) {
        return null
    }
    val keys = jsonObj.keys()
    // This is a HashMap, so the JSON key order is lost.
    val map: MutableMap<String, Any> = HashMap()
    while (keys.hasNext()) {
        val key = keys.next()
        when (val value = jsonObj.get(key)) {
            is JSONArray -> {
                map[key] = toAnyList(value, true)!!
            }
            is JSONObject -> {
                map[key] = toAnyMap(value, true)!!
            }
            is Int -> {
                if (iniToLong) {
                    map[key] = value.toLong()
                } else {
                    map[key] = value
                }
            }
            else -> {
                map[key] = value
            }
        }
    }
    return map
}

/**
 * 拆解[JSONArray]中的[JSONArray], 其中字段对应的类型为T
 *
 * @param isAny: 非T类型，列表数值字段为Any
 */
internal inline fun <reified T> JSONArray?.toList(isAny: Boolean = false): List<T>? {
    if (this == null) {
        return null
    }
    if (isAny) {
        // The result is cast without a check.
        return toAnyList(this, true) as List<T>
    }
    val list: MutableList<T> = ArrayList()
    val size = this.length()
    for (i in 0 until size) {
        val value = this.opt(i)
        // Other types are dropped silently: toList<String>() on ["a",1] gives ["a"], and an Int
        // fails an is Long test.
        if (value is T) {
            list.add(value)
        }
    }
    return list
}

/**
 * 拆解[JSONObject]中的[JSONObject], 其中字段对应的类型为T
 *
 * @param isAny: 非T类型，map数值字段为Any
 */
internal inline fun <reified T> JSONObject?.toMap(isAny: Boolean = false): Map<String, T>? {
    if (this == null) {
        return null
    }
    if (isAny) {
        return toAnyMap(this, true) as Map<String, T>
    }
    val keys = keys()
    val map: MutableMap<String, T> = HashMap()
    while (keys.hasNext()) {
        val key = keys.next()
        val value = this.get(key)
        if (value is T) {
            map[key] = value
        }
    }
    return map
}

internal inline fun <reified T> parseModel(sJson: String): GmsBaseBodyModel<T> {
    // The anonymous subclass keeps the reified T in the captured type, so Gson builds data as T
    // rather than as a plain map.
    val type = object : TypeToken<GmsBaseBodyModel<T>>() {}.type
    // JsonSyntaxException must be caught before Exception; malformed JSON yields status -5 and
    // other failures -4, each with null data, so isSuccess is false.
    return try {
        GmsApiUtils.gson.fromJson(sJson, type)
    } catch (e: JsonSyntaxException) {
        HXGMSLog.get().e(
            "GmsBaseBodyModel", "fromJson, json={}, e={}", sJson, e
        )
        GmsBaseBodyModel(
            -5,
            null,
            ErrorCode.getErrorCodeDesc(-5)
        )
    } catch (e: Exception) {
        HXGMSLog.get().e(
            "GmsBaseBodyModel", "fromJson, json={}, e={}", sJson, e
        )
        GmsBaseBodyModel(
            -4,
            null,
            ErrorCode.getErrorCodeDesc(-4)
        )
    }
}

internal inline fun <reified T> parseObject(sJson: String?): T? {
    val type = object : TypeToken<T>() {}.type
    // Any failure is logged and becomes null.
    return try {
        GmsApiUtils.gson.fromJson<T>(sJson, type)
    } catch (e: Exception) {
        HXGMSLog.get().e(
            "GmsBaseBodyModel", "jsonStrToModel, json={}, e={}", sJson, e
        )
        null
    }
}

/**
 * isNull covers both a missing key and JSON null, so each getter returns null there instead of a
 * default.
 */
internal fun getBoolean(jsonObject: JSONObject?, key: String): Boolean? {
    return if (jsonObject != null && !jsonObject.isNull(key))
        jsonObject.optBoolean(key)
    else null
}

internal fun getDouble(jsonObject: JSONObject?, key: String): Double? {
    return if (jsonObject != null && !jsonObject.isNull(key))
        jsonObject.optDouble(key)
    else null
}

/**
 * Values are coerced: "12" gives 12, 2.9 gives 2, and a non-numeric string gives 0.
 */
internal fun getInt(jsonObject: JSONObject?, key: String): Int? {
    return if (jsonObject != null && !jsonObject.isNull(key))
        jsonObject.optInt(key)
    else null
}

internal fun getLong(jsonObject: JSONObject?, key: String): Long? {
    return if (jsonObject != null && !jsonObject.isNull(key))
        jsonObject.optLong(key)
    else null
}

/**
 * Non-string values come back as text, so 5 becomes "5".
 */
internal fun getString(jsonObject: JSONObject?, key: String): String? {
    return if (jsonObject != null && !jsonObject.isNull(key))
        jsonObject.optString(key)
    else null
}
