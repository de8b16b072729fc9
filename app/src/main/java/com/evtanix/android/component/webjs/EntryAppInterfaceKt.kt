/*
 * Converts a JSONArray of ids into a List<String> for the web message handlers, guarded by its own
 * top-level changeQuickRedirect for patching.
 */
package com.evtanix.android.component.webjs

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONArray

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun JSONArray.toList(): List<String> {
    val result: PatchProxyResult = PatchProxy.proxy(
        arrayOf<Any?>(this),
        null,
        changeQuickRedirect,
        true,
        37618,
        arrayOf<Class<*>>(
            JSONArray::class.java
        ),
        List::class.java
    )
    if (result.isSupported) return result.result as List<String>

    // Elements are read with getString in index order; an empty array gives an empty list.
    val list = mutableListOf<String>()
    val size = this.length()
    if (size > 0) {
        for (i in 0 until size) {
            list.add(this.getString(i))
        }
    }

    return list
}
