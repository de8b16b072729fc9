/*
 * Callback supplying the view placed in the panel's extension container.
 */
package com.zenvivo.b2c.android.quotations.inputbox

import android.view.View

/**
 * 输入框面板，扩展按钮容器接口
 * */
fun interface ExtendViewGenerator {
    fun createView(): View
}
