/*
 * Positions a detail box over a chart beside a touch cursor, either as a child of this FrameLayout
 * or inside a PopupWindow. Callers attach the content with addPopView, may switch to popup mode
 * with setUsePopupView, and then drive it through updatePosition. updatePosition stores the
 * cursor, lets refreshData fill the content, and shows or hides the box. In inline mode the
 * placement happens later, when onDraw calls drawPop; in popup mode updatePosition computes the
 * offset itself and shows or updates the window. Both modes share one ShadowDrawable background
 * built by initShadow, and the box always goes to the side away from the cursor.
 */
package com.evtanix.hexinuilib.component.customchart.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.R
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.ifind.tool.util.DpToPXUtil

/**
 * 绘制在图表上的浮层弹框
 */
open class CustomChartPopView : FrameLayout {
    /**
     * x坐标
     */
    var cursorX = 0F
        /**
         * Written only by updatePosition; a value of zero or less means there is no cursor, and
         * the box is hidden.
         */
        private set

    /**
     * y坐标
     */
    var cursorY = 0F
        private set
    private var popIndex = 0
    private var enlargeX: Float = 0F
    private var enlargeY: Float = 0F
    private var enlargeRadius = 0

    /**
     * True when the cursor is in the right half, in which case the box is placed at the left edge.
     */
    private var popOnRight = true
    var popView: View? = null

