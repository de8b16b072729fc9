package com.zenvivo.b2c.android.drawline.data.line

/**
 * 百分比回撤线画线
 */
class PercentageRetraceLine : BaseLine()
