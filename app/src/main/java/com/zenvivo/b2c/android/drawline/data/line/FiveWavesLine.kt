package com.zenvivo.b2c.android.drawline.data.line

/**
 * 五边形波浪线
 */
class FiveWavesLine : BaseLine()
