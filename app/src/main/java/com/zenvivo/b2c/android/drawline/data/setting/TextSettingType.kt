/*
 * Lists three text size levels, with string keys "1" to "3".
 */
package com.zenvivo.b2c.android.drawline.data.setting

enum class TextSettingType(val key: String) {
    WIDTH_1("1"), WIDTH_2("2"), WIDTH_3("3")
}
