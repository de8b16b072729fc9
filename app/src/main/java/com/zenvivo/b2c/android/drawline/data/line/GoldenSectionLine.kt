package com.zenvivo.b2c.android.drawline.data.line

/**
 * 黄金分割线
 */
class GoldenSectionLine : BaseLine()