    /**
     * Stays -1 until initPopView(Int) or setCustomPopHeight assigns a height.
     */
    var popHeight = -1 //popView高度
    /**
     * Content width without shadow; addPopView and resetPopViewWidth add shadowWidth on both sides
     * to get the layout width.
     */
    var popViewWidth = context.resources.getDimension(R.dimen.DP_130).toInt()
    var backGroundColor = SkinManager.getInstance().getColorWithAlpha(R.color.common_323232_FFFFFF, 0.95f) //背景颜色
    var borderRadius = context.resources.getDimensionPixelOffset(R.dimen.DP_4)
    val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen.DP_8)
    val verticalPadding = context.resources.getDimensionPixelOffset(R.dimen.DP_8)
    var popupWindow: PopupWindow? = null
    /**
     * lastPopX and lastPopWidth start at -1, so the first popup placement always counts as a
     * change.
     */
    private var lastPopX = -1F
    private var lastPopWidth = -1
    /**
     * Shadow margin around the content, used as padding on all four sides and counted twice in the
     * layout width.
     */
    val shadowWidth = context.resources.getDimensionPixelOffset(R.dimen.DP_8)

    private var usePopupView = false      // 点击显示数据是否采用popupWindow的形式

    /**
     * Moves popView out of this layout into a new PopupWindow, because a View can have only one
     * parent. The window takes popView as it is at this moment, so addPopView should run first.
     * Passing false only clears the flag and leaves any existing window and view as they are.
     */
    fun setUsePopupView(usePopupView: Boolean) {
        this.usePopupView = usePopupView
        if (usePopupView) {
            removeView(popView)
            popupWindow= PopupWindow()
            popupWindow?.contentView=popView
            popupWindow?.isOutsideTouchable=true
            popupWindow?.isFocusable=false
            popupWindow?.width=ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.height=ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow?.animationStyle=0
            popupWindow?.setClippingEnabled(false)
            // Reapplied so that the new window gets the same shadow background as the content
            // view.
            initShadow()
        }
    }

    /**
     * data图表textSize
     */
    private val textSize = context.resources
            .getDimensionPixelSize(R.dimen.global_10).toFloat()

    /**
     * popView左右边距
     */
    private val popMargin = context.resources.getDimension(R.dimen.DP_20)

    /**
     * 线上点显示popView上下距离
     */
    private var popTopMargin = DpToPXUtil.dpToPx(context, 20f).toFloat()

    /**
     * Vertical gap added below the top reference in both modes: paddingTop in inline mode, this
     * view's top in popup mode.
     */
    fun setPopTopMargin(topMargin: Float) {
        popTopMargin = topMargin
    }


    /**
     * 画笔
     */
    private val paint: Paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        strokeWidth = 1.0f
        textSize = this@CustomChartPopView.textSize
    }

    private var attrs: AttributeSet? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // FrameLayout skips onDraw by default; clearing the flag lets onDraw run and place the
        // inline box.
        setWillNotDraw(false)
        this.attrs = attrs
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setWillNotDraw(false)
        this.attrs = attrs
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        setWillNotDraw(false)
        this.attrs = attrs
    }


    /**
     * Hook for subclasses to build their content; it is empty here and is called from
     * initPopView(Int).
     */
    open fun initPopView() {}

    /**
     * Removes the view first, so re-adding an instance that is already a child here does not fail
     * on its existing parent. Then it pads the view by shadow plus inner padding, so the content
     * sits inside the drawn shadow. Example: popViewWidth 260 px and shadowWidth 16 px give a
     * child 292 px wide.
     */
    fun addPopView(popView: View) {
        this.popView = popView
        removeView(popView)
        popView.setPadding(shadowWidth + horizontalPadding, shadowWidth + verticalPadding, shadowWidth + horizontalPadding, shadowWidth + verticalPadding)
        addView(popView, LayoutParams(popViewWidth + shadowWidth * 2, ViewGroup.LayoutParams.WRAP_CONTENT))
        initShadow()

    }

    /**
     * Sets x from measured widths and y at top plus popTopMargin. Example: with a width of 1000, a
     * cursorX of 600 puts the box at x 0; a cursorX of 300 with a 280 px box puts it at x 720. The
     * two checks then pull the box back inside the view's width.
     */
    open fun drawPop(top: Int) {
        val measuredWidth = measuredWidth
        popOnRight = cursorX >= measuredWidth / 2f
        val measuredWidthFloat = measuredWidth.toFloat()
        var popX = if (popOnRight) {
            0f
        } else {
            measuredWidthFloat - popView!!.width - 0 * popMargin
        }
        if (popX < 0) {
            popX = 0f
        }
        if (popX + popView!!.width > measuredWidthFloat) {
            popX = measuredWidthFloat - popView!!.width
        }
        popView!!.x = popX
        popView!!.y = top.toFloat() + popTopMargin
    }

    /**
     * Stores the height before calling the hook, so subclasses can read popHeight while they build
     * the content.
     */
    open fun initPopView(popViewHeight: Int) {
        this.popHeight = popViewHeight
        initPopView()
    }

    /**
     * 初始化弹窗阴影背景区域
     */
    fun initShadow() {

        // Builds a fresh drawable from the skin's current shadow color and backGroundColor, then
        // sets it on the content view and on the popup window; either one may be null, and that
        // part is then skipped.
        val backSystemDrawable = ShadowDrawable(shadowWidth, borderRadius)
        backSystemDrawable.setUseCustomColors(true)
        backSystemDrawable.setShadowAndInnerColorWithAlpha(
                SkinManager.getInstance().getColor(R.color.common_shadow_color),
                backGroundColor,
                true
        )
        popView?.background = backSystemDrawable
        popupWindow?.setBackgroundDrawable(backSystemDrawable)
    }

    /**
     * 刷新数据
     */
    open fun refreshData(bean: Any?) {

    }

    /**
     * 判断弹框是否显示
     */
    val isShowing: Boolean
        get() {
            // In popup mode the window's own state decides, and the result is false when there is
            // no window; otherwise only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
            return if (usePopupView) {
                popupWindow?.isShowing ?: false
            } else {
                visibility == View.VISIBLE
            }
        }

    /**
     * 更新浮层位置
     */
    fun updatePosition(cursorX: Float, bean: Any?, cursorY: Float = 0F) {
        this.cursorX = cursorX
        this.cursorY = cursorY
        // A cursorX of zero or less, or a null bean, hides the box by dismissing the popup or
        // making the view INVISIBLE. Otherwise refreshData runs first, so the content matches the
        // new point.
        if (cursorX > 0 && bean != null) {
            refreshData(bean)
            if (usePopupView) {
                val parentView = parent
                if (parentView is ViewGroup) {
                    // Uses the parent's width and popView's layout width, which already includes
                    // both shadow margins, with the same side rule and clamping as drawPop.
                    val measuredWidth = parentView.getMeasuredWidth()
                    val popWidth = if (popView != null && popView!!.layoutParams != null) {
                        popView!!.layoutParams!!.width
                    } else {
                        0
                    }
                    popOnRight = cursorX >= measuredWidth / 2f
                    val measuredWidthFloat = measuredWidth.toFloat()
                    var popX = if (popOnRight) {
                        0f
                    } else {
                        measuredWidth - popWidth.toFloat() - 0 * popMargin
                    }
                    if (popX < 0) {
                        popX = 0f
                    }
                    if (popX + popWidth > measuredWidthFloat) {
                        popX = measuredWidthFloat - popWidth
                    }
                    val xTemp = popX.toInt()
                    val yTemp = (top + popTopMargin)
                    // The window is updated only when x changes. While it is showing, it keeps the
                    // screen y read from its content view, so only x and width move.
                    if (lastPopX != popX) {
                        if (popupWindow != null && popupWindow!!.isShowing) {
                            val i = intArrayOf(0, 0)
                            popupWindow?.contentView?.getLocationOnScreen(i)
                            popupWindow?.update(xTemp, i[1], popWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        } else {
                            popupWindow?.update(xTemp, yTemp.toInt(), popWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                        }
                    }
                    lastPopX = popX

                    // The first show anchors the window to the parent's first child with the
                    // computed offsets. Later calls only resize it, and only when the width
                    // changed and the content reports a nonzero screen y.
                    if (popupWindow == null || !popupWindow!!.isShowing) {
                        popupWindow?.showAsDropDown((parent as ViewGroup).getChildAt(0), xTemp, yTemp.toInt(), 0)
                    } else {
                        if (lastPopWidth != popWidth) {
                            val i = intArrayOf(0, 0)
                            popupWindow?.contentView?.getLocationOnScreen(i)
                            if (i[1] != 0) {
                                popupWindow?.update(xTemp, i[1], popWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                        }
                    }
                    lastPopWidth = popWidth
                }
            } else {
                // Becoming visible and invalidating schedules onDraw, which does the actual
                // placement.
                visibility = View.VISIBLE
                invalidate()
            }
        } else {
            if (usePopupView) {
                popupWindow?.dismiss()
            } else {
                visibility = View.INVISIBLE
            }
        }
    }

    fun removePopView() {
        removeView(popView)
    }

    /**
     * Takes the content width without shadow, like popViewWidth. Example: a width of 200 with
     * shadowWidth 16 sets the layout width to 232.
     */
    fun resetPopViewWidth(width: Int) {
        val layoutParams = popView?.layoutParams
        layoutParams?.width = width + shadowWidth * 2
        popView?.layoutParams = layoutParams
    }

    fun setCustomPopHeight(height: Int) {
        popHeight = height
    }

    fun updateLargeCircle(enlargeX: Float, enlargeY: Float, enlargeRadius: Int) {
        this.enlargeX = enlargeX
        this.enlargeY = enlargeY
        this.enlargeRadius = enlargeRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Inline mode repositions the box on every draw, using paddingTop as the top; a cursor at
        // zero or less hides the view instead.
        if (!usePopupView) {
            if (cursorX > 0) {

                drawPop(paddingTop)
            } else {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Rebuilds the shadow so that its color follows the current skin.
     */
    open fun onThemeChangeListener() {
        initShadow()
    }


    /**
     * Plain holder for a cursor position and the index of the point it refers to.
     */
    class CursorPointModel {
        var cursorX = 0F
        var cursorY = 0F
        var pointIndex = 0
    }
}
