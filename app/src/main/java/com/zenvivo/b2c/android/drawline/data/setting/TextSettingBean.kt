/*
 * Pairs a text size type with content and a key; size defaults to WIDTH_1.
 */
package com.zenvivo.b2c.android.drawline.data.setting

data class TextSettingBean(
    val size: TextSettingType = TextSettingType.WIDTH_1,
    val content: String = "",
    val key: String = ""
) {
    /**
     * Only size decides equality and hashing, so beans with different content or key still count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TextSettingBean) return false
        return other.size == size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

}
