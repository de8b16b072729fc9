/*
 * Lets a storage send changes to the page, with new lines and changed lines reported in separate
 * calls.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_api.listener

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline.LocalBaseLine

interface DrawLineUpdateCallback {
    // 同步数据回调，更新页面图纸
    fun onLinesAdded(lines: List<LocalBaseLine>)
    fun onLinesUpdated(lines: List<LocalBaseLine>)
}
