package com.zenvivo.b2c.android.drawline.data.line

/**
 * 水平线
 */
class HorizontalLine : BaseLine()
