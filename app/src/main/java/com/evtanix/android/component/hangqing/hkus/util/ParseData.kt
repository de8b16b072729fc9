/*
 * Turns a raw resource struct into text or into a Gson-parsed object, and supplies the "--"
 * placeholder for blank labels.
 */
package com.evtanix.android.component.hangqing.hkus.util

import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.data.StuffBaseStruct
import com.evtanix.middleware.data.mobile.StuffResourceStruct
import java.nio.charset.Charset

internal fun <T> parseStruct(struct: StuffBaseStruct?, clazz: Class<T>, charsetName: String): T? {
    // Non-resource structs and empty text both yield null, so Gson is not called for them.
    val text = decodeStructText(struct, charsetName) ?: return null
    if (text.isEmpty()) {
        return null
    }
    return GsonUtil.fromJsonClass(text, clazz)
}

internal fun decodeStructText(struct: StuffBaseStruct?, charsetName: String): String? {
    return if (struct is StuffResourceStruct) {
        val buffer = struct.buffer
        val charset = Charset.forName(charsetName)
        String(buffer, charset)
    } else {
        null
    }
}

internal fun valueOrDash(text: String?): String {
    // Whitespace-only text such as "  " becomes "--"; any other text is returned untrimmed.
    return if (text.isNullOrEmpty() || text.trim().isEmpty()) "--" else text
}
