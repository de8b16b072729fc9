package com.zenvivo.b2c.android.drawline.data.line

/**
 * 平行线
 */
class ParallelLines : BaseLine()
