/*
 * A vertically draggable panel that rests at one of three translationY stops: top (minTranY, just
 * above the laid-out position), center (centerTranY) and bottom (bottomTranY). dispatchTouchEvent
 * drives each gesture. A down event records positions and decides whether dragging is allowed, the
 * first move locks the direction, and vertical moves shift the panel through applyTranslationY. On
 * release, computeSettleY picks a stop and animateTranslationY moves there. applyTranslationY is
 * the single place that clamps the offset, syncs the observed scroll view's bottomHide, updates
 * the arrival flags and notifies listeners. bottomTranY stays 0 until setMinStayHeight runs, so
 * until then drags are clamped between minTranY and 0.
 */
package com.evtanix.android.component.zixun.radio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog
import com.evtanix.b2c.android.voiceplayercomponent.model.PageAudioList
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.BottomHideObserveScrollView
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag.AudioListDragContentView
import com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget.drag.DragContent
import com.evtanix.b2c.android.voiceplayercomponent.utils.ClickDelegate
import com.evtanix.b2c.android.voiceplayercomponent.utils.DensityUtil
import com.evtanix.b2c.android.voiceplayercomponent.utils.ValueFilter
import com.evtanix.b2c.android.voiceplayercomponent.utils.VelocityHelper
import com.evtanix.b2c.android.voiceplayercomponent.utils.ViewUtils
import com.fennevex.R
import org.json.JSONObject

/**
 * Also listens to an observed BottomHideObserveScrollView so that the panel follows changes to its
 * bottomHide value.
 */
class ZixunRadioDragView : LinearLayout, BottomHideObserveScrollView.OnBottomHideChangeListener {

    companion object {

        private const val TAG = "StationDragView"

        /**
         * dp
         */
        private const val TOP_ARRIVE_THRESHOLD_DP = 60
        private const val DEFAULT_STATE = 1

        private const val DIRECTION_HORIZONTAL = 0
        private const val DIRECTION_VERTICAL = 1

        /**
         * When the panel sits at the top, a drag is taken over only if the finger moves down by
         * more than this many pixels in one move.
         */
        private const val MIN_DRAG_DELTA = 1.0f

        /**
         * Tolerance for comparing the float translationY with the integer stop values.
         */
        private val EPSILON = 0.01f

        /**
         * 手指move的最小移动距离  写成15f
         */
        private val TOUCH_SLOP = 15f
    }

    private lateinit var listView: ZixunRadioListView

    private var dragContent: DragContent? = null
    private var dragHeaderLayout: RelativeLayout? = null

    private var headerIcon: View? = null

    /**
     * Decided again on every down event; when true, canHandleMoveEvent skips its top-position
     * check for the whole gesture.
     */
    private var alwaysCanDrag = false

    /**
     * Raw-Y change of the latest move only, not of the whole gesture; handleActionUp checks it
     * again.
     */
    private var deltaY = 0f
    private var animating = false

    /**
     * Set by setMinStayHeight, e.g. a measured height of 800 with a min stay of 200 gives 600.
     */
    private var bottomTranY = 0
    var centerTranY = 0
        private set
    /**
     * A negative value disables the cap applied in setTranslationY.
     */
    var maxTranYLimit = -1

    /**
     * Negative, so the top stop lifts the panel slightly above its layout position.
     */
    val minTranY = -context.resources.getDimensionPixelOffset(R.dimen.DP_10)

    private var lastRawY = 0f
    private var lastRawX = 0f
    private var touchDownY = 0f
    private var touchDownX = 0f
    private var startTranY = 0f

    /**
     * Cleared on each down event so that the first move of every gesture picks the direction anew.
     */
    private var directionLocked = false
    private var direction = 0

    private var arrivedBottom = false
    private var arrivedTop = false

    private var velocityHelper: VelocityHelper? = null
    private var bottomHideScrollView: BottomHideObserveScrollView? = null

    private var arriveBottomListener: ArriveBottomStatusChangeListener? = null
    private var arriveTopListener: ArriveTopStatusChangeListener? = null
    private var translationYListener: TranslationYChangeListener? = null
    /**
     * Consulted in applyTranslationY to decide whether a given offset is reported to
     * translationYListener.
     */
    private val valueFilter = ValueFilter(100, 20f, true)

    interface TranslationYChangeListener {
        fun onTranslationYChanged(translationY: Float)
    }

