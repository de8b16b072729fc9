/*
 * Draws a floating round button made of two translucent discs with two lines of text. The user can
 * drag it around inside its parent, and when released it animates back to an edge gap. One int,
 * status, holds a light state in its low four bits (highlighted or dimmed) and a colour state in
 * the next four (rise or fall). Touches, foreground/background calls and a delayed runnable on
 * GlobalHandler change status, and onDraw reads it. Every placement goes through the overridden
 * layout, which records the bounds that currentRect returns and that Scroller animations update
 * from computeScroll. showStock and showWords set the two text lines.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Scroller
import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.tool.log.Log
import com.evtanix.plat.android.pcscanlogin.qrcode.utils.ScreenUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.HexinCBASUtil
import com.landevex.utils.StringUtils
import com.fennevex.R

/**
 * Drawing and hit testing both put the circle's centre at (outerRadius, outerRadius) in view
 * coordinates, so the circle fills a square of side 2 × outerRadius from the top-left corner.
 */
class CircleView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Receives true when a finger goes down and false on release or cancel.
     */
    interface OnSelectChangeListener {
        fun onSelectChange(select: Boolean)
    }

    /**
     * onStartDraged fires once per gesture, on the first move past the touch slop. onDrag fires on
     * each later move, with the centre of layoutRect in parent coordinates.
     */
    interface OnDragListener {
        fun onStartDraged()
        fun onDrag(currX: Float, currY: Float)
    }

    private var dragListener: OnDragListener? = null
    private var selectChangeListener: OnSelectChangeListener? = null
    private var isForeground = false
    /**
     * View-local position of ACTION_DOWN, reset to 0 on release; the move branch needs both above
     * 0, so a touch exactly on the left or top edge never drags.
     */
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var isTouchDown = false
    private var isDragging = false
    /**
     * Becomes true once the finger has moved touchSlop or more on either axis, and stays true
     * until release.
     */
    private var hasMoved = false
    /**
     * Starts highlighted with the rise colour.
     */
    private var status = FLAG_HIGH_LIGHT or FLAG_RISE

    private val paint = Paint()
    private var innerRadius = resources.getDimensionPixelSize(R.dimen.dp_24)
    private var outerRadius = resources.getDimensionPixelSize(R.dimen.dp_28)
    private var highlightColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.bid_circle_bg)
    private var greenColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.bid_green_circle_bg)
    private var dimColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.dim_circle)
    /**
     * Alphas on the 0 to 255 scale: the dim overlay draws at 153 (60%), the outer disc at 51
     * (20%), and the inner disc at 178.5, which toInt truncates to 178.
     */
    private var dimAlpha = 153F
    private var outerAlpha = 51F
    private var innerAlpha = 178.5F
    private var firstLineText = DEFAULT_FIRST_LINE_TEXT
    private var secondLineText = DEFAULT_SECOND_LINE_TEXT
    private var largeTextSize = resources.getDimensionPixelSize(R.dimen.font_26)
    private var textColor:Int = resources.getColor(R.color.white_FFFFFF)
    private var firstTextSize = resources.getDimensionPixelSize(R.dimen.font_20)
    private var secondTextSize = resources.getDimensionPixelSize(R.dimen.font_22)
    private val horizontalMargin = resources.getDimensionPixelSize(R.dimen.dp_12)
    private val verticalMargin = resources.getDimensionPixelSize(R.dimen.dp_120)
    private val touchSlop = ViewConfiguration.get(this.context).scaledTouchSlop
    private val edgeGap = resources.getDimensionPixelSize(R.dimen.dp_12)
    private var scroller = Scroller(this.context, null, true)
    private val layoutRect = Rect()
    /**
     * Filled lazily by defaultRect() and then kept, even if the parent later changes size.
     */
    private val defaultRect = Rect()
    private val fontMetrics = Paint.FontMetrics()
    /**
     * Theme whose colours are currently loaded; onForeground reloads the colours only when this
     * differs.
     */
    private var lastThemeId = CommonThemeManager.getCurrentTheme()
    /**
     * A single Runnable instance, so removeCallback can cancel the pending dim before it is posted
     * again.
     */
    private var dimRunnable = Runnable {
        dim()
    }

    /**
     * Theme colours are refreshed only while visible; lastThemeId is updated only then, so a theme
     * change seen while hidden is picked up on a later call. Then the view is lit and the 3 s dim
     * countdown restarts.
     */
    fun onForeground() {
        isForeground = true
        if (visibility == View.VISIBLE && lastThemeId != CommonThemeManager.getCurrentTheme()) {
            highlightColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.bid_circle_bg)
            greenColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.bid_green_circle_bg)
            dimColor = CommonThemeManager.getColor(context, com.evtanix.ifind.android.R.color.dim_circle)
            postInvalidate()
            lastThemeId = CommonThemeManager.getCurrentTheme()
        }
        // Clears only the light bits and keeps the colour bits: status 0b00100010 (fall, dimmed)
        // becomes 0b00100001 (fall, highlighted).
        setStatus((status and FLAG_LIGHT_MASK.inv()) or FLAG_HIGH_LIGHT)
        scheduleDim()
    }

    fun onBackground() {
        isForeground = false
        // Cancels a pending dim so it cannot fire in the background; status stays as it is.
        GlobalHandler.removeCallback(dimRunnable)
    }

    private fun scheduleDim() {
        // Removing before posting keeps at most one dim pending, and each call restarts the full
        // delay.
        GlobalHandler.removeCallback(dimRunnable)
        GlobalHandler.postDelayed(dimRunnable, DIM_DELAY_MS)
    }

    private fun isHighlighted(): Boolean {
        return status and FLAG_HIGH_LIGHT == FLAG_HIGH_LIGHT
    }

    /**
     * x and y are view-local. For example, with outerRadius 84 px a touch at (10, 10) is 74 px off
     * on each axis, about 104.7 px from the centre, so a corner tap does not count as a click.
     */
    private fun isPointInCircle(x: Float, y: Float): Boolean {
        val centerX: Float = outerRadius.toFloat()
        val centerY: Float = outerRadius.toFloat()
        val radius: Float = outerRadius.toFloat()
        val distX = Math.abs(centerX - x)
        val distY = Math.abs(centerY - y)
        val dist = Math.sqrt(Math.pow(distX.toDouble(), 2.0) + Math.pow(distY.toDouble(), 2.0))
        if (dist <= radius) {
            return true
        }
        return false
    }

    private fun currentColor(): Int {
        // Green only when the fall bit is set; in every other case the highlight colour is used.
        return if (status and FLAG_FALL == FLAG_FALL) greenColor else if (status and FLAG_RISE == FLAG_RISE) highlightColor else highlightColor
    }

    /**
     * Returns the direct parent if it is a ViewGroup, otherwise the grandparent if that is one,
     * otherwise null.
     */
    private fun findParentGroup(): ViewGroup? {
        return if (parent != null) {
            if (parent is ViewGroup) {
                parent as ViewGroup
            } else if (parent.parent is ViewGroup) {
                parent.parent as ViewGroup
            } else {
                null
            }
        } else {
            null
        }
    }

    private fun notifyDrag(currX: Float, currY: Float) {
        dragListener?.onDrag(currX, currY)
    }

    private fun onPressed() {
        // Cancels the pending dim so the button stays lit for as long as it is pressed.
        GlobalHandler.removeCallback(dimRunnable)
        setStatus((status and FLAG_LIGHT_MASK.inv()) or FLAG_HIGH_LIGHT)
        selectChangeListener?.onSelectChange(true)
    }

    private fun startDrag() {
        // The listener is called at once, while the event-string call is posted to GlobalHandler
        // and runs after the current touch handling.
        dragListener?.onStartDraged()

        GlobalHandler.post {
            HexinCBASUtil.sendSecondBehaviorCbas("zixuan.dpjhjj.tuodong", false)
        }
    }

    private fun onReleased() {
        // Release restarts the 3 s countdown to dimming.
        scheduleDim()
        selectChangeListener?.onSelectChange(false)
    }

    /**
     * Uses the measured size of the parent group, whose coordinate space layout() works in, and
     * falls back to the full screen size when no ViewGroup parent is found.
     */
    private fun getScreenSize(): IntArray {
        val size = intArrayOf(0, 0)
        val parent = findParentGroup()
        if (parent != null) {
            size[0] = parent.measuredWidth
            size[1] = parent.measuredHeight
        } else {
            size[0] = ScreenUtils.getScreenWidth(context)
            size[1] = ScreenUtils.getScreenHeight(context)
        }
        return size
    }

    /**
     * Does nothing when the value is unchanged. With redraw false the caller handles invalidation,
     * as showStock does with postInvalidate.
     */
    private fun updateStatus(status: Int, redraw: Boolean) {
        if (this.status != status) {
            this.status = status
            if (redraw) {
                invalidate()
            }
        }
    }

    /**
     * Before the first layout this returns the defaultRect field, which stays empty unless
     * defaultRect() has run. Either way the caller gets the live Rect instance.
     */
    fun currentRect(): Rect {
        if (layoutRect.isEmpty) {
            return defaultRect
        }
        return layoutRect
    }

    fun customLayout(rect: Rect) {
        // Goes through the overridden layout so layoutRect records the new bounds.
        layout(rect.left, rect.top, rect.right, rect.bottom)
    }

    private fun smoothLayout(sx: Int, sy: Int) {
        Log.info("AM_DP_BID", "CircleView_smoothLayout(): sx = ${sx}, sy = ${sy}")
        // Animates from the current left/top by (sx, sy) over 400 ms; invalidate leads to
        // computeScroll, which applies each step.
        scroller.startScroll(left, top, sx, sy, SCROLL_DURATION_MS)
        invalidate()
    }

    /**
     * Places the view at the bottom-right of the parent, horizontalMargin from the right edge and
     * verticalMargin from the bottom. Before measurement the size is 0, the rect stays empty and
     * is recomputed on the next call.
     */
    fun defaultRect(): Rect {
        if (defaultRect.isEmpty) {
            var size = getScreenSize()
            var left = size[0] - horizontalMargin - measuredWidth
            var top = size[1] - verticalMargin - measuredHeight
            var right = left + measuredWidth
            var bottom = top + measuredHeight
            defaultRect.set(left, top, right, bottom)
        }
        return defaultRect
    }

    private fun setStatus(status: Int) {
        updateStatus(status, true)
    }

    fun dim() {
        // Runs only if not already dimmed, so a repeated call does not redraw.
        if (status and FLAG_DIM_LIGHT != FLAG_DIM_LIGHT) {
            GlobalHandler.removeCallback(dimRunnable)
            setStatus((status and FLAG_LIGHT_MASK.inv()) or FLAG_DIM_LIGHT)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    override fun computeScroll() {
        // Each frame moves the view to the scroller's current position at its current size, and
        // postInvalidate asks for the next frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            layout(scroller.currX, scroller.currY,
                    scroller.currX + width, scroller.currY + height)
            postInvalidate()
        }
    }

    override fun layout(l: Int, t: Int, r: Int, b: Int) {
        // Every change of position, whether by drag, animation or customLayout, passes here, which
        // keeps layoutRect current.
        super.layout(l, t, r, b)
        layoutRect.set(l, t, r, b)
    }

    /**
     * Always returns true, so this view receives the whole gesture from down to up.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    Log.info("AM_DP_BID", "CircleView_onTouchEvent(): action down")
                    hasMoved = false
                    downX = x
                    downY = y
                    isTouchDown = true
                    // Stops a scrolling parent from intercepting the moves of this drag.
                    findParentGroup()?.requestDisallowInterceptTouchEvent(true)
                    onPressed()
                }
                MotionEvent.ACTION_MOVE -> {
                    Log.info("AM_DP_BID", "CircleView_onTouchEvent(): action move(${x},${y})")
                    //can only move inside complete-rect
                    if (isTouchDown && downX > 0f && downY > 0f) {
                        // Because the view follows the finger, the view-local offset from the down
                        // point is the new movement. Down at x=40 and a move to x=55 gives deltaX
                        // 15; after the layout shifts left by 15, the finger is at local x=40
                        // again.
                        var deltaX = (x - downX).toInt()
                        var deltaY = (y - downY).toInt()
                        if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                            hasMoved = true
                        }
                        if (hasMoved) {
                            var currLeft = left + deltaX
                            var currTop = top + deltaY
                            var currRight = currLeft + width
                            var currBottom = currTop + height
                            //keep inside the left and top edges
                            currLeft = Math.max(currLeft, 0)
                            currTop = Math.max(currTop, 0)
                            currRight = currLeft + width
                            currBottom = currTop + height
                            //stick to screen
                            var sceenSize = getScreenSize()
                            currRight = currLeft + width
                            if (currRight > sceenSize[0]) {
                                currRight = sceenSize[0]
                                currLeft = currRight - width
                            }
                            currBottom = currTop + height
                            if (currBottom > sceenSize[1]) {
                                currBottom = sceenSize[1]
                                currTop = currBottom - height
                            }
                            layout(currLeft, currTop, currRight, currBottom)
                            // The first move past the slop only starts the drag; later moves
                            // report the new centre.
                            if (!isDragging && hasMoved) {
                                isDragging = true
                                startDrag()
                            } else if (isDragging) {
                                notifyDrag(layoutRect.centerX().toFloat(), layoutRect.centerY().toFloat())
                            }
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    Log.info("AM_DP_BID", "CircleView_onTouchEvent(): action up or cancel")
                    // Counts as a click only with no drag, no movement past the slop, an up rather
                    // than a cancel, and the finger inside the circle.
                    if (!isDragging && !hasMoved && action != MotionEvent.ACTION_CANCEL && isPointInCircle(x, y)) {
                        performClick()
                    } else {
                        // Snaps back inside the gap. With width 1080, gap 36, radius 84, view
                        // width 168 and left 600, the centre at 684 is at or past 540, so sx =
                        // 1080 − 768 − 36 = 276 and the view ends with right at 1044. Vertically
                        // it moves only when within the gap of the top or bottom.
                        val screenSize = getScreenSize()
                        var sx = 0
                        var sy = 0
                        if (left < edgeGap) {
                            sx = edgeGap - left
                        } else if (screenSize[0] - right < edgeGap) {
                            sx = screenSize[0] - right - edgeGap
                        } else {
                            val dx = if (left + outerRadius >= screenSize[0] / 2) {
                                screenSize[0] - right - edgeGap
                            } else if (left + outerRadius >= screenSize[0] / 2) {
                                0
                            } else {
                                edgeGap - left
                            }
                            sx = dx
                        }
                        if (top < edgeGap) {
                            sy = edgeGap - top
                        } else if (screenSize[1] - bottom < edgeGap) {
                            sy = screenSize[1] - bottom - edgeGap
                        }
                        if (sx != 0 || sy != 0) {
                            smoothLayout(sx, sy)
                        }
                    }
                    // Reset after both tap and drag; downX at 0 makes later moves ignored until
                    // the next ACTION_DOWN.
                    isTouchDown = false
                    isDragging = false
                    hasMoved = false
                    downX = 0f
                    downY = 0f
                    onReleased()
                }
            }
            return true
        }
        return true
    }

    fun setOnDragListener(listener: OnDragListener) {
        dragListener = listener
    }

    fun setOnSelectChangeListener(listener: OnSelectChangeListener) {
        selectChangeListener = listener
    }

    /**
     * Null shows the default words; an array with one element or none leaves the text unchanged;
     * otherwise element 0 is the code and element 1 the quote, rounded to two decimals.
     */
    fun showStock(data: Array<String>?) {
        if (data == null) {
            showStock(null, null)
        } else {
            data?.run {
                if (size > 1) {
                    showStock(get(0), StringUtils.roundToTwoDecimals(get(1)))
                }
            }
        }
    }

    fun showWords(inBid: Boolean = true) {
        // Both pairs come from the companion constants; onDraw draws either pair at the large text
        // size.
        if (inBid) {
            firstLineText = DEFAULT_FIRST_LINE_TEXT
            secondLineText = DEFAULT_SECOND_LINE_TEXT
        } else {
            firstLineText = DEFAULT_SECOND_LINE_TEXT
            secondLineText = DEFAULT_THIRD_LINE_TEXT
        }
        postInvalidate()
    }

    /**
     * Empty code or quote shows the default words and leaves status alone. A numeric quote has one
     * trailing % removed and a sign added when missing: "1.5" becomes "+1.5%", "-0.3%" stays
     * "-0.3%" and "0.00" becomes "0.00%".
     */
    fun showStock(stock: String?, quote: String?) {
        if (!TextUtils.isEmpty(stock) && !TextUtils.isEmpty(quote)) {
            Log.warn("AM_DP_BID", "CircleView_showStock(): stock = ${stock}, quote = ${quote}")
            firstLineText = stock!!
            var quote = quote!!
            if (quote.endsWith("%")) {
                quote = quote.substring(0, quote.length - 1)
            }
            if (StringUtils.isNumeric(quote)) {
                if (quote.toFloat() > 0) {
                    if (quote.startsWith("+")) {
                        secondLineText = "${quote}%"
                    } else {
                        secondLineText = "+${quote}%"
                    }
                } else if (quote.toFloat() < 0) {
                    if (quote.startsWith("-")) {
                        secondLineText = "${quote}%"
                    } else {
                        secondLineText = "-${quote}%"
                    }
                } else {
                    secondLineText = "${quote}%"
                }
                // A quote of zero or above sets rise, a negative one sets fall, and the light bits
                // are kept: status 0x12 (rise, dimmed) with a negative quote becomes 0x22.
                updateStatus((if (quote.toFloat() >= 0) FLAG_RISE else FLAG_FALL) or (status and FLAG_COLOR_MASK.inv()), false)
                postInvalidate()
            } else {
                Log.warn("AM_DP_BID", "CircleView_showStock(): we show words cause riseVal is not a number, quote = $quote")
                showWords()
            }
        } else {
            Log.warn("AM_DP_BID", "CircleView_showStock(): we show words cause param is invalid, and stock = ${stock}, quote = ${quote}")
            showWords()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Antialiasing is turned on here, and onFinishInflate runs when the view is inflated from
        // XML.
        paint.isAntiAlias = true
    }

    /**
     * Layers in order: outer disc at 20% alpha, inner disc at about 70%, two text lines, then an
     * opaque-ish dim disc over everything when not highlighted.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (visibility != View.VISIBLE) return
        //outer
        paint.style = Paint.Style.FILL
        paint.color = currentColor()
        paint.alpha = outerAlpha.toInt()
        val outerCenterX = outerRadius.toFloat()
        val outerCenterY = outerRadius.toFloat()
        val outerRadius = outerRadius.toFloat()
        canvas!!.drawCircle(outerCenterX, outerCenterY, outerRadius, paint)//draw first color circle
        //inner
        paint.alpha = innerAlpha.toInt()
        canvas.drawCircle(outerCenterX, outerCenterY, innerRadius.toFloat(), paint)//draw middle inner circle
        //text
        paint.color = textColor

        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER

        // If the first line is one of the default words, both lines use the large size; otherwise
        // the code and the quote each use their own size.
        if (TextUtils.equals(firstLineText, DEFAULT_FIRST_LINE_TEXT)
                || TextUtils.equals(firstLineText, DEFAULT_SECOND_LINE_TEXT)) {//显示文字
            paint.textSize = largeTextSize.toFloat()
            paint.getFontMetrics(fontMetrics)

            // Centres a line of height h = bottom − top in the upper half. Its box centre is cy −
            // h/2, and subtracting (bottom + top)/2 turns that centre into a baseline. With cy 84,
            // top −30 and bottom 8: h 38, centre 65, baseline 76; the second line's centre is 103,
            // baseline 114.
            var baseline = (outerCenterY - (fontMetrics.bottom - fontMetrics.top)
                    + outerCenterY) / 2 - (fontMetrics.bottom + fontMetrics.top) / 2
            canvas.drawText(firstLineText, outerCenterX, baseline, paint)//draw first string

            var secondBaseLine = (outerCenterY + (fontMetrics.bottom - fontMetrics.top)
                    + outerCenterY) / 2 - (fontMetrics.bottom + fontMetrics.top) / 2
            canvas.drawText(secondLineText, outerCenterX, secondBaseLine, paint)//draw second string
        } else {//显示股票代码
            paint.textSize = firstTextSize.toFloat()
            paint.getFontMetrics(fontMetrics)

            var baseline = (outerCenterY - (fontMetrics.bottom - fontMetrics.top)
                    + outerCenterY) / 2 - (fontMetrics.bottom + fontMetrics.top) / 2
            canvas.drawText(firstLineText, outerCenterX, baseline, paint)//draw first string

            // The second line uses metrics remeasured at its own size, so its offset follows
            // secondTextSize rather than the first line's height.
            paint.textSize = secondTextSize.toFloat()
            paint.getFontMetrics(fontMetrics)

            var secondBaseLine = (outerCenterY + (fontMetrics.bottom - fontMetrics.top)
                    + outerCenterY) / 2 - (fontMetrics.bottom + fontMetrics.top) / 2
            canvas.drawText(secondLineText, outerCenterX, secondBaseLine, paint)//draw second string
        }
        //dim circle
        if (!isHighlighted()) {
            paint.style = Paint.Style.FILL
            paint.color = dimColor
            paint.alpha = dimAlpha.toInt()
            canvas.drawCircle(outerCenterX, outerCenterY, outerRadius, paint)
        }
    }

    /**
     * Status layout: the low four bits (FLAG_LIGHT_MASK) hold highlighted or dimmed, the next four
     * (FLAG_COLOR_MASK) hold rise or fall, and each mask is inverted to clear one group while the
     * other is kept.
     */
    companion object {
        private const val TAG = "CircleView"
        private const val SCROLL_DURATION_MS = 400
        private const val DIM_DELAY_MS = 3000L
        const val DEFAULT_FIRST_LINE_TEXT = "集合"
        const val DEFAULT_SECOND_LINE_TEXT = "竞价"
        const val DEFAULT_THIRD_LINE_TEXT = "回看"
        const val FLAG_DIM_LIGHT = 0b00000000000000000000000000000010
        const val FLAG_HIGH_LIGHT = 0b00000000000000000000000000000001
        const val FLAG_COLOR_MASK = 0b11110000
        const val FLAG_LIGHT_MASK = 0b00001111
        const val FLAG_RISE = 0b00010000
        const val FLAG_FALL = 0b00100000
    }
}
