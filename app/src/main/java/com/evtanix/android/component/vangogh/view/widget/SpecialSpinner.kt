/*
 * A Spinner that reports itself as globally visible in every case and leaves the rect and offset
 * untouched, so getGlobalVisibleRect callers always treat it as visible.
 */
package com.evtanix.android.component.vangogh.view.widget

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.Spinner

class SpecialSpinner : Spinner {
    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        return true
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, mode: Int) : super(context, mode)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
