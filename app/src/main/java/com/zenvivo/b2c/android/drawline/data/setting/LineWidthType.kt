/*
 * Lists four line widths, with string keys "1" to "4".
 */
package com.zenvivo.b2c.android.drawline.data.setting

//线条宽度类型
enum class LineWidthType(val key: String) {
    WIDTH_1("1"), WIDTH_2("2"), WIDTH_3("3"), WIDTH_4("4")
}
