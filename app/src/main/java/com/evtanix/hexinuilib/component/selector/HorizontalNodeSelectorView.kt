/*
 * A horizontal selector that draws a line with one tick per item, marks the selected tick with a
 * shadowed circle, and labels each tick with text that grows larger from left to right. setData
 * stores the items and index, and updateAreas turns them into AreaBean entries holding tick
 * position, label size and a full-height touch strip; onMeasure also runs updateAreas once a width
 * is known. onDraw renders from those entries, and onTouchEvent maps down and move positions onto
 * a strip, notifying the listener when the selection changes. Colors come from SkinManager at
 * construction and on each notifyThemeChange call, which does not itself trigger a redraw.
 */
package com.evtanix.hexinuilib.component.selector

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.customchart.util.DimenUtils

/**
 * @Description: 自定义横向节点选择器
 */
class HorizontalNodeSelectorView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : View(context, attrs, defStyleAttr) {

    /**
     * 选项监听
     */
    interface OnResultListener {
        /**
         * 选项有变化
         */
        fun onItemSelected(item: Item?)
    }

    /**
     * 选项
     * @property name String?  选项名称
     * @property obj Any?  选项原始数据
     */
    class Item(var name: String?, var obj: Any?)

    /**
     * One entry per item, built by updateAreas; rectF is the vertical strip used for hit-testing
     * and its bottom also places the label in onDraw.
     */
    class AreaBean(
        var x: Int,  // 刻度点x坐标
        var y: Int,  // 刻度点y坐标
        var textCenterY: Int,
        var rectF: RectF?,   // 点击的点击热区
        var textSize: Float // 文字大小
    )

    private val circleRadius: Int  // 中间选中状态圆形半径大小
    private val shadowRadius: Int  // 中间选中状态圆形阴影半径大小
    private val bottomMargin: Int  // 圆形下方文字区域的高度
    private val minTextSize: Int
    private val maxTextSize: Int

    private var lineColor = 0          // 水平线、刻度线颜色
    private var bgColor = 0            // 中间选中状态圆形颜色
    private var textColor = 0          // 文字颜色
    private var selectedTextColor = 0  // 选中文字颜色
    private var shadowColor = 0        // 选中状态阴影颜色

    private var viewWidth = 0
    private var viewHeight = 0

    private var startX = 0  // 水平分割线起始x坐标
    private var endX = 0    // 水平分割线结束x坐标
    private var lineY = 0   // 水平分割线y坐标

    private val topMargin: Int  // 圆形距离顶部的间距
    private val tickHalfLength: Int // 刻度线长度的一半

    private val items: MutableList<Item>  // 所有选项
    private var selectedIndex = 0         // 选中索引

    private var areas: MutableList<AreaBean>

    /**
     * 选项监听，响应选项变化
     */
    var onResultListener: OnResultListener? = null

    /**
     * 根据选项 List 设置 View 选项和当前选项
     */
    fun setData(list: List<Item>, selectIndex: Int = 0) {
        items.clear()
        items.addAll(list)
        selectedIndex = selectIndex
        updateAreas()
        invalidate()
    }

    private fun updateAreas() {
        // Before the first measure both sizes are zero, so nothing is laid out yet; onMeasure
        // calls this again with real sizes.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return
        }

