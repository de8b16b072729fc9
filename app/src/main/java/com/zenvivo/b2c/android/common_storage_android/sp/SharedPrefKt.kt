/*
 * Reflection helpers behind the preference delegates: each call resolves a property's key and
 * SharedPreferences file, then reads or writes one value chosen by the runtime type of the default
 * or value. An SpCompat annotation gives both file and key and wins; otherwise the key comes from
 * SpKeyName and the file from the owner's sp. An optional transName callback maps the annotated
 * key to the stored key, and a null result keeps the original.
 */
@file:JvmName("SharedPrefKt")

package com.zenvivo.b2c.android.common_storage_android.sp

import android.content.Context
import android.content.SharedPreferences
import com.zenvivo.b2c.android.common_storage_android.StorageHelper
import com.zenvivo.b2c.android.common_storage_android.sp.annotation.SpCompat
import com.zenvivo.b2c.android.common_storage_android.sp.annotation.SpKeyName
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
fun <T> readPreference(
    property: KProperty<*>,
    thisRef: SharedPref,
    default: T,
    transName: ((String) -> String?)? = null
): T {
    // 找到 *Key 对应的注解信息
    val (name, sp) = resolveKeyAndPrefs(property, thisRef)

    // 转换为最终存储的key
    val mappedName = transName?.invoke(name)
    val finalName = mappedName ?: name

    var result: T = default
    try {
        // The branch is picked from default, so a null default or unsupported type throws here.
        // That exception, or a ClassCastException from a stored value of another type, is printed
        // and the default is returned.
        result = when (default) {
            is Long -> sp.getLong(finalName, default)
            is String -> sp.getString(finalName, default)
            is Int -> sp.getInt(finalName, default)
            is Boolean -> sp.getBoolean(finalName, default)
            is Float -> sp.getFloat(finalName, default)
            else -> throw IllegalArgumentException("Unsupported type")
        } as T
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

private fun resolveKeyAndPrefs(property: KProperty<*>, thisRef: SharedPref): Pair<String, SharedPreferences> {
    val getter = try {
        // Kotlin keeps property annotations on a synthetic name$annotations method; when no such
        // method exists the lookup becomes null.
        thisRef.javaClass.getDeclaredMethod(property.name + "\$annotations")
    } catch (e: Exception) {
        null
    }

    // 先找 SpCompat（优先）
    var compat = getter?.getAnnotation(SpCompat::class.java)
    // kotlin-reflect annotations are scanned only when no synthetic method was found.
    if (getter == null && compat == null) {
        for (item in property.annotations) {
            if (item is SpCompat) {
                compat = item
                break
            }
        }
    }
    if (compat != null) {
        // This path never touches thisRef.sp, so the SpFileName check and name registration are
        // skipped.
        val ctx = StorageHelper.context
        return compat.key to ctx.getSharedPreferences(compat.fileName, Context.MODE_PRIVATE)
    }

    // 对应 SharedPref 子类的 sp 实例
    val sp = thisRef.sp

    // 再找 SpKeyName
    var keyAnno = getter?.getAnnotation(SpKeyName::class.java)
    if (getter == null && keyAnno == null) {
        for (item in property.annotations) {
            if (item is SpKeyName) {
                keyAnno = item
                break
            }
        }
    }
    if (keyAnno == null) throw IllegalArgumentException("Please use SpKeyName annotation!")

    return keyAnno.key to sp
}


fun <T> writePreference(
    property: KProperty<*>,
    thisRef: SharedPref,
    value: T,
    transName: ((String) -> String?)? = null
) {
    // 找到 *Key 对应的注解信息
    val (name, sp) = resolveKeyAndPrefs(property, thisRef)

    // 转换为最终存储的key
    val mappedName = transName?.invoke(name)
    val finalName = mappedName ?: name

    // Both the annotated key and the mapped key are passed to StorageHelper before the write;
    // reading does no such registration.
    StorageHelper.registerProperty(name, finalName, property)

    val edit = sp.edit()
    // Unlike reading, a null or unsupported value throws to the caller and nothing is saved, since
    // apply is never reached.
    when (value) {
        is Long -> edit.putLong(finalName, value)
        is String -> edit.putString(finalName, value)
        is Int -> edit.putInt(finalName, value)
        is Boolean -> edit.putBoolean(finalName, value)
        is Float -> edit.putFloat(finalName, value)
        else -> throw IllegalArgumentException("Unsupported type")
    }
    // apply updates memory at once and writes to disk asynchronously.
    edit.apply()
}
