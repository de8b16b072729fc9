package com.evtanix.android.finance.chart.renders

import android.graphics.Color

/**
 * 水平线渲染数据
 *
 * @param yPosition 水平线在 y 轴上的像素坐标
 * @param text 价格文本（如 "33.19"）
 * @param textColor 标签文字颜色（默认白色）
 * @param textVisible 标签文字和标签框可见性
 * @param color 水平线的颜色（默认空字符串）
 * @param visible 水平线可见性
 * @param width 水平线宽度
 * @param style 水平线样式
 */
data class HorizontalLineRendererData(
    var yPosition: Float = 0f,
    var text: String = "",
    var textColor: Int = Color.WHITE,
    var textVisible: Boolean = true,
    var color: String = "",
    var visible: Boolean = true,
    var width: Float = 0.5f,
    var style: LineStyle = LineStyle.Dashed,
)
