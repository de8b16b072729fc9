package com.zenvivo.b2c.android.drawline.data.line

/**
 * 波浪线
 */
class WaveLine : BaseLine()
