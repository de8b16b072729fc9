/*
 * Holds a scale string and a checked flag, which Gson reads and writes under the same names, plus
 * a label.
 */
package com.zenvivo.b2c.android.drawline.data.setting

import com.google.gson.annotations.SerializedName

data class ScaleSettingBean(
    @SerializedName("scale")
    var scale: String = "",
    @SerializedName("isChecked")
    var isChecked: Boolean = false
    ) {
    /**
     * label sits outside the constructor, so copy and toString leave it out, and equals and
     * hashCode ignore it.
     */
    var label: String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScaleSettingBean) return false
        return (this.scale == other.scale && this.isChecked == other.isChecked)
    }
    /**
     * Mixes the scale hash and the flag with a factor of 31, from the same two fields equals
     * compares, so equal beans hash alike.
     */
    override fun hashCode(): Int {
        var result = scale.hashCode()
        result = 31 * result + if (isChecked) 1 else 0
        return result
    }
}
