package com.zenvivo.b2c.android.drawline.data.line

/**
 * 音叉
 */
class TuningForkLine : BaseLine()
