/*
 * Reads and writes single string or int values in named private SharedPreferences files of the
 * monitor's application. Each call looks up the application through HXMonitor. When there is none,
 * getters return the given default and setters do nothing.
 */
package com.evtanix.android.monitor.utils

import android.content.Context
import com.evtanix.android.monitor.HXMonitor

object HXSharedPreferencesUtils {

    //---------------------get---------------------
    fun getString(spName: String, key: String, def: String? = null): String? {
        var value = def
        HXMonitor.getInstance()?.let {
            it.getApplication()?.let {
                val sharedPreferences = it.getSharedPreferences(spName, Context.MODE_PRIVATE)
                // The stored value replaces def only when the application is available, and a
                // missing key still yields def.
                value = sharedPreferences.getString(key, def)
            }
        }
        return value
    }

    fun getInt(spName: String, key: String, def: Int = 0): Int {
        var value = def
        HXMonitor.getInstance()?.let {
            it.getApplication()?.let {
                val sharedPreferences = it.getSharedPreferences(spName, Context.MODE_PRIVATE)
                value = sharedPreferences.getInt(key, def)
            }
        }
        return value
    }

    //---------------------put---------------------
    fun putString(spName: String, key: String, value: String) {
        HXMonitor.getInstance()?.let {
            it.getApplication()?.let {
                val sharedPreferences = it.getSharedPreferences(spName, Context.MODE_PRIVATE)
                val edit = sharedPreferences.edit()
                // apply writes asynchronously, so later reads in this process see the value at
                // once, though it may not yet be on disk.
                edit.putString(key, value).apply()
            }
        }
    }

    //---------------------put---------------------
    fun putInt(spName: String, key: String, value: Int) {
        HXMonitor.getInstance()?.let {
            it.getApplication()?.let {
                val sharedPreferences = it.getSharedPreferences(spName, Context.MODE_PRIVATE)
                sharedPreferences.edit().putInt(key, value).apply()
            }
        }
    }

}
