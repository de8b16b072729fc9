/*
 * Shows a floating bar with an expand icon pinned left and a close icon pinned right, and lets the
 * user drag it around the screen by touch. The host hands over the window's
 * WindowManager.LayoutParams through setWindowManagerParams. That call must come before
 * setWindowManager, because setWindowManager reads the params' height to compute maxY. Each drag
 * step rewrites x and y, or width and height while resizing, on that shared params object. It
 * clamps them against the cached screen size and passes the object to
 * FloatViewActionListener.notifyUpateFloatViewParams. Icon taps and orientation changes are routed
 * to the same listener.
 */
package com.evtanix.android.debugtools

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.evtanix.android.theme.SkinManager
import com.evtanix.middleware.MiddlewareProxy
import com.fennevex.R

class FloatEntryView(context: Context) : RelativeLayout(context) {

    constructor(context: Context, attrs: AttributeSet) : this(context)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : this(context, attrs)

    companion object {
        // Handles a tap on the expand icon; nothing happens when no listener is set.
        @JvmStatic
        private fun onExpandClick(floatEntryView: FloatEntryView, view: View) {
            floatEntryView.floatViewActionListener?.expand()
        }

        @JvmStatic
        private fun onExitClick(floatEntryView: FloatEntryView, view: View) {
            floatEntryView.floatViewActionListener?.close()
        }

        private const val aspectRatio = 0.75f
    }

    /**
     * Window position at the start of the current drag; move deltas are added to these, and they
     * only advance on ACTION_UP, ACTION_CANCEL or a setStartPosition call.
     */
    private var startX = 0

    private var startY = 0

    private var minWidth = 0

    private var maxWidth = 0

    /**
     * Width at the start of a resize gesture, captured on ACTION_UP; resizeWindow grows or shrinks
     * the window from this value.
     */
    private var baseWidth = 0

    private var screenWidth = 0f
    private var screenHeight = 0f

    /**
     * Largest allowed y, the visible frame height (or screen height) minus the window height, e.g.
     * 1920 - 300 = 1620.
     */
    private var maxY = 0f

    private lateinit var ivExpand: ImageView

    private lateinit var ivExit: ImageView

    private var layoutParams: WindowManager.LayoutParams? = null

    private var touchDownX = 0f

    private var touchDownY = 0f
    /**
     * Chooses resizeWindow over updateWindowPosition during ACTION_MOVE, and is reset to false
     * when a gesture ends.
     */
    private var resizing = false

    private var listener: FloatViewActionListener? = null

    var floatViewActionListener: FloatViewActionListener?
        get() {
            return listener
        }
        @JvmName("setFloatViewActionListener")
        set(listener) {
            this.listener = listener
        }

