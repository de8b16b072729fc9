/*
 * Gson model for one banner: the "image" and "androidUrl" JSON fields map to private fields read
 * through getters.
 */
package com.zenvivo.android.b2c.dslrender.components.viewpager

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("image")
    private val imageUrl: String? = "",
    @SerializedName("androidUrl")
    private val url: String? = "",
) {
    fun getImageUrlValue(): String? {
        return imageUrl
    }

    fun getUrlValue(): String? {
        return url
    }
}
