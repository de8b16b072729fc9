/*
 * Level implements this: a numeric rank, the marker text, and a colour that defaults to white.
 */
package com.evtanix.android.component.vangogh.data

import android.graphics.Color

interface Signal {
    fun level(): Int

    fun signal(): String

    fun color(): Int = Color.WHITE
}
