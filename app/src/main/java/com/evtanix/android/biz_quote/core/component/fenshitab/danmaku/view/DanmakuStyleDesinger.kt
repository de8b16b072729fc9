/*
 * Computes the bounds of a danmaku icon and shares one instance through a nested holder object,
 * which Kotlin creates on the first access to InstanceGetter. The instance reuses a single RectF
 * for every result.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view

import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import android.util.SparseArray

import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.decoration.Icons

class DanmakuStyleDesinger {
    private val shaders = SparseArray<Shader>()
    private val matrix = Matrix()
    private var grayFilter: ColorMatrixColorFilter? = null
    private var brightFilter: ColorMatrixColorFilter? = null

    private var rect = RectF(0f, 0f, 0f, 0f)

    // 计算小圆圈的边框区域
    fun computeIconBounds(icon: Icons, leftOffset: Float, topOffset: Float): RectF {
        // Returns the same RectF on every call, so a caller must copy it before calling again.
        // Example: a 32 by 32 icon at offsets 10 and 5 gives left 10, top 5, right 42, bottom 37.
        rect.set(leftOffset, topOffset, icon.iconWidth + leftOffset, icon.iconHeight + topOffset)
        return rect
    }

    companion object {
        /**
         * Reads through InstanceGetter, so the instance is built on first read.
         */
        val instance: DanmakuStyleDesinger
            get() = InstanceGetter.instance
    }

    object InstanceGetter {
        val instance: DanmakuStyleDesinger = DanmakuStyleDesinger()

    }
}
