/*
 * Carries a width, a height and an Android Context that renderers receive when drawing.
 */
package com.evtanix.android.finance.chart.renders

import android.content.Context

class RenderContext(val width: Int, val height: Int, val context: Context)
