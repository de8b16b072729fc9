package com.global.framework.base.utils.local

import java.util.Locale
import java.util.TimeZone

/**
 * Locale Info Provide
 */
object LocalComponentApi {

    // 小数保留位数
    var decimalPlaces: Int = 2

    // 本地化信息配置
    var locale: Locale = Locale.getDefault()

    // 数字分组分隔符
    var groupingSeparator: Char? = null

    // 时区信息
    var timeZone: TimeZone = TimeZone.getDefault()
}