    interface ArriveBottomStatusChangeListener {
        fun onArriveBottomChanged(arrive: Boolean)
    }

    interface ArriveTopStatusChangeListener {
        fun onArriveTopChanged(arrive: Boolean)
    }

    enum class DragPosition {

        BOTTOM,
        CENTER,
        TOP
    }

    /**
     * Every path, applyTranslationY included, goes through this cap, so the stored value can end
     * up lower than the one requested.
     */
    override fun setTranslationY(translationY: Float) {
        if (maxTranYLimit >= 0) {
            super.setTranslationY(Math.min(maxTranYLimit.toFloat(), translationY))
        } else {
            super.setTranslationY(translationY)
        }

    }
    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * With no velocity helper, the current position is returned. Above |v| 100 the release counts
     * as a fling and goes to the next stop in its direction; the center stop is offered only when
     * the scroll view is at its top. A slower release goes to the stop nearest the projected currY
     * + velocity. The center stop is kept either when the scroll view is at its top or when both
     * the current and projected positions lie within 15px of center. For example, with center 300,
     * currY 290 and v 5, both 290 and 295 are within 15, so the panel can settle at 300.
     */
    private fun computeSettleY(currY: Float): Float {
        val helper = velocityHelper ?: return currY
        val velocity = helper.computeVelocity(100f)
        VoiceLog.get().d(TAG, "v=$velocity")
        return if (Math.abs(velocity) > 100) {
            if (isScrollViewAtTop) {
                findNextStopValue(currY, velocity, minTranY.toFloat(), centerTranY.toFloat(), bottomTranY.toFloat())
            } else {
                findNextStopValue(currY, velocity, minTranY.toFloat(), bottomTranY.toFloat())
            }
        } else if (!(isScrollViewAtTop || Math.abs(currY - centerTranY) < 15 && Math.abs(currY + velocity - centerTranY) < 15)) {
            findNearestValue(currY + velocity, minTranY.toFloat(), bottomTranY.toFloat())
        } else {
            findNearestValue(currY + velocity, minTranY.toFloat(), centerTranY.toFloat(), bottomTranY.toFloat())
        }

    }

    /**
     * Only the top position restricts dragging. There the panel moves only if its content is
     * already scrolled to its own top and the finger moves down, so upward moves or a scrolled
     * list leave the event to the content.
     */
    private fun canHandleMoveEvent(dy: Float): Boolean {
        var can = true
        if (alwaysCanDrag) {
            return true
        }
        if (Math.abs(translationY - minTranY) < EPSILON) {
            VoiceLog.get().d(TAG, "canHandleMoveEvent1:dy=$dy")
            can = isDragContentOnTop && dy > MIN_DRAG_DELTA
        }
        return can
    }

    /**
     * Touches on the drag header can always drag; elsewhere the drag content decides from the
     * event.
     */
    private fun handleActionDown(event: MotionEvent) {

        lastRawY = event.rawY
        touchDownY = lastRawY
        lastRawX = event.rawX
        touchDownX = lastRawX
        startTranY = translationY
        deltaY = 0f

        // Created lazily because handleActionUp discards the helper at the end of each gesture.
        if (velocityHelper == null) {
            velocityHelper = VelocityHelper.create()
        }

        velocityHelper!!.onTouchEvent(event)

        if (!ViewUtils.isInside(findViewById<View>(R.id.dragHeader), event)) {
            alwaysCanDrag = dragContent!!.isAlwaysCanDrag(event)
        } else {
            alwaysCanDrag = true
        }

    }

