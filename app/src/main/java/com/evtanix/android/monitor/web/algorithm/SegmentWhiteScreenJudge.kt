/*
 * Decides whether a WebView looks blank by cutting a half-width, tenfold-downscaled snapshot into
 * horizontal bands, one per entry of whiteScreenThreshold. Each band passes when its most common
 * colour's share of pixels is strictly above that band's threshold, and the page is white only if
 * every band passes. isSegmentWhite adds each band's share to whiteRateSum, which getWhiteRatio
 * averages over the band count.
 */
package com.evtanix.android.monitor.web.algorithm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.webkit.WebView
import com.evtanix.android.monitor.utils.HXMonitorLogger
import com.evtanix.android.monitor.web.monitor.PerformDataPacker

/**
 * Description: 分段检测白屏算法实现
 */
class SegmentWhiteScreenJudge(
    private val whiteScreenThreshold: DoubleArray,
    private val screenHeight: Int = 0,
    private val dataManager: PerformDataPacker? = null
) : IWhiteScreenJudge {

    companion object {
        const val TAG = "Monitor.Web"
    }

    /**
     * Nothing resets this sum, so it keeps growing across every isWhiteScreen call on this
     * instance.
     */
    private var whiteRateSum = 0f

    /**
     * Divides by the configured band count, e.g. shares 0.9 and 0.8 give 1.7 / 2 = 0.85; bands
     * skipped after an early miss still count in the divisor.
     */
    override fun getWhiteRatio(): Float = whiteRateSum / whiteScreenThreshold.size

    override fun isWhiteScreen(view: WebView): Boolean {
        if (whiteScreenThreshold.isEmpty()) return false
        HXMonitorLogger.logDebug(TAG, "===============SegmentWhiteScreenJudge White screen check start===============")
        val segmentCount = whiteScreenThreshold.size
        val startTime = SystemClock.elapsedRealtime()
        // Captures the view at half width, capped at screenHeight when it is set; a failed
        // capture counts as not white.
        val bitmap = captureView(
            view,
            view.width / 2,
            if (screenHeight > 0) view.height.coerceAtMost(screenHeight) else view.height
        ) ?: return false
        val width = bitmap.width
        val height = bitmap.height
        HXMonitorLogger.logDebug(TAG, "viewShot cost time: ${SystemClock.elapsedRealtime() - startTime}")
        try {
            // With a height of 200 and three thresholds, integer division gives rows 0–66, 66–133
            // and 133–200, and each band is judged by the threshold at its own index.
            for (i in 0 until segmentCount) {
                val top = (height * i / segmentCount).coerceAtMost(height)
                val bottom = (height * (i + 1) / segmentCount).coerceAtMost(height)
                // The first failing band ends the check, so later bands are neither scanned nor
                // added to whiteRateSum.
                if (!isSegmentWhite(bitmap, width, top, bottom, whiteScreenThreshold[i])) {
                    return false
                }
            }
            return true
        } catch (e: OutOfMemoryError) {
            dataManager?.reportError(1, "OutOfMemoryError")
        } catch (e: Exception) {
            dataManager?.reportError(3, "other Exception: $e")
        } finally {
            bitmap.recycle()
            HXMonitorLogger.logDebug(TAG, "finally: ${SystemClock.elapsedRealtime() - startTime}")
            // 检测结束后让 WebView 重新获取焦点
            try {
                // The focus request is queued to run later on the UI thread rather than made
                // inline.
                view.post { view.requestFocus() }
            } catch (e: java.lang.Exception) {
                dataManager?.reportError(3, "other Exception: $e")
            }
        }
        return false
    }

    /**
     * Draws into an RGB_565 bitmap and returns a copy scaled to 10%. The full-size source is
     * recycled in finally, and null means a reported failure. For a 1080×2000 view, the capture is
     * 540×2000 and the result about 54×200.
     */
    private fun captureView(webView: WebView, width: Int, height: Int): Bitmap? {
        var source: Bitmap? = null
        try {
            source = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            val canvas = Canvas(source)
            // The drawing and the horizontal scroll are both halved, matching the half-width
            // capture.
            canvas.translate(-webView.scrollX.toFloat() / 2, -webView.scrollY.toFloat())
            canvas.scale(0.5f, 1f)
            webView.draw(canvas)
            return WhiteScreenJudgeUtils.scaleBitmap(source, width, height, 0.1f)
        } catch (e: OutOfMemoryError) {
            dataManager?.reportError(1, "OutOfMemoryError")
        } catch (e: Exception) {
            dataManager?.reportError(3, "other Exception: $e")
        } finally {
            source?.recycle()
        }
        return null
    }

    /**
     * Counts the pixels of each colour in rows segmentTop until segmentBottom. The rate is the
     * share of the most frequent colour, whatever colour it is. For example, a 54×66 band holds
     * 3564 pixels, so 3400 matching pixels score about 0.954.
     */
    private fun isSegmentWhite(
        bitmap: Bitmap,
        width: Int,
        segmentTop: Int,
        segmentBottom: Int,
        referenceRate: Double
    ): Boolean {
        val colorMap = mutableMapOf<Int, Int>()
        for (j in 0 until width) {
            for (k in segmentTop until segmentBottom) {
                val color = bitmap.getPixel(j, k)
                val value = colorMap[color]
                colorMap[color] = value?.plus(1) ?: 1
            }
        }
        val maxColorCount = colorMap.values.maxOrNull() ?: 0
        val segmentPixelNumber = (segmentBottom - segmentTop) * width
        // A band with no rows, which happens when the image is shorter than the band count, gives
        // 0/0 = NaN, and NaN compares false.
        val whitePixelRate = maxColorCount.toFloat() / segmentPixelNumber
        HXMonitorLogger.logDebug(TAG, "colorMap.size: ${colorMap.size}")
        HXMonitorLogger.logDebug(TAG, "invoke result = ${whitePixelRate > referenceRate}; " +
                "referenceRate = $referenceRate; white pixel rate: $whitePixelRate")
        whiteRateSum += whitePixelRate
        return whitePixelRate > referenceRate
    }
}
