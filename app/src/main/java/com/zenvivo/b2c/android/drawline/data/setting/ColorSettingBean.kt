/*
 * Holds a day color, a night color and a key.
 */
package com.zenvivo.b2c.android.drawline.data.setting

data class ColorSettingBean(val color: Int, val colorNight: Int, val key: String = "") {
    /**
     * Equality compares only color, so beans that differ just in colorNight or key are equal, and
     * hashCode agrees.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ColorSettingBean) return false
        return other.color == this.color
    }

    override fun hashCode(): Int {
        return color
    }

}
