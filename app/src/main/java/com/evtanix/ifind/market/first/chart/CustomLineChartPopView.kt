/*
 * Floats a pop view, supplied by a subclass, beside a chart cursor. A caller passes the cursor x
 * and data to updatePosition. With no cursor or no data it hides the view; otherwise it shows the
 * view, hands the data to the refreshData hook and invalidates. onDraw then positions popView
 * through layoutPopView. Subclasses fill in initPopView and refreshData, and must set popView
 * before any draw with a positive cursor.
 */
package com.evtanix.ifind.market.first.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DpToPXUtil
import com.meituan.robust.PatchProxy

open class CustomLineChartPopView : FrameLayout {

    constructor(context: Context,attrs: AttributeSet?):super(context,attrs){
        // FrameLayout skips onDraw unless this flag is cleared, and onDraw is where the pop view
        // gets placed.
        setWillNotDraw(false)
        paint= Paint()
        paint.style= Paint.Style.FILL
        paint.isAntiAlias=true
        paint.strokeWidth=1f
        // textSize already holds its value here, because property initializers run before a
        // secondary constructor body.
        paint.textSize=textSize
        val array = context.obtainStyledAttributes(attrs, R.styleable.DataCursorView)
        // The bottom margin comes from the DataCursorView styleable, defaults to 0 and is
        // truncated to whole pixels.
        tagMarginBottom=array.getDimension(R.styleable.DataCursorView_y_tag_margin_bottom,0f).toInt()
        array.recycle()
        this.attrs = attrs
    }

    constructor(context: Context,attrs: AttributeSet?,defStyle:Int):super(context,attrs, defStyle){
        setWillNotDraw(false)
        paint= Paint()
        paint.style= Paint.Style.FILL
        paint.isAntiAlias=true
        paint.strokeWidth=1f
        paint.textSize=textSize
        val array = context.obtainStyledAttributes(attrs, R.styleable.DataCursorView)
        tagMarginBottom=array.getDimension(R.styleable.DataCursorView_y_tag_margin_bottom,0f).toInt()
        array.recycle()
        this.attrs = attrs
    }

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr:Int,defStyleRes:Int):super(context,attrs, defStyleAttr, defStyleRes){
        setWillNotDraw(false)
        paint= Paint()
        paint.style= Paint.Style.FILL
        paint.isAntiAlias=true
        paint.strokeWidth=1f
        paint.textSize=textSize
        val array = context.obtainStyledAttributes(attrs, R.styleable.DataCursorView)
        tagMarginBottom=array.getDimension(R.styleable.DataCursorView_y_tag_margin_bottom,0f).toInt()
        array.recycle()
        this.attrs = attrs
    }

    private val paint: Paint

    private val textSize = resources.getDimensionPixelSize(R.dimen.global_10).toFloat()
    private val popOffsetX = resources.getDimension(R.dimen.DP_20)
    /**
     * Sets a default 4dp gap below the top padding, which setPopTopMargin replaces.
     */
    private var popTopMargin = DpToPXUtil.dpToPx(context,4f).toFloat()

    private var cursorX = 0f
    private var cursorY = 0f
    private var pointRadius = 0
    private var largeCircleX = 0f
    private var largeCircleY = 0f
    private var largeCircleRadius = 0

    private var onLeftSide = true


    var popView: View? = null

    private var tagMarginBottom = 0

    private var attrs: AttributeSet? = null

    open fun initPopView() {
    }

    open fun refreshData(bean: Any?) {
    }

    // Places the pop view beside the cursor, on the side with more room, kept inside this view
    private fun layoutPopView(y: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(y), this, changeQuickRedirect, false, 79868, arrayOf<Class<*>>(java.lang.Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        val viewWidth = measuredWidth.toFloat()
        onLeftSide = cursorX >= viewWidth / 2

        popView!!.let {
            // For example, with a 1000px-wide view, cursorX 700 and a 300px-wide pop, onLeftSide
            // is true and posX is 700 - 300 - popOffsetX.
            var posX = if (onLeftSide) {
                cursorX - it.width - popOffsetX
            } else {
                cursorX + popOffsetX
            }
            // These clamps keep the pop inside the view. With cursorX 100 and a 900px pop on a
            // 1000px view, the right-side position overruns the edge and is pulled back to 1000 -
            // 900 = 100.
            if (posX < 0) {
                posX = 0f
            }
            if (it.width + posX > viewWidth) {
                posX = viewWidth - it.width
            }
            it.x = posX
            it.y = y + popTopMargin
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 79867, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        // A cursor at x 0 or further left counts as absent, so the view hides instead of laying
        // out.
        if (cursorX > 0f) {
            // The pop's top lands at paddingTop plus popTopMargin.
            layoutPopView(paddingTop)
        } else {
            visibility = View.INVISIBLE
        }
    }

    fun setPopTopMargin(popTopMargin: Float) {
        this.popTopMargin = popTopMargin
    }

    fun updateLargeCircle(x: Float, y: Float, r: Int) {
        this.largeCircleX = x
        this.largeCircleY = y
        this.largeCircleRadius = r
    }

    fun updatePosition(x: Float, data: Any?) {
        if (PatchProxy.proxy(arrayOf(x, data), this, changeQuickRedirect, false, 79869, arrayOf(java.lang.Float.TYPE, java.lang.Object::class.java), Void.TYPE).isSupported) {
            return
        }
        cursorX = x
        // Both a positive x and non-null data are needed. refreshData runs before invalidate, so
        // the pop view already holds the new content when onDraw repositions it.
        if (cursorX > 0f && data != null) {
            visibility = View.VISIBLE
            refreshData(data)
            invalidate()
        } else {
            visibility = View.INVISIBLE
        }
    }

    open fun onThemeChangeListener() {

    }

    /**
     * Holds a cursor point's index and its x and y coordinates.
     */
    class CursorPointModel {
        var index = 0
        var x = 0f
        var y = 0f

        companion object {
            @JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
