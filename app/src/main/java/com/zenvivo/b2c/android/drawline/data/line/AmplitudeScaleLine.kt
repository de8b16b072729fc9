package com.zenvivo.b2c.android.drawline.data.line

/**
 * 波幅比例画线
 */
class AmplitudeScaleLine : BaseLine()
