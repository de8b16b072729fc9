/*
 * Decides whether a WebView looks blank from one share over a whole snapshot. It draws the view at
 * half width, downscales the result to 10%, counts the pixels of each colour and compares the most
 * frequent colour's share with a single threshold. That share is stored in whiteRate for
 * getWhiteRatio. Any failure is reported through dataManager and judged as not white.
 */
package com.evtanix.android.monitor.web.algorithm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.webkit.WebView
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.web.monitor.PerformDataPacker

/**
 * Description: 全局算法检测白屏
 */
class WholeWhiteScreenJudge(
    private val whiteScreenThreshold: Double,
    private val screenHeight: Int = 0,
    private val dataManager: PerformDataPacker? = null
) : IWhiteScreenJudge {

    companion object {
        const val TAG = "Monitor.Web"
    }

    /**
     * Stays -1 until a check finishes counting. After a failed check, it keeps the value from the
     * previous run.
     */
    private var whiteRate = -1.0f

    override fun getWhiteRatio(): Float = whiteRate

    override fun isWhiteScreen(view: WebView): Boolean {
        HXMonitorLogger.logDebug(TAG, "===============WholeWhiteScreenJudge White screen check start===============")
        val startTime = SystemClock.elapsedRealtime()
        //取webView宽度的50%
        val width = view.width / 2
        // With the default screenHeight of 0 the full view height is used.
        val height = if (screenHeight > 0) view.height.coerceAtMost(screenHeight) else view.height

        var bitmap: Bitmap? = null
        var outBitmap: Bitmap? = null
        try {
            // A view of zero width or height makes createBitmap throw, which is reported under
            // code 3 and gives false.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.translate(-view.scrollX.toFloat() / 2, -view.scrollY.toFloat())
            canvas.scale(0.5f, 1f)
            view.draw(canvas)
            //取webView size的10%
            outBitmap = WhiteScreenJudgeUtils.scaleBitmap(bitmap, width, height, 0.1f)
            // The full-size capture is freed before counting and set to null, so finally only
            // recycles it when a failure came earlier.
            bitmap.recycle()
            bitmap = null

            val outBitmapWidth = outBitmap.width
            val outBitmapHeight = outBitmap.height
            HXMonitorLogger.logDebug(TAG, "viewShot cost time: ${SystemClock.elapsedRealtime() - startTime}")
            val colorMap = mutableMapOf<Int, Int>()
            for (i in 0 until outBitmapWidth) {
                for (j in 0 until outBitmapHeight) {
                    val color = outBitmap.getPixel(i, j)
                    val value = colorMap[color]
                    colorMap[color] = value?.plus(1) ?: 1
                }
            }
            // An empty map gives a count of 0, so a zero-size image yields 0/0 = NaN, which
            // compares false below.
            val maxColorCount = colorMap.values.maxOrNull() ?: 0
            val pixelNumber = outBitmapWidth * outBitmapHeight
            whiteRate = maxColorCount.toFloat() / pixelNumber
            HXMonitorLogger.logDebug(TAG, "colorMap.size: ${colorMap.size}")
            HXMonitorLogger.logDebug(TAG, "invoke result = ${whiteRate > whiteScreenThreshold}; " +
                    "referenceRate = $whiteScreenThreshold; white pixel rate: $whiteRate")
            // The comparison is strict. With a threshold of 0.95, a share of exactly 0.95 is not
            // white.
            return whiteRate > whiteScreenThreshold
        } catch (e: OutOfMemoryError) {
            dataManager?.reportError(1, "OutOfMemoryError")
            HXMonitorLogger.logError(TAG, "OutOfMemoryError")
        } catch (e: Exception) {
            dataManager?.reportError(3, "other Exception: $e")
        } finally {
            // Whichever bitmaps are still held are recycled on every exit path, including the
            // successful return.
            bitmap?.recycle()
            outBitmap?.recycle()
            HXMonitorLogger.logDebug(TAG, "finally: ${SystemClock.elapsedRealtime() - startTime}")
            HXMonitorLogger.logDebug(TAG, "===============WholeWhiteScreenJudge White screen check end===============")
        }
        // This point is reached only after a caught error, so a failure never reports a white
        // screen.
        return false
    }
}
