/*
 * Four text size levels, with size codes 0 through 3.
 */
package com.zenvivo.android.b2c.falcon.page

/**
 * 文字大小类型枚举。
 */
enum class FontSize(val size: Int) {
    SMALLER(0),
    NORMAL(1),
    LARGE(2),
    LARGEST(3);
}
