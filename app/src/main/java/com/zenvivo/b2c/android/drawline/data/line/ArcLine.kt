package com.zenvivo.b2c.android.drawline.data.line

/**
 * 圆弧
 */
class ArcLine : BaseLine()
