/*
 * Converts between dp and pixels using the display density, rounding to the nearest whole number,
 * and formats epoch-millisecond timestamps with a pattern in the default locale.
 */
package com.evtanix.global.international.component_ktx

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale

fun Int.intDpToPx(context: Context): Int {
    return dpToPx(context, this.toFloat())
}

fun Float.floatDpToPx(context: Context): Int {
    return dpToPx(context, this)
}

fun dpToPx(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values, e.g. 10 dp at density 2.75 gives 27.5 +
    // 0.5 = 28.
    return (dpValue * scale + 0.5f).toInt()
}

fun pxToDp(context: Context, pxValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun Long.formatTime(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}
