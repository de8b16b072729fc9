package com.zenvivo.b2c.android.drawline.data.line

/**
 * 测量目标
 */
class MeasureTargetLine : BaseLine()
