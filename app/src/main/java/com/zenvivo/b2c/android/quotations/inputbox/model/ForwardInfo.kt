/*
 * Forwarded-content payload whose validity depends only on title and content.
 */
package com.zenvivo.b2c.android.quotations.inputbox.model

import androidx.annotation.Keep

@Keep
data class ForwardInfo(
    val imageUrl: String?,
    val title: String?,
    val content: String?,
    val forwardDataJsonString: String
) {
    /**
     * A null, empty or whitespace title or content makes it invalid; imageUrl and
     * forwardDataJsonString are not checked.
     */
    fun isValid(): Boolean {
        return !title.isNullOrBlank() && !content.isNullOrBlank()
    }
}