    /**
     * The direction is fixed by the first move of a gesture; a tie in deltas counts as vertical.
     */
    private fun handleActionMoveTracking(event: MotionEvent) {

        deltaY = event.rawY - lastRawY
        val deltaX = event.rawX - lastRawX

        lastRawY = event.rawY
        lastRawX = event.rawX

        velocityHelper?.onTouchEvent(event)

        if (!directionLocked) {
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                direction = DIRECTION_HORIZONTAL
            } else {
                direction = DIRECTION_VERTICAL
            }
            directionLocked = true
        }

    }

    /**
     * Settles only gestures that were locked vertical and whose last delta is still allowed, so
     * horizontal swipes leave the panel where it is.
     */
    private fun handleActionUp(event: MotionEvent, handleMove: Boolean) {
        lastRawY = event.rawY
        lastRawX = event.rawX

        velocityHelper?.onTouchEvent(event)

        if (canHandleMoveEvent(deltaY) && handleMove) {
            val settleY = computeSettleY(translationY)
            animateTranslationY(translationY, settleY)
        }

        velocityHelper?.reset()
        velocityHelper = null
        startTranY = 0f
        // Resets both the start offset and deltaY to zero.
        deltaY = startTranY
    }

    /**
     * Linear scan for the closest value; on a tie the earlier value wins. For example, y=250 with
     * (-30, 300, 600) gives 300. With no values, y itself is returned.
     */
    private fun findNearestValue(y: Float, vararg values: Float): Float {

        if (values.size == 0) {
            return y
        }

        var minDistance = Float.MAX_VALUE
        var nearestIndex = 0

        val size = values.size
        if (size > 0) {
            var i = 0
            do {
                val dist = Math.abs(y - values[i])
                if (minDistance > dist) {
                    minDistance = dist
                    nearestIndex = i
                }
            } while (++i < size)
        }

        return values[nearestIndex]
    }

    /**
     * Sorts the values, then moves in the fling direction. With negative (upward) velocity it
     * returns the stop just before the first one above y, i.e. the largest stop not above y, or
     * the smallest stop when y is below them all. Otherwise it returns the first stop above y. In
     * both cases it falls back to the largest stop. For example, with stops (-30, 300, 600) and
     * y=350, v<0 gives 300 and v>0 gives 600.
     */
    private fun findNextStopValue(y: Float, velocity: Float, vararg values: Float): Float {

        if (values.size == 0) {
            return y
        }
        values.sort()

        if (velocity < 0) {
            val size = values.size
            if (size > 0) {
                var i = 0
                do {
                    if (y < values[i]) {
                        return values[Math.max(0, i - 1)]
                    }
                } while (++i < size)
            }
        } else {
            val size = values.size
            if (size > 0) {
                for (value in values) {
                    if (y < value) {
                        return value
                    }
                }
            }
        }

        return values[values.size - 1]
    }

    /**
     * One view id is cast to both DragContent and ZixunRadioListView, so the content view must
     * implement both. The list also receives a reference back to this panel.
     */
    private fun bindViews() {
        dragContent = findViewById<View>(R.id.audioListDragContentView) as DragContent?
        dragHeaderLayout = findViewById(R.id.dragHeader)
        headerIcon = findViewById(com.evtanix.ifind.android.R.id.header_icon)
        listView = findViewById<View>(R.id.audioListDragContentView) as ZixunRadioListView
        listView.setDragView(this)
        findViewById<View>(R.id.dragHeader).setOnClickListener(ClickDelegate.wrapWithDefaultDelay {
            if (dragContent != null) {
                dragContent!!.scrollToTop(true)
            }
        })
        val refreshView = findViewById<ImageView>(com.evtanix.ifind.android.R.id.drag_refresh)
        refreshView.setOnClickListener { listView.refresh() }
    }

    private val isDragContentOnTop: Boolean
        get() = dragContent!!.isOnTop()

    /**
     * Reads false when no scroll view is observed, which drops the center stop from settling
     * unless the panel is already near it.
     */
    private val isScrollViewAtTop: Boolean
        get() {
            return bottomHideScrollView?.run { scrollY <= 0 } ?: false
        }

    /**
     * Ignored while another animation runs. Duration is 600·|dist| / (100 + full travel range),
     * clamped to 50–300 ms. For example, with minTranY -30 and bottom 600 the range is 630, so a
     * 300px move takes 600·300/730 ≈ 246 ms. While the animation runs, the animating flag makes
     * dispatchTouchEvent refuse touches.
     */
    private fun animateTranslationY(fromY: Float, toY: Float) {

        if (animating || fromY == toY) {
            return
        }

        val dist = fromY - toY
        if (Math.abs(dist) < TOUCH_SLOP) {
            applyTranslationY(toY)
            return
        }

        animating = true
        val animator = ValueAnimator()
        animator.setFloatValues(fromY, toY)
        animator.duration = Math.min(300f, Math.max(50f, 600f * Math.abs(dist) / (100f + Math.abs(bottomTranY - minTranY)))).toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation -> applyTranslationY(animation.animatedValue as Float) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animating = false
            }
        })
        animator.start()
    }

    /**
     * Clamps to [minTranY, bottomTranY], and setTranslationY may cap further, so the value
     * actually applied is read back before the scroll view sync, arrival flags and listener are
     * updated.
     */
    private fun applyTranslationY(translationY: Float) {

        var toY = translationY

        if (toY < minTranY) {
            toY = minTranY.toFloat()
        } else if (toY > bottomTranY) {
            toY = bottomTranY.toFloat()
        }

        if (toY != this.translationY) {
            this.translationY = toY
        }

        val tranY = this.translationY

        bottomHideScrollView?.run {
            // Pushes the scroll view's bottomHide up to the panel offset whenever it lags behind.
            if (bottomHide < tranY.toInt()) {
                scrollToBottomHide(tranY.toInt())
            }
        }

        // Bottom counts as reached within 1dp; top uses a much looser 60dp window.
        setArrivedBottom(Math.abs(tranY - bottomTranY) <= DensityUtil.dp2px(1f))
        setArrivedTop(Math.abs(tranY - minTranY) <= DensityUtil.dp2px(60f).toFloat())

        if (translationYListener != null && !valueFilter.shouldSkip(tranY)) {
            translationYListener!!.onTranslationYChanged(tranY)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {

        // Returning false here also rejects a down event, so a gesture that starts during an
        // animation is not delivered to this view at all.
        if (animating) {
            return false
        }

        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {

            MotionEvent.ACTION_DOWN -> {
                // Keeps ancestors from intercepting the gesture while it may become a vertical
                // drag.
                parent.requestDisallowInterceptTouchEvent(true)
                handleActionDown(event)
                // Set after handleActionDown; horizontal is only a placeholder until the first
                // move locks the real direction.
                direction = DIRECTION_HORIZONTAL
                directionLocked = false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handleActionUp(event, direction == DIRECTION_VERTICAL)

            MotionEvent.ACTION_MOVE -> {
                handleActionMoveTracking(event)
                // Vertical drags are consumed here and never reach the children; other moves fall
                // through so the content can scroll.
                if (direction == DIRECTION_VERTICAL && canHandleMoveEvent(deltaY)) {
                    applyTranslationY(translationY + deltaY)
                    return true
                }
            }
            else -> {
                // Other actions, such as extra pointers, only refresh the last raw position, so
                // the next move's delta does not jump.
                lastRawY = event.rawY
                lastRawX = event.rawX
            }
        }

        return super.dispatchTouchEvent(event)

    }

    fun getRadioPageInfoCardData(): JSONObject? = listView.getRadioPageInfoCardData()

    fun initAudioListDragContent(radioId: String?, dataSource: AudioListDragContentView.DataSource<PageAudioList>?) {
        val dragContentView = findViewById<View>(R.id.audioListDragContentView) as AudioListDragContentView
        dragContentView.initWithRadioId(radioId, dataSource)
    }

    /**
     * The immediate move calls setTranslationY directly, bypassing clamping, arrival flags and
     * listener notification.
     */
    fun initCenterTranslationY(translationY: Int, changeImmediately: Boolean) {
        centerTranY = translationY
        if (changeImmediately) {
            setTranslationY(translationY.toFloat())
        }
    }

    fun isArrivedBottom() = arrivedBottom

    fun isArrivedTop() = arrivedTop

    /**
     * Delegates to the list only while the panel is at the top.
     */
    fun moveToTop() {
        if (arrivedTop) {
            listView.moveToTop()
        }
    }

    fun observerScrollView(scrollView: BottomHideObserveScrollView?) {
        bottomHideScrollView = scrollView
        scrollView?.run {
            setOnBottomHideChangeListener(this@ZixunRadioDragView)
            setMotionEventDelegate {
                // The predicate reports true while animating, or while the panel rests at center
                // or top and the scroll view is at its top.
                animating || (Math.abs(this@ZixunRadioDragView.translationY - centerTranY) < EPSILON || Math.abs(this@ZixunRadioDragView.translationY - minTranY) < EPSILON) && isScrollViewAtTop
            }
        }
    }

    override fun onBottomHideChanged(bottomHide: Int, oldBottomHide: Int) {
        // The panel follows bottomHide when it drops below the panel offset, or when the panel was
        // tracking the old value within 1px. For example, with translationY 400, old 400 and new
        // 420, the panel moves to 420, subject to clamping.
        if (bottomHide < translationY.toInt() || Math.abs(oldBottomHide - translationY.toInt()) <= 1) {
            applyTranslationY(bottomHide.toFloat())
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bottomHideScrollView = null
        arriveBottomListener = null
        arriveTopListener = null
        translationYListener = null
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()

        // The panel inflates its own layout into itself after its XML children are inflated;
        // bindViews has to run afterwards because it looks up views from that layout.
        LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.layout_zixun_radio_dragview, this, true)
        bindViews()

    }

    fun onForeground() {
        listView.onForeground()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action and MotionEvent.ACTION_MASK
        // An up event after more than 15px of vertical travel since the down is stolen from the
        // children, so a drag does not end as a click. handleActionUp has already set lastRawY
        // before super dispatches here.
        if (action == MotionEvent.ACTION_UP && Math.abs(touchDownY - lastRawY) > TOUCH_SLOP) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (animating) {
            true
        } else super.onTouchEvent(event)
    }

    fun refreshHeader() {
        val params1 = dragHeaderLayout?.layoutParams
        params1?.height = context.resources.getDimensionPixelOffset(R.dimen.DP_32)
        dragHeaderLayout?.layoutParams = params1
        val params2 = headerIcon?.layoutParams
        params2?.width = context.resources.getDimensionPixelOffset(hux.m.R.dimen.hux_56dp)
        params2?.height = context.resources.getDimensionPixelOffset(hux.m.R.dimen.hux_4dp)
        // Margins are set only when the icon's parent supplies margin-capable layout params.
        if (params2 is ViewGroup.MarginLayoutParams) {
            params2.topMargin = context.resources.getDimensionPixelOffset(hux.m.R.dimen.hux_8dp)
            params2.bottomMargin = context.resources.getDimensionPixelOffset(hux.m.R.dimen.hux_4dp)
        }
        headerIcon?.layoutParams = params2
    }

    /**
     * The non-animated paths go through applyTranslationY, so clamping and notifications apply.
     * The animated ones do nothing while another animation is running.
     */
    fun scrollToDragPosition(dragPosition: DragPosition, animate: Boolean) {
        when (dragPosition) {
            DragPosition.TOP -> if (animate) {
                animateTranslationY(translationY, minTranY.toFloat())
            } else {
                applyTranslationY(minTranY.toFloat())
            }
            DragPosition.BOTTOM -> if (animate) {
                animateTranslationY(translationY, bottomTranY.toFloat())
            } else {
                applyTranslationY(bottomTranY.toFloat())
            }
            DragPosition.CENTER -> if (animate) {
                animateTranslationY(translationY, centerTranY.toFloat())
            } else {
                applyTranslationY(centerTranY.toFloat())
            }
        }

    }

    fun setArriveBottomStatusChangeListener(arriveBottomStatusChangeListener: ArriveBottomStatusChangeListener?) {
        arriveBottomListener = arriveBottomStatusChangeListener
    }

    fun setArriveTopStatusChangeListener(arriveTopStatusChangeListener: ArriveTopStatusChangeListener?) {
        arriveTopListener = arriveTopStatusChangeListener
    }

    /**
     * Listeners fire only on an actual change of the flag.
     */
    fun setArrivedBottom(arrivedBottom: Boolean) {

        if (this.arrivedBottom != arrivedBottom) {
            this.arrivedBottom = arrivedBottom
            arriveBottomListener?.onArriveBottomChanged(arrivedBottom)
        }
    }

    fun setArrivedTop(arrivedTop: Boolean) {

        if (this.arrivedTop != arrivedTop) {
            this.arrivedTop = arrivedTop
            arriveTopListener?.onArriveTopChanged(arrivedTop)
        }
    }

    /**
     * The bottom stop leaves minStayHeight pixels of the panel on screen. Before the first
     * measure, the computation waits for the next global layout and then removes its own listener
     * so it runs once.
     */
    fun setMinStayHeight(minStayHeight: Int) {
        if (measuredHeight > 0) {
            bottomTranY = measuredHeight - minStayHeight
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    bottomTranY = measuredHeight - minStayHeight
                }
            })
        }
    }

    fun setTranslationYChangeListener(translationYChangeListener: TranslationYChangeListener?) {
        translationYListener = translationYChangeListener
    }

}
