/*
 * java.text.DecimalFormat subclass that starts with '.' as its decimal separator whatever the
 * default locale; its other symbols keep the locale defaults.
 */
package com.evtanix.android.biz_securities_indicator_fetcher.base

/**
 * 小数分隔符固定为小数点的DecimalFormat
 */
class DecimalFormat(pattern: String?) : java.text.DecimalFormat(pattern) {
    init {
        // 创建DecimalFormatSymbols对象实例，并使用默认本地化信息进行初始化
        val symbols = java.text.DecimalFormatSymbols()

        // 设置小数分隔符为小数点
        symbols.decimalSeparator = '.'

        // 设置DecimalFormat的格式化符号为前面创建的symbols对象
        decimalFormatSymbols = symbols
    }
}
