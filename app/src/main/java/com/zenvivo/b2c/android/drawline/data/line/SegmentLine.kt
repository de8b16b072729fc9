package com.zenvivo.b2c.android.drawline.data.line

/**
 * 线段
 */
class SegmentLine : BaseLine()
