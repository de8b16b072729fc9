package com.evtanix.hexinuilib.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Long screenshots of web pages: a page is loaded off screen at the given width and drawn whole
 * into one bitmap, as tall as memory allows.
 */
class WebViewLongShotUtils {

    /** The page to shoot: its url, the view width and height, and its full content height. */
    class LongShotParams {
        var url: String? = null
        var width = 0
        var height = 0
        var contentHeight = 0
        var measureHeight = 0
    }

    /** Hears the shot, or null when the page could not be drawn. */
    fun interface LongShotCallback {
        fun onResult(bitmap: Bitmap?)
    }

    companion object {

        /** Time for a loaded page to settle its layout before it is drawn. */
        private const val DRAW_DELAY_MS = 300L

        /**
         * The tallest ARGB_8888 image of this width that fits in a quarter of the memory the heap
         * can still grow into.
         */
        fun calculateMaxHeight(width: Int): Long {
            if (width <= 0) {
                return 0L
            }
            val runtime = Runtime.getRuntime()
            val free = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
            return free / 4 / (width.toLong() * 4)
        }

        /** Loads the page and hands its shot to the callback on the main thread. */
        @SuppressLint("SetJavaScriptEnabled")
        fun shareLongShot(context: Context, params: LongShotParams, callback: LongShotCallback) {
            val url = params.url
            if (url.isNullOrEmpty() || params.width <= 0) {
                callback.onResult(null)
                return
            }
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                val webView = WebView(context)
                webView.settings.javaScriptEnabled = true
                val shotHeight = if (params.contentHeight > 0) params.contentHeight else params.height
                val layoutHeight = maxOf(shotHeight, params.measureHeight, 1)
                webView.measure(
                    View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(layoutHeight, View.MeasureSpec.EXACTLY)
                )
                webView.layout(0, 0, params.width, layoutHeight)
                webView.webViewClient = object : WebViewClient() {
                    private var shot = false

                    override fun onPageFinished(view: WebView, finishedUrl: String?) {
                        if (shot) {
                            return
                        }
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            shot = true
                            callback.onResult(draw(view, params.width, shotHeight))
                            view.destroy()
                        }, DRAW_DELAY_MS)
                    }
                }
                webView.loadUrl(url)
            }
        }

        private fun draw(webView: WebView, width: Int, shotHeight: Int): Bitmap? {
            val height = minOf(shotHeight.toLong(), calculateMaxHeight(width)).toInt()
            if (height <= 0) {
                return null
            }
            return try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                webView.draw(Canvas(bitmap))
                bitmap
            } catch (e: OutOfMemoryError) {
                null
            }
        }
    }
}
