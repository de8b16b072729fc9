package com.zenvivo.b2c.android.drawline.data.line

/**
 * 速度线
 */
class SpeedLine : BaseLine()
