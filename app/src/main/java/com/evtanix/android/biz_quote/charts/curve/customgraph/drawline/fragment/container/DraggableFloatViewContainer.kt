/*
 * A LinearLayout that shows one child inside a rounded, shadowed card and lets the user drag it
 * around by changing its translation. Touches go to a GestureDetector, and each scroll step goes
 * through translateBy. That method first limits the step against the view's window position and
 * the cached screen size. clampTranslationX/Y then bound the result to zero, the screen minus the
 * measured size, and maxTranslationX/Y, and setTranslationX2/Y2 apply it through ViewHelper.
 * Measure, layout and drawing all keep shadowRadius free on every side for the shadow. Screen size
 * is read on inflate and on each size change.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.evtanix.android.base_cbas.eventcapture.UnifiedCbasDataUploader
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.lib.utils.ScreenUtils
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.event_capture_api.event.Action
import com.nineoldandroids.view.ViewHelper

/**
 *  可拖拽的容器
 */
class DraggableFloatViewContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * 最小触发滑动距离
     */
    private var touchSlop = 0

    /**
     * 屏幕宽度
     */
    private var screenWidth = 0

    /**
     * 屏幕高度
     */
    private var screenHeight = 0

    /**
     * 最大x轴平移距离
     */
    private var maxTranslationX = Float.MAX_VALUE

    /**
     * 最大y轴平移距离
     */
    private var maxTranslationY = Float.MAX_VALUE

    /**
     * The four paints are built in init from the fields below but get their colors only in
     * updatePaintColors, which runs from onFinishInflate.
     */
    private val strokePaint: Paint

    private val fillPaint: Paint

    private val overlayPaint: Paint

    private val shadowPaint: Paint

    private val strokeWidth = context.resources.getDimensionPixelOffset(R.dimen.dp_0_5)

    @ColorInt
    private var backgroundColor = CommonThemeManager.getColor(context, R.color.color_trade_pop_bg)

    @ColorInt
    private var overlayColor = CommonThemeManager.getColor(context, R.color.ffffff_333333)

    @ColorInt
    private var strokeColor = CommonThemeManager.getColor(context, R.color.color_e6e6e6_333333)

    @ColorInt
    private var shadowColor = context.resources.getColor(R.color.color_3D000000_3DFFFFFF)

    /**
     * Used both as the shadow blur radius and as the inset kept free on every side by onMeasure,
     * onLayout and getRectanglePath.
     */
    private val shadowRadius = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_8)

    /**
     * The card's content height; onMeasure uses it in place of the child's measured height.
     */
    private val defaultHeight = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_40)

    private val cornerRadius = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_4)

    private var shadowDy = context.resources.getDimensionPixelOffset(com.fennevex.R.dimen.dp_2)

    private var shadowDx = 0

    private fun getFillPaint(): Paint {
        return Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
    }

    init {
        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DraggableFloatViewContainer.strokeWidth.toFloat()
            isAntiAlias = true
            isDither = true
        }
        fillPaint = getFillPaint()
        overlayPaint = getFillPaint()
        shadowPaint = getFillPaint()
    }

    /**
     * Rebuilt on each draw from the current size, inset by shadowRadius so the blur stays inside
     * the view: width 300 and shadowRadius 24 give a rect from x 24 to 276.
     */
    private fun getRectanglePath(): Path {
        return Path().apply {
            addRoundRect(
                shadowRadius.toFloat(),
                shadowRadius.toFloat(),
                width.toFloat() - shadowRadius,
                height.toFloat() - shadowRadius,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                Path.Direction.CW
            )
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        // A shadow layer on a path is not drawn by hardware rendering on older Android versions,
        // so this view uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        updatePaintColors()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        val path = getRectanglePath()
        canvas?.drawPath(path, shadowPaint)
        canvas?.drawPath(path, fillPaint)
        // The white-ish overlay is painted over the fill only in the day theme; at night the fill
        // color shows as is.
        if (!CommonThemeManager.isNightTheme()) {
            canvas?.drawPath(path, overlayPaint)
        }
        canvas?.drawPath(path, strokePaint)
        // Called last so the child draws on top of the card background.
        super.dispatchDraw(canvas)
    }

    private fun updatePaintColors() {
        fillPaint.color = backgroundColor
        overlayPaint.color = overlayColor
        strokePaint.color = strokeColor
        shadowPaint.apply {
            color = shadowColor
            setShadowLayer(
                shadowRadius.toFloat(),
                shadowDx.toFloat(),
                shadowDy.toFloat(),
                shadowColor,
            )
        }
    }

    /**
     * 根据被移动的距离限制移动的距离
     */
    private fun clampTranslationX(targetX: Float): Float {
        // Branches are checked in order, so a negative target gives 0 even if the screen bound is
        // smaller. With screenWidth 1080 and measuredWidth 200, a target of 950 gives 880.
        return when {
            targetX <= 0f -> 0f
            // maxTranslationX starts at Float.MAX_VALUE, so this branch takes effect only after
            // mDefaultX is set.
            targetX > maxTranslationX -> return maxTranslationX
            targetX >= screenWidth - measuredWidth -> (screenWidth - measuredWidth).toFloat()
            else -> targetX
        }
    }

    /**
     * 根据被移动的距离限制移动的距离
     */
    private fun clampTranslationY(targetY: Float): Float {
        return when {
            targetY <= 0f -> 0f
            targetY > maxTranslationY -> return maxTranslationY
            // Reads the screen height fresh instead of the cached screenHeight.
            targetY >= ScreenUtils.getScreenHeight() - measuredHeight -> (ScreenUtils.getScreenHeight() - measuredHeight).toFloat()
            else -> targetY
        }
    }

    /**
     * 尺寸改变时，更新屏幕尺寸
     */
    override fun onSizeChanged(w: Int, h: Int, oldWith: Int, oldHeight: Int) {
        super.onSizeChanged(w, h, oldWith, oldHeight)
        // Refreshed so that later drag limits in translateBy use the current screen size.
        screenWidth = ScreenUtils.getScreenWidth()
        screenHeight = ScreenUtils.getScreenHeight()
        HXLog.drawLineLogger().i(
            TAG, "onSizeChanged() mScreenWidth = {}, mScreenHeight = {}", screenWidth, screenHeight
        )
    }


    /**
     * Takes the step, not a target, and limits it so the view's on-screen rectangle stays inside
     * the screen before the translation bounds are applied.
     */
    private fun translateBy(deltaX: Float, deltaY: Float) {
        val points = IntArray(2)
        this.getLocationInWindow(points)

        // 容器位置区域
        val viewLeft = points[0]
        val viewTop = points[1]
        val viewRight = viewLeft + this.width
        val viewBottom = viewTop + this.height

        // x轴坐标限制，防止越界
        val clampedDeltaX = when {
            // Example: screenWidth 1080, viewLeft 900, width 150, deltaX 60 gives a right edge of
            // 1110, so the step becomes 1080 - 900 - 150 = 30.
            viewRight + deltaX > screenWidth -> (screenWidth - viewLeft - width).toFloat()
            viewLeft + deltaX < 0 -> -viewLeft.toFloat()
            else -> deltaX
        }

        // y轴坐标限制，防止越界
        val clampedDeltaY = when {
            viewBottom + deltaY > screenHeight -> (screenHeight - viewTop - height).toFloat()
            viewTop + deltaY < 0 -> -viewTop.toFloat()
            else -> deltaY
        }

        // x和y轴坐标位移
        setTranslationX2(clampTranslationX(getTranslationX2() + clampedDeltaX))
        setTranslationY2(clampTranslationY(getTranslationY2() + clampedDeltaY))
    }

    /**
     * Created at construction, so the listener below is active for every touch.
     */
    private var gestureDetector: GestureDetector = createGestureDetector()

    private fun createGestureDetector(): GestureDetector {
        return GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // 使用 onScroll 实现实时拖拽
            override fun onScroll(
                e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
            ): Boolean {
                // Offsets are taken between the gesture's down event and the current event, both
                // in this view's coordinates.
                val deltaX = e2.x - e1.x
                val deltaY = e2.y - e1.y

                // 实时更新位置
                translateBy(deltaX, deltaY)
                return true // 必须返回 true，表示消费了这个事件序列
            }

            // 快速滑动时上报拖拽埋点
            override fun onFling(
                e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float
            ): Boolean {
                UnifiedCbasDataUploader.upload(
                    "ths_mob_huaxian_hxtoolbar_drag1", Action.PULL, null, false
                )
                // The result of the super call is returned, so a fling only reports the event and
                // does not move the view.
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })
    }

    /**
     * 最终接管了所有的手势事件。
     * 当手指在该View的范围上时，就不再将事件继续传递给下面的View了。
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Returning true also for ACTION_DOWN is what makes the view receive the following MOVE
        // events that the detector turns into scrolls.
        event?.let { gestureDetector.onTouchEvent(it) }
        return true
    }

    private fun getTranslationX2(): Float {
        return ViewHelper.getTranslationX(this)
    }

    /**
     * A value above either limit is dropped, not clamped, so the view keeps its previous
     * translation. Negative values are not checked here.
     */
    fun setTranslationX2(translationX: Float) {
        if (translationX > maxTranslationX) {
            return
        }
        if (translationX > ScreenUtils.getScreenWidth() - measuredWidth) {
            return
        }
        ViewHelper.setTranslationX(this, translationX)
    }

    private fun getTranslationY2(): Float {
        return ViewHelper.getTranslationY(this)
    }

    fun setTranslationY2(translationY: Float) {
        if (translationY > maxTranslationY) {
            return
        }
        if (translationY > ScreenUtils.getScreenHeight() - measuredHeight) {
            return
        }
        ViewHelper.setTranslationY(this, translationY)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val x = shadowRadius
        // Needs at least one child; only the first is laid out, inset by shadowRadius on every
        // side to sit over the rounded rect.
        getChildAt(0).layout(
            x,
            x,
            r - l - x,
            b - t - x
        )
    }

    /**
     * Example: a child 200 px wide with shadowRadius 24 gives a measured width of 248 and a height
     * of defaultHeight + 48.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        getChildAt(0).apply {
            measureChildWithMargins(this, widthMeasureSpec, 0, heightMeasureSpec, 0)
            this@DraggableFloatViewContainer.setMeasuredDimension(measuredWidth + (shadowRadius * 2), defaultHeight + (shadowRadius * 2))
        }
    }

    companion object {

        private const val TAG = "DraggableFloatViewContainer"
    }

    /**
     * Reads and writes the horizontal translation cap; until it is set, only the screen edge
     * limits X.
     */
    var mDefaultX: Float
        get() {
            return maxTranslationX
        }
        set(c) {
            maxTranslationX = c
        }

    /**
     * Applies the current X limits again to the existing translation, for example after mDefaultX
     * changes.
     */
    fun updateCurrentXLocation() {
        setTranslationX2(clampTranslationX(getTranslationX2()))
    }

}
