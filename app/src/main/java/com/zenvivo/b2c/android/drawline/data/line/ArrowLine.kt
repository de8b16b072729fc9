package com.zenvivo.b2c.android.drawline.data.line

/**
 * 箭头
 */
class ArrowLine : BaseLine()
