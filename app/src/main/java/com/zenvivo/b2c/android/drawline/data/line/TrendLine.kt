package com.zenvivo.b2c.android.drawline.data.line

/**
 * 趋势线
 */
class TrendLine : BaseTextLine()
