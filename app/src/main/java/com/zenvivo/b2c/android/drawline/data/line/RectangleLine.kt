package com.zenvivo.b2c.android.drawline.data.line

/**
 * 矩形
 */
class RectangleLine : BaseLine()
