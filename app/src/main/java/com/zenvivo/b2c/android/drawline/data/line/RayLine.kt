package com.zenvivo.b2c.android.drawline.data.line

/**
 * 射线
 */
class RayLine : BaseLine()
