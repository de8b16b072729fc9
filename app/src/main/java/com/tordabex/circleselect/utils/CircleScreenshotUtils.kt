/*
 * Captures the pixels under a view into a new ARGB_8888 bitmap, covers it with a full-size mask,
 * stores it in one shared cache slot and then reports RESULT_SUCCESS through
 * OnCircleScreenListener. On API 26 and above the copy is an asynchronous PixelCopy request whose
 * callback runs on the main looper. Below that the view draws itself synchronously, so the
 * listener fires before takeOverlayScreenshot returns. Callers read the image with getCachedBitmap
 * after onResult, and each success replaces the previous bitmap.
 */
package com.tordabex.circleselect.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.Window

import com.evtanix.ifind.elk.ElkLogUploadManager

object CircleScreenshotUtils {

    const val RESULT_SUCCESS = 1

    /**
     * Holds at most one capture; every successful capture overwrites it and clearCache empties it.
     */
    private var cachedBitmap: Bitmap? = null

    fun getCachedBitmap(): Bitmap? {
        return cachedBitmap
    }

    fun clearCache() {
        cachedBitmap = null
    }

    private fun setCachedBitmap(bitmap: Bitmap) {
        cachedBitmap = bitmap
    }

    fun takeOverlayScreenshot(window: Window, view: View, listener: OnCircleScreenListener) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (Build.VERSION.SDK_INT >= 26) {
            // Copy the window pixels covered by the view
            val location = IntArray(2)
            view.getLocationInWindow(location)
            // The region is in window coordinates: a 300x200 view at (40, 100) copies the area
            // from (40, 100) to (340, 300).
            val rect = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
            try {
                PixelCopy.request(
                    window,
                    rect,
                    bitmap,
                    PixelCopy.OnPixelCopyFinishedListener { copyResult ->
                        onPixelCopied(
                            bitmap,
                            listener,
                            copyResult
                        )
                    },
                    Handler(Looper.getMainLooper())
                )
            } catch (e: Exception) {
                ElkLogUploadManager.logDebugWithTrace(
                    "aime",
                    "takeOverlayScreenshot error",
                    Log.getStackTraceString(e)
                )
            }
        } else {
            view.draw(canvas)
            drawMask(bitmap)
            setCachedBitmap(bitmap)
            listener.onResult(RESULT_SUCCESS)
        }
    }

    private fun onPixelCopied(bitmap: Bitmap, listener: OnCircleScreenListener, copyResult: Int) {
        // Any other copy result leaves the cache unchanged and calls no listener.
        if (copyResult == PixelCopy.SUCCESS) {
            drawMask(bitmap)
            setCachedBitmap(bitmap)
            listener.onResult(RESULT_SUCCESS)
        }
    }

    private fun drawMask(bitmap: Bitmap) {
        val paint = Paint()
        val canvas = Canvas(bitmap)
        paint.setColor(Color.parseColor("#33000000"))
        canvas.drawRect(0f, 0f, bitmap.getWidth().toFloat(), bitmap.getHeight().toFloat(), paint)
    }

    interface OnCircleScreenListener {
        fun onResult(resultId: Int)
    }

}
