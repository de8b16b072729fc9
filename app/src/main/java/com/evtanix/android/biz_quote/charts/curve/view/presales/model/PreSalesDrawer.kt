/*
 * Draws buy/sell point legends onto a Canvas in left-to-right rows that wrap at endX, returning to
 * startX and moving down by rowHeight. drawLocalItems lays out icon-plus-text pairs and scales
 * each icon to the paint's text height. drawOperateRows draws each inner list as one group of
 * colored texts and wraps that group as a whole. Both take their start position and bounds from
 * PreSalesDrawerParams, and both overwrite paint.color as they draw. Icons come from a Drawable
 * cache keyed by resource id, which stays in this singleton until clearDrawableCache is called.
 */
package com.evtanix.android.biz_quote.charts.curve.view.presales.model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.evtanix.android.biz_quote.charts.curve.tech.PlatformTechColorManager

import kotlin.jvm.JvmStatic

/**
 * desc   : 动态指标普通买卖点绘制方法
 */
object PreSalesDrawer {
    /**
     * Pixels placed after each icon before its text, and after each text within an operate row.
     */
    private var textGap = 4 // 每个买卖点与前一个买卖点之间起始坐标之间的距离

    /**
     * Extra pixels after a local item's text, and after a whole operate row, before the next one
     * starts.
     */
    private var itemGap = 12 // 每个买卖点与前一个买卖点文本起始坐标之间的距离

    /**
     * Keyed by resource id alone; getOrPut runs the lookup again for any key whose stored value is
     * null.
     */
    private val drawableCache = HashMap<Int, Drawable?>()

    /**
     * 从x,y坐标处开始绘制本地指标买卖点（图标保持宽高比），超出endX时换行
     */
    @JvmStatic
    fun drawLocalItems(
        context: Context, itemList: List<LocalTechPreSalesModel>, canvas: Canvas,
        paint: Paint, preSalesDrawerParams: PreSalesDrawerParams
    ) {
        var x = preSalesDrawerParams.x
        var y = preSalesDrawerParams.y
        itemList.forEach {
            val iconId = it.resId
            val text = it.text
            val fontMetrics = paint.fontMetrics
            // The icon spans the font's ascent-to-descent height, so it lines up vertically with
            // the text drawn on baseline y.
            val height = fontMetrics.descent - fontMetrics.ascent
            val drawable = getCachedDrawable(context, iconId)
            val aspectRatio = if (drawable == null || drawable.intrinsicHeight == 0) {
                0f  // 降级处理
            } else {
                drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
            }
            // For example, a text height of 20 with a 40x20 icon gives a width of 40; a missing or
            // zero-height icon gives a width of 0, so only the text takes space.
            val width = height * aspectRatio
            var right: Int = (x + width).toInt()
            val textWidth = paint.measureText(text)
            // The wrap is checked once, before drawing, so an item wider than a full row is still
            // drawn past endX after it moves to startX.
            if (right + textGap + textWidth > preSalesDrawerParams.endX) {
                // 换行
                x = preSalesDrawerParams.startX
                right = (x + width).toInt()
                y += preSalesDrawerParams.rowHeight.toInt()
            }
            drawable?.setBounds(
                x,
                (y + fontMetrics.ascent).toInt(),
                right,
                (y + fontMetrics.descent).toInt()
            )
            drawable?.draw(canvas)
            x = right + textGap
            paint.color = preSalesDrawerParams.defaultColor
            canvas.drawText(text, x.toFloat(), y.toFloat(), paint)
            x += (textWidth + itemGap).toInt()
        }
    }

    /**
     * 从x,y坐标处开始逐行绘制动态指标买卖点，超出endX时换行
     */
    @JvmStatic
    fun drawOperateRows(
        dataList: List<List<OperateTechPreSalesModel>>,
        canvas: Canvas,
        paint: Paint,
        preSalesDrawerParams: PreSalesDrawerParams
    ) {
        var x = preSalesDrawerParams.x
        var y = preSalesDrawerParams.y
        dataList.forEach { itemList ->
            var totalWidth = 0f
            // 第一次遍历：计算该行总宽度
            itemList.forEach { item ->
                val text = item.text
                if (!text.isNullOrEmpty()) {
                    totalWidth += paint.measureText(text) + textGap
                }
            }
            // The whole group moves to the next row together; a group that already starts at
            // startX is not checked again.
            if (x + totalWidth > preSalesDrawerParams.endX) {
                // 换行
                x = preSalesDrawerParams.startX
                y += preSalesDrawerParams.rowHeight.toInt()
            }

            // 第二次遍历：绘制该行
            x = drawOperateRow(itemList, canvas, paint, x, y, preSalesDrawerParams.defaultColor)
        }
    }

    /**
     * 绘制单行买卖点
     */
    private fun drawOperateRow(
        itemList: List<OperateTechPreSalesModel>,
        canvas: Canvas,
        paint: Paint,
        startX: Int,
        y: Int,
        defaultColor: Int
    ): Int {
        var currentX = startX
        itemList.forEach {
            val text = it.text
            if (text.isNullOrEmpty()) return@forEach

            val itemWidth = paint.measureText(text)
            // Zero from resolveColor means no usable color was found, so the caller's default
            // color is used.
            val textColor = resolveColor(it).let { if (it == 0) defaultColor else it }

            paint.color = textColor
            canvas.drawText(text, currentX.toFloat(), y.toFloat(), paint)

            currentX += (itemWidth + textGap).toInt()
        }
        // The returned x already includes the trailing textGap of the last drawn text, plus
        // itemGap.
        return currentX + itemGap
    }

    /**
     * 清理缓存
     */
    @JvmStatic
    fun clearDrawableCache() {
        drawableCache.clear()
    }

    /**
     * 获取或缓存Drawable
     */
    private fun getCachedDrawable(context: Context, resId: Int): Drawable? {
        return drawableCache.getOrPut(resId) {
            ContextCompat.getDrawable(context, resId)
        }
    }

    /**
     * 解析颜色：动态获取 textcolor 对应的资源，否则使用默认 color
     */
    fun resolveColor(item: OperateTechPreSalesModel): Int {
        // Only names beginning with "color" (in any case) are looked up; a lookup result of zero
        // falls back to item.color, which may itself be zero.
        item.textcolor?.let { colorName ->
            if (colorName.startsWith("color", ignoreCase = true)) {
                val namedColor: Int =
                    PlatformTechColorManager.getInstance().getNamedColor(colorName)
                if (namedColor != 0) return namedColor
            }
        }
        return item.color
    }
}
