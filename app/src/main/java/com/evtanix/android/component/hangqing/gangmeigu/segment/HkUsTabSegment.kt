/*
 * A row of text tabs drawn on one view, fed by an Adapter of labels, with a sliding indicator
 * behind the selected tab. onMeasure lays out one Rect per item in itemRectMap, either sized from
 * the label text or from fixed dimensions. onDraw, the touch code and drawDivider then read the
 * same Rects. Tapping a different tab updates currentIndex, which starts the indicator animation
 * and notifies the listener, while drawing fades text colours by the indicator's progress. Styling
 * comes from XML attributes in init, setDefaultConfig, setParam or the skin theme, and each one
 * ends in a relayout or redraw.
 */
package com.evtanix.android.component.hangqing.gangmeigu.segment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.segment.SegmentHelper
import com.evtanix.ifind.market.first.page.gangmeigu.segment.SegmentIndicatorSlider
import com.evtanix.ifind.market.first.page.gangmeigu.segment.SegmentParam
import com.evtanix.ifind.tool.util.DimensHelper
import kotlin.jvm.JvmOverloads
import kotlin.math.max

class HkUsTabSegment @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr),
    OnThemeChangeListener {

    // 指示器
    @set:JvmName("setSegmentIndicator")
    internal var segmentIndicator: AbstractSegmentIndicator = SegmentIndicatorSlider(this)
    /**
     * Resolved on first use from the view's context; a finger drifting further than this on either
     * axis cancels a pending tap.
     */
    private val touchSlop by lazy { ViewConfiguration.get(context).scaledTouchSlop }
    /**
     * Rebuilt in onSizeChanged to the view's full size, and used by draw only while tsCorner is
     * positive.
     */
    private val clipPath by lazy { Path() }
    private var downX = 0f
    private var downY = 0f
    /**
     * The Rect of the item under ACTION_DOWN, kept only when it is not the selected item;
     * ACTION_UP selects it only if the finger lifts inside the same Rect.
     */
    private var pressedRect: Rect? = null
    @ColorInt
    var tsDividerColor = 0
    var tsDividerWidth = 0
    var tsDividerHeight = 0
    @ColorInt
    var tsSelectTextColor = Color.BLACK
    @ColorInt
    var tsNormalTextColor = Color.BLACK
    /**
     * Pushed into the paint and followed by a relayout, because in MODEL_WRAPPER the item widths
     * come from text bounds measured with this paint.
     */
    var tsSelectTextSize = 0f
        set(value) {
            field = value
            selectTextPaint.textSize = value
            requestLayout()
        }
    var tsNormalTextSize = 0f
        set(value) {
            field = value
            normalTextPaint.textSize = value
            requestLayout()
        }
    // 尺寸
    var selectTextWidth: Float = 0.6f
        set(value) {
            if (field == value) {
                return
            }
            field = value
            selectTextPaint.strokeWidth = value
        }
    var tsPaddingLeft = 0
    var tsPaddingTop = 0
    var tsPaddingRight = 0
    var tsPaddingBottom = 0
    var tsCorner = 0f
    var tsItemWidth = 0
    var tsItemHeight = 0
    /**
     * MODEL_WRAPPER sizes each item from its label; MODEL_ENSURE gives every item tsItemWidth by
     * tsItemHeight plus the ts paddings.
     */
    @Model
    var tsItemModel = MODEL_WRAPPER
    // 画笔
    private val dividerPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL_AND_STROKE
        }
    }
    private val selectTextPaint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true

            textAlign = Paint.Align.CENTER
            style = Paint.Style.FILL_AND_STROKE

            typeface = Typeface.DEFAULT_BOLD
        }
    }
    private val normalTextPaint by lazy {
        Paint().apply {
            isDither = true
            isAntiAlias = true

            textAlign = Paint.Align.CENTER
        }
    }

    // 外部
    private var adapterField: Adapter? = null
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Keyed by item position; onMeasure fills it, and hit testing, dividers and text drawing read
     * it.
     */
    private val itemRectMap: SparseArray<Rect> by lazy { SparseArray() }
    private val bounds: Rect by lazy { Rect() }

    // 默认选中
    var currentIndex = 0
        set(value) {
            if (field == value) return
            val previousIndex = field
            field = value
            requestLayout()
            segmentIndicator.startAnimation(previousIndex, value)
        }

    /**
     * Clipping before super.draw means the background, the indicator and the text are all cut to
     * the rounded path.
     */
    override fun draw(canvas: Canvas) {
        clipToCorners(canvas)
        super.draw(canvas)
    }

    private fun clipToCorners(canvas: Canvas) {
        if (tsCorner > 0f) {
            canvas.clipPath(clipPath)
        }
    }

    fun initDefaultTheme() {
        initTheme(
            SkinManager.getInstance().getColor(R.color.hk_us_v02_button_background_color),
            SkinManager.getInstance().getColor(R.color.ifind_hk_us_v02_text_secondary_color_black),
            SkinManager.getInstance().getColor(R.color.hk_us_v02_text_primary_color_black),
            SkinManager.getInstance().getColor(R.color.hk_us_v02_segment_slider_color),
            SkinManager.getInstance().getColor(R.color.hk_us_v02_divide_line_color),
        )
    }

    /**
     * A null background or divider colour falls back to transparent; text and slider colours must
     * always be given.
     */
    fun initTheme(
        @ColorInt backgroundColor: Int?,
        @ColorInt normalTextColor: Int,
        @ColorInt selectTextColor: Int,
        @ColorInt sliderColor: Int,
        @ColorInt dividerColor: Int?,
    ) {
        setBackgroundColor(backgroundColor ?: Color.TRANSPARENT)
        this.tsNormalTextColor = normalTextColor
        this.tsSelectTextColor = selectTextColor
        this.tsSliderColor = sliderColor
        this.tsDividerColor = dividerColor ?: Color.TRANSPARENT
        invalidate()
    }

    /**
     * Reloads every colour from the current skin, so any colours set by initTheme or setParam are
     * replaced.
     */
    override fun notifyThemeChanged() {
        initDefaultTheme()
    }

    /**
     * Stops any running indicator animation before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        segmentIndicator.cancelAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * setPadding sets the view's outer padding, which onMeasure adds once around the whole row;
     * the ts paddings are added around each item instead.
     */
    fun setDefaultConfig() {
        val padding2 = DimensHelper.getDimensionPixelOffset(R.dimen.dp_2)
        setPadding(padding2, padding2, padding2, padding2)
        tsCorner = DimensHelper.getDimension(R.dimen.dp_6)
        tsItemModel = MODEL_ENSURE
        tsItemWidth = DimensHelper.getDimensionPixelOffset(R.dimen.dp_70)
        tsItemHeight = DimensHelper.getDimensionPixelOffset(R.dimen.dp_28)
        tsDividerWidth = DimensHelper.getDimensionPixelOffset(R.dimen.dp_1)
        tsDividerHeight = DimensHelper.getDimensionPixelOffset(R.dimen.dp_10)
        sliderCorner = DimensHelper.getDimension(R.dimen.dp_4)
        tsNormalTextSize = DimensHelper.getDimension(R.dimen.font_26)
        tsSelectTextSize = DimensHelper.getDimension(R.dimen.font_26)
        // 刷新
        requestLayout()
        invalidate()
    }

    /**
     * A null param leaves the current configuration unchanged.
     */
    @JvmName("setParam")
    internal fun setParam(param: SegmentParam?) {
        if (param == null) {
            return
        }
        tsCorner = param.sliderCorner
        tsItemModel = param.initModel

        tsItemHeight = param.textSize
        tsItemWidth = param.selectedTextSize

        tsDividerWidth = param.marginLeft
        tsDividerHeight = param.marginRight
        tsDividerColor = param.sliderColor

        tsPaddingLeft = param.paddingLeft
        tsPaddingTop = param.paddingRight
        tsPaddingRight = param.paddingTop
        tsPaddingBottom = param.paddingBottom

        tsNormalTextSize = param.sliderHeight
        tsNormalTextColor = param.selectedTextColor

        tsSelectTextSize = param.strokeWidth
        tsSelectTextColor = param.textColor

        sliderCorner = param.lineSpacing
        tsSliderColor = param.tabCount
        // 刷新
        requestLayout()
        invalidate()
    }

    /**
     * A tap counts only when DOWN and UP land in the same non-selected item, no animation is
     * running at DOWN, and no move goes past touchSlop. Every branch still returns
     * super.onTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.actionMasked ?: return super.onTouchEvent(event)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                pressedRect = null
                if (segmentIndicator.isAnimating()) {
                    return super.onTouchEvent(event)
                }
                val rect = findItemRect(event.x, event.y)
                if (rect != null) {
                    // The lookup gives the position of the Rect inside the map, which is the item
                    // index while keys run 0 to n-1; pressing the selected item arms nothing.
                    if (itemRectMap.indexOfValue(rect) != currentIndex) {
                        pressedRect = rect
                    }
                }
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                cancelClickIfMoved(event)
            }

            MotionEvent.ACTION_UP -> {
                // If nothing was armed, or the finger lifts outside every item, the event only
                // goes to the superclass.
                val downRect = pressedRect ?: return super.onTouchEvent(event)
                val upRect = findItemRect(event.x, event.y) ?: return super.onTouchEvent(event)
                if (upRect == downRect) {
                    val to = itemRectMap.indexOfValue(upRect)
                    val from = currentIndex
                    currentIndex = to
                    segmentIndicator.startAnimation(from, to)
                    onItemClickListener?.onSegmentItemClick(from = from, to = to)
                }
                pressedRect = null
            }
            else -> {
                super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Scans the map in key order and returns the first Rect that contains the point. The
     * comparisons are strict, so a point exactly on an edge, such as the border shared by two
     * items, matches nothing.
     */
    private fun findItemRect(x: Float, y: Float): Rect? {
        val count = itemRectMap.size()
        for (i in 0..<count) {
            val key = itemRectMap.keyAt(i)
            val rect = itemRectMap.valueAt(i)
            if (x > rect.left && x < rect.right && y > rect.top && y < rect.bottom) {
                return rect
            }
        }
        return null
    }

    /**
     * Disarms the pending tap once the pointer has moved more than touchSlop from the down point
     * on either axis.
     */
    private fun cancelClickIfMoved(event: MotionEvent) {
        val rect = pressedRect ?: return
        val dx = kotlin.math.abs(event.x - downX)
        val dy = kotlin.math.abs(event.y - downY)
        if (dx > touchSlop || dy > touchSlop) {
            pressedRect = null
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    // adapter change
    fun setAdapter(adapter: Adapter?) {
        this.adapterField = adapter
        itemRectMap.clear()
        requestLayout()
        invalidate()
    }

    /**
     * Ignores the measure specs. Width is the padding plus the sum of item widths, and height is
     * the padding plus the tallest item. After setDefaultConfig with zero ts paddings and three
     * items, width is 2+2+3×70 = 214dp and height is 2+2+28 = 32dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = paddingLeft + paddingRight
        var height = paddingBottom + paddingTop
        adapterField?.let { adapter ->
            var left = paddingLeft
            val top = paddingTop
            var maxHeight = 0
            val size = adapter.getCount()
            // The size check keeps the do-while from reading item 0 of an empty adapter.
            if (size > 0) {
                var index = 0
                do {
                    val rect = getOrCreateItemRect(index)
                    when (tsItemModel) {
                        MODEL_WRAPPER -> {
                            val label = adapter.getItem(index)
                            // The selected label is measured with the selected paint, so a larger
                            // or bolder selected size widens only that item.
                            val paint = if (currentIndex == index) selectTextPaint else normalTextPaint
                            paint.getTextBounds(label, 0, label.length, bounds)
                            val itemWidth = bounds.width() + tsPaddingLeft + tsPaddingRight
                            val itemHeight = bounds.height() + tsPaddingTop + tsPaddingBottom
                            val right = left + itemWidth
                            rect.set(left, top, right, top + itemHeight)

                            maxHeight = max(maxHeight, itemHeight)
                            width += itemWidth
                            left = right
                        }

                        MODEL_ENSURE -> {
                            val itemWidth = tsItemWidth + tsPaddingLeft + tsPaddingRight
                            // Every item has the same height in this mode, so plain assignment
                            // gives the same result as taking the maximum.
                            maxHeight = tsItemHeight + tsPaddingTop + tsPaddingBottom
                            val right = left + itemWidth
                            rect.set(left, top, right, top + maxHeight)
                            width += itemWidth
                            left = right
                        }
                    }
                } while (++index < size)
            }
            height += maxHeight
        }
        setMeasuredDimension(width, height)
    }

    /**
     * Each lookup falls back to the property's current value, so an unset attribute keeps its
     * default. Any exception is logged, and the remaining attributes are skipped.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs ?: return
        try {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HkUsTabSegment)

            tsCorner = typedArray.getDimension(R.styleable.HkUsTabSegment_tsCorner, tsCorner)
            tsItemWidth = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsItemWidth, tsItemWidth)
            tsItemHeight = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsItemHeight, tsItemHeight)
            tsItemModel = typedArray.getInt(R.styleable.HkUsTabSegment_tsItemModel, tsItemModel)

            tsPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsPaddingLeft, tsPaddingLeft)
            tsPaddingTop = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsPaddingTop, tsPaddingTop)
            tsPaddingRight = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsPaddingRight, tsPaddingRight)
            tsPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsPaddingBottom, tsPaddingBottom)

            tsDividerWidth = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsDividerWidth, tsDividerWidth)
            tsDividerHeight = typedArray.getDimensionPixelSize(R.styleable.HkUsTabSegment_tsDividerHeight, tsDividerHeight)
            tsDividerColor = typedArray.getColor(R.styleable.HkUsTabSegment_tsDividerColor, tsDividerColor)

            tsSelectTextSize = typedArray.getDimension(R.styleable.HkUsTabSegment_tsSelectTextSize, tsSelectTextSize)
            tsSelectTextColor = typedArray.getColor(R.styleable.HkUsTabSegment_tsSelectTextColor, tsSelectTextColor)

            tsNormalTextSize = typedArray.getDimension(R.styleable.HkUsTabSegment_tsNormalTextSize, tsNormalTextSize)
            tsNormalTextColor = typedArray.getColor(R.styleable.HkUsTabSegment_tsNormalTextColor, tsNormalTextColor)

            setTsSliderCorner(typedArray.getDimension(R.styleable.HkUsTabSegment_tsSliderCorner, getTsSliderCorner()))
            setTsSliderDuration(typedArray.getInt(R.styleable.HkUsTabSegment_tsSliderDuration, getTsSliderDuration()))
            tsSliderColor = typedArray.getColor(R.styleable.HkUsTabSegment_tsSliderColor, tsSliderColor)
            typedArray.recycle()
        } catch (e: Exception) {
            Log.d(TAG, "attrs parse failure")
        }
    }

    /**
     * Being clickable makes the superclass accept ACTION_DOWN, so the view goes on to receive the
     * MOVE and UP events of the same gesture.
     */
    private fun applyTextStyles() {
        selectTextPaint.textSize = tsSelectTextSize
        normalTextPaint.textSize = tsNormalTextSize
        isClickable = true
    }

    /**
     * The clip path follows the new size using the tsCorner in effect at that moment.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        SegmentHelper.buildRoundedRectPath(w.toFloat(), h.toFloat(), tsCorner, clipPath)
    }

    /**
     * The indicator is painted first so the labels sit on top of it. super.onDraw is not called,
     * so only the adapter labels appear, not the TextView's own text.
     */
    override fun onDraw(canvas: Canvas) {
        val adapter = adapterField ?: return
        // 绘制背景
        segmentIndicator.draw(currentIndex, canvas)
        val size = adapter.getCount()
        if (size <= 0) {
            return
        }
        var index = 0
        do {
            val label = adapter.getItem(index)
            val rect = getOrCreateItemRect(index)
            if (currentIndex == index) {
                drawSelectedItem(label, rect, canvas)
            } else {
                drawNormalItem(label, rect, index, canvas)
            }
            // Decides per index whether a divider line goes at the right edge of this item.
            drawDivider(index, adapter.getCount(), canvas)
        } while (++index < size)
    }

    // 获取动画时长
    fun getDuration():Long{
        return sliderDuration.toLong()
    }

    /**
     * Skips the selected item, the item before it and the last item, so no line touches the
     * indicator or closes the row. With four items and item 1 selected, only item 2 gets a line,
     * between items 2 and 3.
     */
    private fun drawDivider(index: Int, itemCount: Int, canvas: Canvas) {
        if (index == currentIndex
                || index == (currentIndex - 1)
                || index == itemCount - 1
                || tsDividerWidth <= 0
                || tsDividerHeight <= 0) {
            // // 不是当前的位置，不是当前前一个位置，不是最右边一个
            return
        }
        val rect = itemRectMap.get(index) ?: return
        dividerPaint.apply {
            color = tsDividerColor
            // The line is stroked at half the configured divider width.
            strokeWidth = tsDividerWidth / 2f
        }
        // The line is centred vertically in the area inside the view padding.
        val y = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val startY = y - tsDividerHeight / 2f
        val stopY = y + tsDividerHeight / 2f
        val x = rect.right.toFloat()
        canvas.drawLine(x, startY, x, stopY, dividerPaint)
    }

    /**
     * While the indicator moves, the selected label's colour goes from the normal colour toward
     * the selected colour by the indicator's progress.
     */
    private fun drawSelectedItem(itemStr: String, itemRect: Rect, canvas: Canvas) {
        // 绘制文本
        selectTextPaint.apply {
            textSize = tsSelectTextSize
            // 动画过程字体颜色渐变
            color = if (segmentIndicator.isAnimating()) {
                SegmentHelper.interpolateColor(tsNormalTextColor, tsSelectTextColor, segmentIndicator.getProgress())
            } else {
                tsSelectTextColor
            }
        }
        fixedTextVerticalOffset(selectTextPaint, itemStr, itemRect, canvas)
    }

    /**
     * The item the animation left gets the reverse fade, from the selected colour back to the
     * normal colour; all other items use the normal colour.
     */
    private fun drawNormalItem(itemStr: String, itemRect: Rect, index: Int, canvas: Canvas) {
        // 绘制文本
        normalTextPaint.apply {
            textSize = tsNormalTextSize
            color = tsNormalTextColor
            // 动画过程字体颜色渐变，动画开始的位置，颜色由 select --> normal
            if (segmentIndicator.isAnimating() && index == segmentIndicator.getStartIndex()) {
                color = SegmentHelper.interpolateColor(tsSelectTextColor, tsNormalTextColor, segmentIndicator.getProgress())
            }
        }
        fixedTextVerticalOffset(normalTextPaint, itemStr, itemRect, canvas)
    }

    /**
     * With CENTER alignment, x is the middle of the item's inner area. Adding
     * (descent−ascent)/2−descent to the inner centre puts the glyph box in the middle. For ascent
     * −20 and descent 5 the offset is 7.5, so the box spans centre−12.5 to centre+12.5.
     */
    private fun fixedTextVerticalOffset(paint: Paint, text: String, itemRect: Rect, canvas: Canvas) {
        val fontMetrics = paint.fontMetrics
        val baseline = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent
        val effectiveItemWidth = itemRect.width() - tsPaddingLeft - tsPaddingRight
        val effectiveItemHeight = itemRect.height() - tsPaddingTop - tsPaddingBottom
        canvas.drawText(
            text, itemRect.left + tsPaddingLeft + effectiveItemWidth / 2f, itemRect.top + tsPaddingTop + effectiveItemHeight / 2f + baseline, paint
        )
    }

    /**
     * Returns null for an index that onMeasure has not laid out yet.
     */
    fun getRectByIndex(index: Int): Rect? {
        return itemRectMap.get(index)
    }

    /**
     * Reusing one Rect per index keeps each Rect the same object across layouts, which pressedRect
     * and the position lookups depend on.
     */
    private fun getOrCreateItemRect(index: Int): Rect {
        return itemRectMap.get(index) ?: Rect().also {
            itemRectMap.put(index, it)
        }
    }

    /**
     * Supplies the number of tabs and the label drawn at each position.
     */
    interface Adapter {
        fun getCount(): Int
        fun getItem(position: Int): String
    }

    /**
     * Receives the old and new index after a tap changes the selection.
     */
    interface OnItemClickListener {
        fun onSegmentItemClick(from: Int, to: Int)
    }

    //滑块相关
    var sliderColor: Int = 0
        private set
    /**
     * The value returned by getDuration and read or written through the XML tsSliderDuration
     * attribute.
     */
    private var sliderDuration:Int = 400
    var sliderCorner: Float = 0f
        private set
    fun getTsSliderCorner(): Float = sliderCorner
    fun setTsSliderCorner(value: Float) {
        sliderCorner = value
    }
    /**
     * Wraps sliderColor, whose setter is private, behind a public read and write property.
     */
    var tsSliderColor: Int
        @ColorInt
        get() = sliderColor
        set(@ColorInt value) {
            sliderColor = value
        }
    fun getTsSliderDuration(): Int = sliderDuration
    fun setTsSliderDuration(value: Int) {
        sliderDuration = value
    }

    /**
     * This init block comes after every property initializer, so the paints and defaults exist
     * before the XML attributes replace them.
     */
    init {
        readAttributes(attrs)
        applyTextStyles()
    }

    companion object {
        private const val TAG = "HkUsTabSegment"

        /**
         * These values are the integers accepted for tsItemModel, both in XML and in code.
         */
        const val MODEL_WRAPPER = 1
        const val MODEL_ENSURE = 2

        @IntDef(MODEL_WRAPPER, MODEL_ENSURE)
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Model
    }
}
