package com.evtanix.android.component.selfcode.tableHead.repo

import org.json.JSONArray

/**
 * Runs action on each element of the array in index order (JSONObject.NULL for a JSON null).
 */
internal inline fun JSONArray.forEach(action: (Any?) -> Unit) {
    for (i in 0 until length()) {
        action(opt(i))
    }
}
