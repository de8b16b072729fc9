/*
 * Serialises objects to JSON and parses JSON into a reified type, each time with a new Gson.
 */
package com.evtanix.global.international.component_ktx

import com.google.gson.Gson

/**
 * 对象转json字符串
 */
fun Any.toJson2(): String {
    return Gson().toJson(this)
}

/**
 * 将json字符串转为对象
 */
inline fun <reified T> String.fromJson(): T {
    return Gson().fromJson(this, T::class.java)
}
