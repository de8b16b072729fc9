package com.zenvivo.b2c.android.drawline.data.line

/**
 * 下跌箭头
 */
class FallArrowLine : BaseTextLine()
