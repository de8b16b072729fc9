package com.evtanix.hexinuilib.util

import android.graphics.Bitmap

/**
 *
 * @ClassName:     ScreenShotCallBack
 * @Description:   截屏回调
 */
interface ScreenShotCallBack {
    /**
     * Called with the captured screen image.
     */
    fun onScreenshotTaken(bitmap: Bitmap)
}
