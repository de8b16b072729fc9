/*
 * Adds a jump URL, type, title and item limit to the base icon config; maxCount defaults to one.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep

/**
 * 某一项功能的配置
 */
@Keep
open class FuncConfig(iconResId: Int) : BaseFuncConfig(iconResId) {

    /**
     * 跳转URL，使用方可自行处理此跳转逻辑
     */
    var jumpUrl: String? = null
    var type: Int = 0
    var title: String = ""
    var maxCount: Int = 1

}
