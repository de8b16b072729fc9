package com.zenvivo.b2c.android.drawline.data.line

/**
 * 八边形波浪线
 */
class EightWavesLine : BaseLine()
