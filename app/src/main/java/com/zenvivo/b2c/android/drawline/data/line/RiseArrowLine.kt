package com.zenvivo.b2c.android.drawline.data.line

/**
 * 上涨箭头
 */
class RiseArrowLine : BaseTextLine()
