package com.zenvivo.b2c.android.drawline.data.line

/**
 * 等效周期拟合画线
 */
class EquivalentPeriodicLine : BaseLine()
