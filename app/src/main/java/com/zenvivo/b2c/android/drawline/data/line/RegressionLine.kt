package com.zenvivo.b2c.android.drawline.data.line

/**
 * 回归通道
 */
class RegressionLine : BaseLine()