        // Insetting by topMargin plus circleRadius keeps the selected circle inside the view at
        // either end tick, and the same sum for lineY puts the circle's top topMargin below the
        // view's top.
        startX = topMargin + circleRadius
        endX = viewWidth - topMargin - circleRadius
        lineY = topMargin + circleRadius
        val textY: Int = lineY + circleRadius + bottomMargin - dpToPx(context, 25f)
        areas.clear()
        // A single item sits midway with a strip covering the whole view; an empty list leaves
        // areas empty, so onDraw draws only the line.
        if (items.size == 1) {
            // 只有一个选项，计算中间即可
            areas.add(
                AreaBean(
                    (startX + endX) / 2,
                    lineY,
                    textY,
                    RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()),
                    (minTextSize + maxTextSize) / 2.toFloat()
                )
            )
        } else if (items.size > 1) {
            // 有多个选项，计算每个选项的位置和点击热区
            val areaPerTick: Int = (endX - startX) / (items.size - 1)
            // Integer division: at density 1 (sizes 14 and 22) with five items the step is 8 / 4 =
            // 2, giving 14, 16, 18, 20, 22; with ten items it is 8 / 9 = 0, so middle labels stay
            // at 14 while the last jumps to 22.
            val textAreaPerItem: Int = (maxTextSize - minTextSize) / (items.size - 1)
            // 最左侧刻度，点击区域从最左侧开始
            var left = 0
            for (i in items.indices) {
                var centerX: Int = startX + areaPerTick * i
                // Each strip ends halfway to the next tick and the next begins there, so strips
                // tile the width; the last tick is pinned to endX because areaPerTick is
                // truncated.
                var right: Int = centerX + areaPerTick / 2
                if (i == items.size - 1) {
                    // 最右侧刻度，点击区域为最右侧
                    centerX = endX
                    right = viewWidth
                }
                val textSize: Float
                textSize = if (i == 0) {
                    minTextSize.toFloat()
                } else if (i == items.size - 1) {
                    maxTextSize.toFloat()
                } else {
                    (i * textAreaPerItem + minTextSize).toFloat()
                }
                areas.add(
                    AreaBean(
                        centerX,
                        lineY,
                        textY,
                        RectF(left.toFloat(), 0f, right.toFloat(), viewHeight.toFloat()),
                        textSize
                    )
                )
                // 下一个刻度的点击热区紧接当前热区
                left = right
            }
        }
    }

    /**
     * RectF.contains accepts the left edge but not the right, so a touch on a shared border falls
     * into the right-hand strip only.
     */
    private fun selectAreaAt(x: Float, y: Float) {
        for (i in areas.indices) {
            val rect: RectF? = areas[i].rectF
            if (rect == null || !rect.contains(x, y)) {
                continue
            }
            // 只有选项索引变化时才需要重绘和通知选项变化
            if (i != selectedIndex) {
                // The listener fires before selectedIndex changes and before the redraw is
                // scheduled.
                onResultListener?.onItemSelected(items[i])
                selectedIndex = i
                invalidate()
            }
        }
    }

    /**
     * App主题发生变化，需要获取最新主题下的各种颜色
     */
    fun notifyThemeChange() {
        // Lines and unselected text share one resource; the shadow is that same color at 0.2
        // alpha.
        lineColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        bgColor = SkinManager.getInstance().getColor(R.color.common_content_bg)
        textColor = SkinManager.getInstance().getColor(R.color.common_assist_text_color)
        selectedTextColor = SkinManager.getInstance().getColor(R.color.common_second_text_color)
        shadowColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_assist_text_color, 0.2f)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.isAntiAlias = true

        // 绘制水平线
        paint.color = lineColor
        paint.strokeWidth = 1f
        canvas.drawLine(startX.toFloat(), lineY.toFloat(), endX.toFloat(), lineY.toFloat(), paint)
        for (index in areas.indices) {
            val areaBean = areas[index]
            val cx = areaBean.x.toFloat()
            val cy = areaBean.y.toFloat()

            // 绘制刻度线
            paint.color = lineColor
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 1f
            canvas.drawLine(cx, cy - tickHalfLength, cx, cy + tickHalfLength, paint)

            // 绘制选中状态圆形
            if (index == selectedIndex) {
                paint.color = bgColor
                paint.style = Paint.Style.FILL
                // The shadow applies only to the filled circle; clearing it keeps the outline ring
                // and the label free of shadow.
                paint.setShadowLayer(shadowRadius.toFloat(), 0f, 0f, shadowColor)
                canvas.drawCircle(cx, cy, circleRadius.toFloat(), paint)
                paint.clearShadowLayer()
                paint.color = lineColor
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                // The ring is drawn one pixel outside the fill so it frames the circle instead of
                // covering its edge.
                canvas.drawCircle(cx, cy, circleRadius.toFloat() + 1f, paint)
                paint.color = selectedTextColor
            } else {
                paint.color = textColor
            }

            // 绘制选项文字
            paint.style = Paint.Style.FILL
            paint.textSize = areaBean.textSize
            val text = items[index].name ?: ""
            // Labels center on a point 15dp above the strip bottom, which is the view bottom;
            // subtracting half of (fontMetrics.bottom + fontMetrics.top) moves the baseline so the
            // glyphs straddle that point.
            val textY = (areaBean.rectF?.bottom ?: 0f) - dpToPx(context, 15f)
            canvas.drawText(
                text,
                cx - paint.measureText(text) / 2,
                textY - (paint.fontMetrics.bottom + paint.fontMetrics.top) / 2,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Height ignores the measure spec: at 5, 13 and 39 dp it is 5 + 26 + 39 = 70dp.
        viewHeight = topMargin + circleRadius * 2 + bottomMargin
        setMeasuredDimension(viewWidth, viewHeight)
        updateAreas()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops an enclosing container from taking over the gesture, so dragging sideways
                // keeps changing the selection.
                parent.requestDisallowInterceptTouchEvent(true)
                selectAreaAt(event.x, event.y)
            }
        }
        // Every non-null event is consumed, so the view keeps receiving the rest of the gesture.
        return true
    }

    companion object {
        fun dpToPx(context: Context?, dipValue: Float): Int {
            // Without a context the dp value is returned unscaled, truncated to an int.
            return context?.run { DimenUtils.dipToPx(context, dipValue) } ?: dipValue.toInt()
        }
    }

    /**
     * All sizes are fixed here from dp values; calling notifyThemeChange sets the initial colors
     * before the first draw.
     */
    init {
        circleRadius = dpToPx(context, 13f)
        shadowRadius = dpToPx(context, 2f)
        bottomMargin = dpToPx(context, 39f)
        minTextSize = dpToPx(context, 14f)
        maxTextSize = dpToPx(context, 22f)
        topMargin = dpToPx(context, 5f)
        tickHalfLength = dpToPx(context, 2f)
        items = ArrayList()
        areas = ArrayList()
        notifyThemeChange()
    }
}
