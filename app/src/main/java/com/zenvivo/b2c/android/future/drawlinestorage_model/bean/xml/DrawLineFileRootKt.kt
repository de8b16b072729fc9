/*
 * Gives a new root the same path and a fresh list of the same line objects, which stay shared.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.xml

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine

fun DrawLineFileRoot.copyRoot(): DrawLineFileRoot {
    val newLines = mutableListOf<LocalBaseLine>()
    newLines.addAll(this.lines)
    return DrawLineFileRoot(this.storePath).apply {
        lines.addAll(newLines)
    }
}
