/*
 * Lists line arrow placement options, each with a string code in num.
 */
package com.zenvivo.b2c.android.drawline.data.setting

enum class LineArrowType(val num: String) {
    NOT_EXIST(""),
    START("1"),
    END("2"),
    START_END("3"),
    NONE("4")

}
