/*
 * Shows a bitmap that can be taller than ImageUtils.getImageMaxSize by cutting it into horizontal
 * strips. setImageLargeBitmap works out the strip count and sends bitmaps that fit to the normal
 * ImageView path. Taller bitmaps are cut into strips on a pool thread, and the strips are posted
 * into slices through GlobalHandler. onDraw stacks the strips top to bottom, each scaled to the
 * view width, and uses ImageView drawing while slices holds one entry or none.
 */
package com.evtanix.ifind.share.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapRegionDecoder
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.ImageView

import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.HexinThreadPool
import com.evtanix.ifind.tool.util.ImageUtils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlin.math.min

class LargeImageView : ImageView {
    private val srcRect = Rect()
    private val dstRect = Rect()
    /**
     * Decoded strips in top-to-bottom order; decodeSlices replaces them through a GlobalHandler
     * task, and they are cleared when a bitmap that fits is set.
     */
    private val slices: MutableList<Bitmap> = ArrayList()
    private val paint = Paint()

    interface ILargeImageReadyListener {
        fun onReady()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initPaint()
    }

    /**
     * Ceiling division that returns 0 below the limit: with a limit of 2048, 5000 gives 3, 4096
     * gives 2, 2048 gives 1 and 1000 gives 0.
     */
    private fun calculateSliceCount(actualNumber: Int, allowedMaxNumber: Int): Int {
        if (actualNumber < allowedMaxNumber) {
            return 0
        }
        val maxTimes = actualNumber / allowedMaxNumber //最大次数
        return if (actualNumber % allowedMaxNumber != 0) {
            maxTimes + 1
        } else maxTimes
    }

    private fun initPaint() {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
    }

    private fun decodeSlices(
        bitmap: Bitmap?,
        imageCount: Int,
        imageMaxAllowedHeight: Int,
        imageTotalHeight: Int
    ) {
        if (bitmap == null) {
            return
        }
        try {
            val decoded = ArrayList<Bitmap>()
            val rect = Rect()
            val os = ByteArrayOutputStream()
            // The bitmap is re-encoded as JPEG at quality 100 because
            // BitmapRegionDecoder.newInstance reads an encoded stream, not a Bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            val decoder = BitmapRegionDecoder.newInstance(
                ByteArrayInputStream(os.toByteArray()),
                true
            )
            //切割图片
            for (i in 0 until imageCount) {
                rect.left = 0
                rect.top = i * imageMaxAllowedHeight
                rect.right = bitmap.width
                // The last strip is clipped to the total height: 5000 px with a limit of 2048
                // gives strips 0-2048, 2048-4096 and 4096-5000.
                rect.bottom = min(rect.top + imageMaxAllowedHeight, imageTotalHeight)
                val decodeRegion =
                    decoder!!.decodeRegion(rect, null)
                decoded.add(decodeRegion)
            }
            decoder?.recycle()
            // The decoded list is swapped in on the handler, so the pool thread never writes
            // slices itself.
            GlobalHandler.post {
                slices.clear()
                slices.addAll(decoded)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (this@LargeImageView.slices.size <= 1) {
            super.onDraw(canvas)
            return
        }
        var lastOffset = 0
        for (i in this@LargeImageView.slices.indices) {
            val slice = this@LargeImageView.slices[i]
            srcRect.left = 0
            srcRect.top = 0
            srcRect.right = slice.width
            srcRect.bottom = slice.height
            dstRect.left = 0
            dstRect.top = lastOffset
            dstRect.right = width //固定控件宽度

            //按切片的宽高比计算绘制高度
            dstRect.bottom =
                lastOffset + (srcRect.bottom.toDouble() / srcRect.right * width.toDouble()).toInt()
            canvas.drawBitmap(slice, srcRect, dstRect, paint)
            lastOffset = dstRect.bottom
        }
    }

    fun setImageLargeBitmap(bitmap: Bitmap?, listener: ILargeImageReadyListener?) {
        if (bitmap == null) {
            return
        }
        val height = bitmap.height
        val maxSize = ImageUtils.getImageMaxSize()
        val count = calculateSliceCount(height, maxSize)
        // Count 0 or 1 means the bitmap fits the limit, so old strips are dropped and onDraw falls
        // back to ImageView drawing.
        if (count <= 1) {
            slices.clear()
            setImageBitmap(bitmap)
            listener?.onReady()
            return
        }
        // Decoding runs off the main thread; the slices and the ready callback are posted back.
        HexinThreadPool.getExecutor().execute {
            decodeSlices(bitmap, count, maxSize, height)
            // Queued after decodeSlices queues its slice swap, and still sent if decoding hit an
            // IOException.
            GlobalHandler.post {
                listener?.onReady()
            }
        }
    }
}
