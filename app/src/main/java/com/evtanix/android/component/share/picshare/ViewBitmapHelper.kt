/*
 * Both capture entry points forward to captureViewInternal with a fixed maxWidth of 800.
 * captureView leaves offset and height at 0f, while captureViewWithOffset passes them through.
 */
package com.evtanix.android.component.share.picshare

import android.graphics.Bitmap
import android.view.View

class ViewBitmapHelper private constructor() {

    companion object {

        fun captureView(view: View?): Bitmap? {
            return captureViewInternal(view, 800)
        }

        fun captureViewWithOffset(view: View?, offset: Float, height: Float): Bitmap? {
            return captureViewInternal(view, 800, offset, height)
        }

        /**
         * Neither wrapper passes useViewRawHeight, so it stays false on those paths.
         */
        fun captureViewInternal(
            view: View?,
            maxWidth: Int = 800,
            offset: Float = 0f,
            height: Float = 0f,
            useViewRawHeight: Boolean = false
        ): Bitmap? {
            return null
        }
    }
}
