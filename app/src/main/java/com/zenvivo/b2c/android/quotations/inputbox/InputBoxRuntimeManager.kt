/*
 * Keeps one shared key-to-URL map for the input box, reached through the lazily created INSTANCE.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import android.text.TextUtils

class InputBoxRuntimeManager {

    private val urls: MutableMap<String, String> = HashMap()

    fun getUrl(key: String?): String? {
        return urls[key]
    }

    /**
     * Any pair with a null or empty key or url is ignored, so the map never holds empty entries.
     */
    fun putUrl(key: String?, url: String?) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(url)) {
            urls[key ?: ""] = url ?: ""
        }
    }

    companion object {
        val INSTANCE: InputBoxRuntimeManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { InputBoxRuntimeManager() }
    }
}
