package com.zenvivo.b2c.android.drawline.data.line

/**
 * 垂直线
 */
class VerticalLine : BaseLine()
