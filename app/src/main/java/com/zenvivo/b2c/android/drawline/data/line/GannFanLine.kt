package com.zenvivo.b2c.android.drawline.data.line

/**
 * 江恩扇形线
 */
class GannFanLine : BaseLine()
