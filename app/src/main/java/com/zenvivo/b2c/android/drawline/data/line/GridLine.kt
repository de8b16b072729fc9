package com.zenvivo.b2c.android.drawline.data.line

/**
 * 网格线
 */
class GridLine : BaseLine()
