package com.zenvivo.b2c.android.drawline.data.line

/**
 * 直线
 */
class StraightLine : BaseLine()
