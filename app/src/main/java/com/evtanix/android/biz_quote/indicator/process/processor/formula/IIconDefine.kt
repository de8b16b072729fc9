/*
 * Supplies bitmaps for the icon ids that formula output refers to.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.formula

import android.graphics.Bitmap

interface IIconDefine {

    fun getIcon(id: Int): Bitmap?
}
