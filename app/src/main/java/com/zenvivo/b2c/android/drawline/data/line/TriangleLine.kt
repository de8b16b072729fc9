package com.zenvivo.b2c.android.drawline.data.line

/**
 * 三角形
 */
class TriangleLine : BaseLine()
