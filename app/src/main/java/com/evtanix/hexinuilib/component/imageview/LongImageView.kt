/*
 * An ImageView whose setImageBitmap shrinks any bitmap taller than ImageUtils.getImageMaxSize()
 * down to exactly that height, keeping the aspect ratio. It then shows the scaled copy instead of
 * the original. A null bitmap is ignored and shorter bitmaps are shown unchanged.
 */
package com.evtanix.hexinuilib.component.imageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import com.evtanix.ifind.tool.util.ImageUtils

/**
 * 长图加载：高度超过上限时先缩放再显示
 */
open class LongImageView : ImageView {
    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun setImageBitmap(bm: Bitmap?) {
        if (bm != null) {
            val maxHeight = ImageUtils.getImageMaxSize()
            if (bm.height > maxHeight) {
                val bitmap = zoomBitmap(bm, maxHeight)
                // The original is recycled before the copy is shown, so callers must not reuse the
                // bitmap they passed in.
                bm.recycle()
                if (bitmap != null) {
                    super.setImageBitmap(bitmap)
                }
            } else {
                super.setImageBitmap(bm)
            }
        }
    }

    /**
     * 压缩图片
     */
    fun zoomBitmap(bitmap: Bitmap?, maxHeight: Int): Bitmap? {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) {
            return null
        }
        // One factor for both axes, taken from the height alone: a 1000x8000 bitmap with maxHeight
        // 4000 gives 0.5 and a 500x4000 copy.
        val scale = maxHeight * 1.0f / bitmap.height.toFloat()
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.width, bitmap.height, matrix, true)
    }
}
