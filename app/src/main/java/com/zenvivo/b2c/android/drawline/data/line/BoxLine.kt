package com.zenvivo.b2c.android.drawline.data.line

/**
 * 标注框
 */
class BoxLine : BaseLine()
