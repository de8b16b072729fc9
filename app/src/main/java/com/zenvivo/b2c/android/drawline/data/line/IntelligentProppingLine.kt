package com.zenvivo.b2c.android.drawline.data.line

/**
 * 智能支撑压力线
 */
class IntelligentProppingLine : BaseLine()
