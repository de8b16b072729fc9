/*
 * Thin wrappers over private-mode SharedPreferences that read and write Int, Long and String
 * values under a named preferences file and key. Writes use apply, so the in-memory value changes
 * at once and the disk write happens in the background.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.util

import android.content.Context

object SPUtil {
    fun getIntFromPrefs(
        context: Context,
        spName: String,
        key: String,
        defValue: Int = 0
    ): Int {
        // A missing key yields defValue.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)?.getInt(key, defValue) ?: defValue
    }


    fun getLongFromPrefs(
        context: Context,
        spName: String,
        key: String,
        defValue: Long = 0
    ): Long {
        // A missing key yields defValue. The fallback after the safe call is 0, not defValue.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)?.getLong(key, defValue) ?: 0
    }


    fun getStringFromPrefs(
        context: Context,
        spName: String,
        key: String,
    ): String {
        // There is no default parameter, and a missing key reads as an empty string.
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE)?.getString(key, "") ?: ""
    }

    fun putIntToPrefs(
        context: Context,
        spName: String,
        key: String,
        value: Int,
    ) {
        // Each put opens its own editor and applies it, so a read right after sees the new value
        // even before it reaches disk.
        val pref = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
        pref.putInt(key, value)
        pref.apply()
    }

    fun putLongToPrefs(
        context: Context,
        spName: String,
        key: String,
        value: Long,
    ) {
        val pref = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
        pref.putLong(key, value)
        pref.apply()
    }

    fun putStringToPrefs(
        context: Context,
        spName: String,
        key: String,
        value: String,
    ) {
        val pref = context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit()
        pref.putString(key, value)
        pref.apply()
    }
}
