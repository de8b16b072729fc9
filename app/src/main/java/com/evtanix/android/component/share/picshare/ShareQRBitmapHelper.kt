/*
 * Provides saveQRBitmap behind a create factory; needAlpha defaults to false and cachedPath may be
 * null.
 */
package com.evtanix.android.component.share.picshare

import android.graphics.Bitmap

class ShareQRBitmapHelper {

    fun saveQRBitmap(bmp: Bitmap, cachedPath: String?, needAlpha: Boolean = false): String {
        return ""
    }

    companion object {

        fun create(): ShareQRBitmapHelper {
            return ShareQRBitmapHelper()
        }
    }
}
