/*
 * Captures the whole scrollable page of a WebView as one bitmap. It scrolls one view height at a
 * time and copies each visible slice from the window with PixelCopy. captureFullPage sizes the
 * result bitmap and starts the chain. Each captureSlice step scrolls, waits 500 ms, copies, draws
 * the slice at its page offset, and starts the next step from the PixelCopy callback, so slices
 * are taken in order and each copy is drawn on the main thread. resultBitmap, resultCanvas and
 * location are shared by every step of one capture.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.webkit.WebView

import androidx.annotation.RequiresApi
import kotlin.math.min

class WebViewScreenshot(private val webView: WebView) {

    /**
     * Receives the assembled bitmap on success, or a message when the window is missing or a copy
     * fails.
     */
    interface ScreenshotCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(message: String)
    }

    private val location = IntArray(2)
    private lateinit var resultBitmap: Bitmap
    private lateinit var resultCanvas: Canvas

    /**
     * PixelCopy.request with a Window needs API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun captureFullPage(callback: ScreenshotCallback) {
        val originalScrollY = webView.scrollY

        // 获取WebView在窗口中的位置
        webView.getLocationInWindow(location)
        val webViewTop = location[1]

        // 计算总高度
        val contentHeight = (webView.contentHeight *
                webView.resources.displayMetrics.density).toInt()

        // 创建最终图片Bitmap
        resultBitmap = Bitmap.createBitmap(webView.width, contentHeight, Bitmap.Config.ARGB_8888)
        // contentHeight is in CSS pixels, so it is scaled by density: 1200 at density 2.5 gives a
        // 3000-row bitmap.
        resultCanvas = Canvas(resultBitmap)

        // 开始分段截图
        captureSlice(0, contentHeight, webView.height, callback, originalScrollY, webViewTop)
    }

    private fun captureSlice(
        currentY: Int,
        totalHeight: Int,
        screenHeight: Int,
        callback: ScreenshotCallback,
        originalScrollY: Int,
        webViewTop: Int
    ) {
        // 终止条件
        if (currentY >= totalHeight) {
            // 恢复原始滚动位置
            webView.scrollTo(0, originalScrollY)
            // Reached only after every slice has been drawn; the bitmap is handed over, not
            // recycled.
            callback.onSuccess(resultBitmap)
            return
        }

        // 计算当前切片高度
        val sliceHeight = min(screenHeight, totalHeight - currentY)

        // 滚动到目标位置（Y轴）
        webView.scrollTo(0, currentY)

        // 延迟截图确保渲染完成
        Handler(Looper.getMainLooper()).postDelayed({
            // 创建切片Bitmap
            val sliceBitmap = Bitmap.createBitmap(webView.width, sliceHeight, Bitmap.Config.ARGB_8888)

            // 使用PixelCopy获取屏幕内容
            val activity = webView.context as? Activity
            val window = activity?.window ?: run {
                callback.onError("无法获取WebView的窗口")
                return@postDelayed
            }

            // Both branches test the same case, since sliceHeight is below screenHeight exactly
            // when fewer than screenHeight rows remain. With screenHeight 1000 and totalHeight
            // 2500, slices start at 0, 1000 and 2000. The last slice has height 500 and copies
            // window rows webViewTop+500 to webViewTop+1000, the bottom half of the view.
            PixelCopy.request(
                window,
                Rect(
                    location[0],
                    if (sliceHeight < screenHeight) {
                        // 最后切片：底部对齐（Top = 屏幕高 - 切片高）
                        webViewTop + (screenHeight - sliceHeight)
                    } else {
                        // 中间切片：顶部对齐（Top = webViewTop）
                        webViewTop
                    },
                    location[0] + webView.width,
                    if (totalHeight - currentY < screenHeight) {
                        // 最后切片：截取到屏幕底部（Bottom = Top + 切片高）
                        webViewTop + (screenHeight - sliceHeight) + sliceHeight
                    } else {
                        // 中间切片：高度 = 切片高度
                        webViewTop + sliceHeight
                    }
                ),
                sliceBitmap,
                { result ->
                    if (result == PixelCopy.SUCCESS) {
                        // 将切片绘制到结果图
                        resultCanvas.drawBitmap(sliceBitmap, 0f, currentY.toFloat(), null)
                        // 回收切片Bitmap
                        sliceBitmap.recycle()
                        // 递归截取下一切片
                        captureSlice(
                            currentY + screenHeight,
                            totalHeight,
                            screenHeight,
                            callback,
                            originalScrollY,
                            webViewTop
                        )
                    } else {
                        sliceBitmap.recycle()
                        // 恢复原始滚动位置
                        webView.scrollTo(0, originalScrollY)
                        callback.onError("PixelCopy失败，错误码: $result")
                    }
                },
                Handler(Looper.getMainLooper())
            )
        }, 500) // 增加延迟确保渲染完成
    }
}