    init {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.float_window_bg))
        ivExpand = ImageView(context).apply {
            setImageResource(com.evtanix.ifind.weituo.R.drawable.arrow_down)
            setOnClickListener {
                onExpandClick(this@FloatEntryView, it)
            }
        }
        ivExit = ImageView(context).apply {
            setImageResource(com.evtanix.form.R.drawable.ifind_tips_close)
            setOnClickListener {
                onExitClick(this@FloatEntryView, it)
            }
        }

        ivExpand.id = com.evtanix.ifind.android.R.id.iv_expend
        ivExit.id = com.evtanix.ifind.android.R.id.iv_example


        // Both icons use the same square size from global_16; a new LayoutParams is built for each
        // because rules are stored on the params object.
        var params = LayoutParams(
            context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_16),
            context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_16)
        )

        params.addRule(ALIGN_PARENT_LEFT)
        params.addRule(CENTER_VERTICAL)
        addView(ivExpand, params)

        params = LayoutParams(
            context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_16),
            context.resources.getDimensionPixelSize(com.evtanix.form.R.dimen.global_16)
        )
        params.addRule(ALIGN_PARENT_RIGHT)
        params.addRule(CENTER_VERTICAL)
        addView(ivExit, params)

    }



    fun setMinSizeParams(minWidth: Int) {
        this.minWidth = minWidth
    }

    fun setStartPosition(x: Int, y: Int) {
        startX = x
        startY = y
    }

    /**
     * Caches the display size and derives maxWidth and maxY; it throws if layoutParams has not
     * been set yet. When a current activity exists, maxY uses the height of its decor view's
     * visible display frame instead of the raw display height.
     */
    fun setWindowManager(windowManager: WindowManager){
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        this.screenWidth = dm.widthPixels.toFloat()
        this.screenHeight = dm.heightPixels.toFloat()
        maxWidth = screenWidth.toInt()
        val currentActivity = MiddlewareProxy.getCurrentActivity2()
        val rect = Rect()
        if (null != currentActivity) {
            currentActivity.window.decorView.getWindowVisibleDisplayFrame(rect)
            val notifyBarHeight = rect.height()
            maxY = notifyBarHeight.toFloat() - layoutParams!!.height
        } else {
            maxY = screenHeight - layoutParams!!.height
        }

    }

    fun setWindowManagerParams(floatViewParams: WindowManager.LayoutParams) {
        this.layoutParams = floatViewParams
        setStartPosition(floatViewParams.x, floatViewParams.y)
    }

    /**
     * Deltas are measured from the ACTION_DOWN raw screen point, not from the previous move, so
     * each move sets the absolute position start + delta. Returning true consumes every event, so
     * the rest of the gesture keeps arriving here.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.rawX
                touchDownY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaX = ev.rawX - touchDownX
                val deltaY = ev.rawY - touchDownY
                if (resizing) {
                    resizeWindow(deltaX.toInt(), deltaY.toInt())
                } else {
                    updateWindowPosition(deltaX.toInt(), deltaY.toInt())
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                resizing = false
                // Commits the final position and width so the next gesture starts where this one
                // ended.
                setStartPosition(layoutParams!!.x, layoutParams!!.y)
                baseWidth = layoutParams!!.width
            }
        }
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
         super.onConfigurationChanged(newConfig)

        // The cached dimensions are swapped with max/min, so repeated calls for the same
        // orientation leave them unchanged.
        val width = this.screenWidth
        val height = this.screenHeight
        when(newConfig.orientation){
            Configuration.ORIENTATION_LANDSCAPE->{
                this.screenWidth = Math.max(width,height)
                this.screenHeight = Math.min(width,height)

                // Only y is clamped in landscape; x keeps its value.
                if (layoutParams!!.y + layoutParams!!.height > this.screenHeight) {
                    layoutParams!!.y = (this.screenHeight - layoutParams!!.height).toInt()
                }

            }

            Configuration.ORIENTATION_PORTRAIT->{
                this.screenHeight = Math.max(width,height)
                this.screenWidth = Math.min(width,height)

                if (layoutParams!!.x + layoutParams!!.width > this.screenWidth) {
                    layoutParams!!.x = (this.screenWidth - layoutParams!!.width).toInt()
                }
            }

        }
        maxWidth = this.screenWidth.toInt()
        // maxY shifts by the change in screen height, e.g. going from 1080x1920 portrait to
        // landscape adds 1080 - 1920 = -840.
        maxY += this.screenHeight - height
        setStartPosition(layoutParams!!.x,layoutParams!!.y)
        floatViewActionListener?.notifyUpateFloatViewParams(layoutParams!!)

    }

    /**
     * Clamps x to 0..screenWidth - width and y to 0..maxY; e.g. with screen 1080, width 400,
     * startX 700 and moveX 100, x is 800, which is clamped to 680.
     */
    fun updateWindowPosition(moveX: Int, moveY: Int) {
        layoutParams!!.x = startX + moveX
        if (layoutParams!!.x < 0) {
            layoutParams!!.x = 0
        } else if (layoutParams!!.x > screenWidth - layoutParams!!.width) {
            layoutParams!!.x = (screenWidth - layoutParams!!.width).toInt()
        }
        layoutParams!!.y = startY + moveY
        if (layoutParams!!.y < 0) {
            layoutParams!!.y = 0
        } else if (layoutParams!!.y > maxY) {
            layoutParams!!.y = maxY.toInt()
        }
        listener?.notifyUpateFloatViewParams(layoutParams!!)
    }

    /**
     * The larger of the two deltas is used, so dragging right or down both enlarge the window;
     * e.g. baseWidth 400 with moves 50 and 120 gives width 520 and height 390, with width clamped
     * to minWidth..maxWidth first.
     */
    private fun resizeWindow(moveX: Int, moveY: Int) {
        layoutParams!!.width = baseWidth + Math.max(moveX, moveY)
        if (layoutParams!!.width < minWidth) {
            layoutParams!!.width = minWidth
        } else if (layoutParams!!.width > maxWidth) {
            layoutParams!!.width = maxWidth
        }
        // Height follows the width at a fixed ratio
        layoutParams!!.height = (layoutParams!!.width * aspectRatio).toInt()
        listener?.notifyUpateFloatViewParams(layoutParams!!)
    }


}
