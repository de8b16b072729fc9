package com.zenvivo.b2c.android.drawline.data.line

/**
 * 三浪
 */
class ThreeWavesLine : BaseLine()
