/*
 * Styling record for a danmaku text label: colors, size, border, offsets and padding, all mutable.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.decoration

/**
 * Only text and type count in equals, hashCode and copy, so a copy gets the default styling
 * values.
 */
data class Decoration(var text: String, var type: DecorationType) {

    var textColor: Int = 0 // 文字颜色
    var textSize: Float = 20f // 文字尺寸
    var backgroundColor: Int = 0 // 背景色
    var borderWidth: Int = 0 // 边框宽度
    var offsetX: Float =  0f // x轴偏移
    var offsetY: Float =  0f // y轴偏移
    var iconSpacing: Int = 0 // icon相对文字的向左的间距
    var paddingHorizontal: Int = 5
    var paddingVertical: Int = 5

    enum class DecorationType {
        VIP
    }
}
