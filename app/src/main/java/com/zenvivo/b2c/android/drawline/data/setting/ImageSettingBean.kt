/*
 * Holds a key, a value and two mutable image ints for the default and selected states.
 */
package com.zenvivo.b2c.android.drawline.data.setting

data class ImageSettingBean(
    val key: String = "",
    var defaultImg: Int = 0,
    var selectedImg: Int = 0,
    val value: String = ""
)
