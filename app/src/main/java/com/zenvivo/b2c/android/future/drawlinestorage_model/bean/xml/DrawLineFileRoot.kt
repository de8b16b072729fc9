/*
 * Holds one drawn-line XML file's lines and path; lines sits outside the constructor, so equals
 * and copy ignore it.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine

data class DrawLineFileRoot(
    // 存储的路径
    var storePath: String = ""
) {
    val lines: MutableList<LocalBaseLine> = mutableListOf()

    companion object {
        const val ROOT_NAME = "DrawLineData"
        const val ENCODING = "utf-8"
    }
}
