/*
 * Typed reads from loosely typed maps that return null when the map is null, the key is absent or
 * the value has another type.
 */
package com.evtanix.ifind.tool.util

object ParseMapUtil {

    fun getInt(map: Map<*, *>?, key: String): Int? {
        return when (val o = map?.get(key)) {
            is Int -> {
                o
            }
            is Double -> {
                // Double values are truncated toward zero, so 3.9 gives 3.
                o.toInt()
            }
            else -> {
                null
            }
        }
    }

    fun getArrayList(map: Map<*, *>?, key: String): ArrayList<*>? {
        return map?.get(key) as? ArrayList<*>
    }

    fun getMap(map: Map<*, *>?, key: String): Map<*, *>? {
        return map?.get(key) as? Map<*, *>
    }

    fun getString(map: Map<*, *>?, key: String): String? {
        return map?.get(key) as? String
    }
}
