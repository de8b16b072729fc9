/*
 * Shows a draggable floating ball as a fragment inside a FrameLayout container, docks it to the
 * left or right screen edge, saves its position, and plays a slide-out "toast" animation on
 * request. The position lives in ballLocationX and ballLocationY and in one shared
 * FrameLayout.LayoutParams, which updateLayoutParams and setHorizontalMargin push onto the root
 * card view. A touch drag expands the card and moves it; autoMoveToEdge then animates it to an
 * edge, and showAdsorbed collapses it. The moving and dragging flags block new animations while
 * one runs. A remover lambda set by removeFloatBall runs at once when the ball is idle, or when
 * the running animation ends. The position is read from SPConfig in onCreate and written in
 * onDestroy and after each edge move.
 */
package com.evtanix.util.floatview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.SPConfig
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.log.Log
import kotlin.properties.Delegates
import com.evtanix.form.R as FormR
import com.evtanix.util.R as UtilR

/**
 * A floating ball fragment that can be added to the container as a Fragment.
 *
 */

@SuppressLint("RtlHardcoded")
class FloatBallFragment : Fragment() {
    /**
     * Helpers that find, add and remove the single instance by its fragment tag, and capture a
     * screenshot for the toast animation; the show and remove methods are synchronized on the
     * companion object.
     */
    companion object {
        private const val TAG = "FloatBallFragment"

        @Synchronized
        fun showFloatBall(activity: FragmentActivity) : FloatBallFragment {
            Log.d(TAG, "call showFloatBall method!")
            // Reuses an instance already registered under TAG, so repeated calls don't stack
            // balls.
            var ballFragment = activity.supportFragmentManager.findFragmentByTag(TAG)
            if (ballFragment == null) {
                ballFragment = FloatBallFragment()
            }
            ballFragment as FloatBallFragment
            // Only an instance not yet added is committed into unified_float_ball_container;
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            if (!ballFragment.isAdded) {
                activity.supportFragmentManager.beginTransaction().add(
                    R.id.unified_float_ball_container,
                    ballFragment,
                    TAG).commitAllowingStateLoss()
            }
            // Replacing the remover with an empty lambda cancels a removal that removeFloatBall
            // left pending behind a running animation; because setRemover runs a non-null remover
            // when idle, the empty one simply runs at once.
            ballFragment.setRemover {}
            return ballFragment
        }

        @Synchronized
        fun removeFloatBall(activity: FragmentActivity) {
            Log.d(TAG, "call removeFloatBall method!")
            // Removal goes through setRemover: when the ball is idle the transaction commits now,
            // otherwise it waits for the end or cancel of the running toast or edge animation.
            val fragment = activity.supportFragmentManager.findFragmentByTag(FloatBallFragment.TAG)
            if (fragment != null) {
                (fragment as FloatBallFragment).setRemover {
                    activity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
        }

        /**
         * Captures the activity's content view, cropping the top by the status bar height.
         */
        @JvmStatic
        fun captureScreen(activity: Activity?): Bitmap? {
            // Any exception, such as createBitmap rejecting an unmeasured zero-sized content view,
            // is logged and yields null, as does a null activity or a missing content view.
            try {
                val decorView = activity?.window?.decorView
                val content = decorView?.findViewById<View>(android.R.id.content)
                if (content != null) {
                    // RGB_565 uses 2 bytes per pixel, so a 1080x2400 content view needs about 5.2
                    // MB before cropping.
                    val cacheBitmap = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.RGB_565)
                    val canvas = Canvas(cacheBitmap)
                    // Translating by the negative scroll offset draws the scrolled, visible region
                    // rather than the view's unscrolled origin.
                    canvas.translate(-content.scrollX.toFloat(), -content.scrollY.toFloat())
                    content.draw(canvas)
                    val statusBarHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), activity)
                    // Drops the top statusBarHeight rows; for example, a 2400-row capture with a
                    // 63-pixel status bar becomes 2337 rows. The full bitmap is then recycled
                    // because only the crop is returned.
                    val croppedBitmap = Bitmap.createBitmap(cacheBitmap, 0, statusBarHeight, cacheBitmap.width, cacheBitmap.height - statusBarHeight)
                    cacheBitmap.recycle()
                    return croppedBitmap
                }
            } catch (e: Exception){
                Log.e(TAG, "get screenShot error!")
            }
            return null
        }
    }

    /**
     * The FrameLayout passed to onCreateView; the toast's screenshot view is added to it and
     * removed from it.
     */
    private var container: FrameLayout? = null                  // fragment container
    /**
     * Down coordinates are local to the ball view, so during a drag, later move coordinates minus
     * these give the finger's offset from its grab point.
     */
    private var touchDownY: Float = 0f                          // touch location
    private var touchDownX: Float = 0f                          // touch location
    /**
     * Set by ACTION_DOWN and cleared when a drag ends; move events are ignored unless it is true.
     */
    private var pressed = false                                 // is pressed or not
    private var dragging = false                                // dragging state
    /**
     * True from an animator set's start until its end or cancel; while set, touches aren't
     * consumed, and showToast and animateTo return at once.
     */
    private var moving = false                                  // animation state
    /**
     * Set in bindViews once the child views are found, and cleared in onDestroyView; refreshView,
     * showToast, animateTo and the touch listener do nothing while it is false.
     */
    private var attached = false
    private var adsorbedLeft = true                             // true when the ball sits at the right edge
    /**
     * True after showAdsorbed, false after expand; refreshView uses it to show or hide the dot.
     */
    private var adsorbedVisible = true                          // adsorbed image view visibility
    /**
     * Runs when an animation finishes, or right away in setRemover if idle; it is not cleared
     * after running.
     */
    private var remover: (() -> Unit)? = null                       //runnable after animation or drag

    private val logTag = TAG                                    //log tag
    /**
     * Read back when nothing is stored. adjustToScreen then sees an X past half the width and a Y
     * too low, so a first launch docks the ball on the right edge at six sevenths of the free
     * height.
     */
    private val defaultLocationValue = 9999999                  //default location value
    private val styleDot = 1                                    //adsorbed style: dot
    private val styleHidden = 2                                 //adsorbed style: hidden
    private val flipAngle = -2f                                 //toast flip angle
    private val toastSlideDuration = 200L                       //slide animation duration
    private val scaleDuration = 400L                            //scale animation duration
    private val slideBackDuration = 300L                        //slide back animation duration
    private val rotateDuration = 800L                           //rotate animation duration
    private val firstTimeDuration = 800L                        //first time duration
    private val holdDuration = 1000L                            //hold duration
    private val edgeMoveDuration = 300L                         //edge move animation duration

    /**
     * Delegates.notNull throws IllegalStateException if read before the first assignment. The
     * locations are assigned in onCreate and the size fields in onViewCreated, so adjustToScreen
     * must not run before onViewCreated has set them.
     */
    private var ballLocationX : Int by Delegates.notNull()      //float ball x location
    private var ballLocationY : Int by Delegates.notNull()      // float ball y location
    private var defaultHeight : Int by Delegates.notNull()      //float ball collapse height
    private var adsorbedWidth : Int by Delegates.notNull()      //float ball adsorbed width
    private var floatBallSideMargin : Int by Delegates.notNull()//float ball side margin
    /**
     * expand adds this to ballLocationY and showAdsorbed(true) subtracts it, so each expand must
     * be matched by one offset collapse to leave the stored Y unchanged.
     */
    private var floatAdsorbSub : Int by Delegates.notNull()     //float ball adsorb sub height
    private var verticalMargin : Int by Delegates.notNull()     //float ball vertical margin

    /**
     * Replaced by setOnBallClickListener; invoked on a tap (ACTION_UP with no drag) and by
     * performClick.
     */
    private var clickListener = View.OnClickListener { onDefaultClick(it) }
    /**
     * Registered in onViewCreated and removed in onDestroyView, so theme changes re-skin the views
     * only while they exist.
     */
    private val themeListener = OnThemeChangeListener { refreshView() }

    private var ballState = 1                                   //float ball state
    private var style = styleDot                                //adsorbed style : dot


    private lateinit var floatBallRootView: CardView                    //float ball root view
    private lateinit var adsorbedImageView: ImageView                   //indicate the float ball is adsorbed
    private lateinit var expandFloatContainerView: LinearLayout         //expand float container
    private lateinit var floatToastMsgTextView: TextView                //float toast message
    private lateinit var numberContainerView: ConstraintLayout          //number view container
    private lateinit var numberBackgroundView: ImageView                //number background
    private lateinit var scaleAnimatorView: ImageView                   //scale animation view
    /**
     * One params object is shared by every position change; after each mutation it is reassigned
     * to floatBallRootView so the new values apply.
     */
    private val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

    private fun onDefaultClick(it: View?) {}

    fun performClick() {
        // floatBallRootView is lateinit, so calling this before onCreateView throws
        // UninitializedPropertyAccessException.
        clickListener.onClick(floatBallRootView)
    }

    fun setBallState(n: Int) {
        this.ballState = n
        this.refreshView()
    }

    fun setOnBallClickListener(l: View.OnClickListener) {
        this.clickListener = l
    }

    /**
     * Expects styleDot or styleHidden, available through getStyleDot and getStyleHidden; for any
     * other value, refreshView leaves the dot untouched.
     */
    fun setStyle(style: Int) {
        this.style = style
        refreshView()
    }

    /**
     * Returns the parent when it is a ViewGroup, else the grandparent when that is one, else null.
     */
    private fun getParentViewGroup(view: View): ViewGroup? {
        var parent = view.parent
        return if (parent == null) {
            null
        } else if (parent is ViewGroup) {
            parent
        } else if (parent.parent is ViewGroup) {
            parent.parent as ViewGroup?
        } else {
            null
        }
    }

    private fun saveLocation() {
        // Both coordinates go to the same preference file that onCreate reads, under separate keys
        // for X and Y.
        SPConfig.writeInt(context, "sp_name_float_ball_location", "sp_key_float_ball_location_x", ballLocationX)
        SPConfig.writeInt(context, "sp_name_float_ball_location", "sp_key_float_ball_location_y", ballLocationY)
        Log.d(logTag, "float ball save location: x:" + ballLocationX + ", y:" + ballLocationY)
    }

    private fun updateExpandGravity() {
        // adsorbedLeft marks the right edge. The expanded content is left-aligned when the ball
        // slides in from the right, and right-aligned when it sits on the left.
        this.expandFloatContainerView.setGravity(if(this.adsorbedLeft) android.view.Gravity.LEFT else android.view.Gravity.RIGHT)
    }

    fun refreshView() {
        // Views exist only after bindViews, so theme or style changes that arrive before
        // onViewCreated or after onDestroyView are dropped.
        if (!this@FloatBallFragment.attached) {
            return
        }
        // The dot follows adsorbedVisible, so it stays hidden while expanded; styleHidden uses
        // INVISIBLE, which keeps the collapsed ball's space.
        if (style == styleDot) {
            adsorbedImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.shouqi_bg_dian))
            if (adsorbedVisible) {
                adsorbedImageView.setVisibility(View.VISIBLE)
            } else {
                adsorbedImageView.setVisibility(View.GONE)
            }
        } else if (style == styleHidden) {
            adsorbedImageView.setVisibility(View.INVISIBLE)
        }
        // These drawables and colors are reloaded on every call, so a theme change delivered
        // through themeListener re-skins the views.
        numberBackgroundView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.float_icon))
        floatToastMsgTextView.setTextColor(SkinManager.getInstance().getColor(UtilR.color.gray_666666))
    }

    fun showToast(isFirstTime: Boolean, bitmap: Bitmap?) {
        Log.d(TAG, "call floatToast method!")
        // Only one animation may run at a time; a toast requested during a drag or edge move, or
        // before the views exist, is dropped.
        if (this.moving || this.dragging || !this.attached) {
            return
        }

        val parentWidth = this.getParentSize()[0]
        val parentHeight = this.getParentSize()[1]
        // slide distance
        val toastMargin : Int =
            if (isFirstTime) {
                // The first toast shows the text message and slides out by DP_198; later toasts
                // only slide out by DP_71.
                this.floatToastMsgTextView.setVisibility(View.VISIBLE)
                resources.getDimensionPixelSize(UtilR.dimen.DP_198)
            } else {
                resources.getDimensionPixelSize(UtilR.dimen.DP_71)
            }

        // Places the ball parentWidth away from the side opposite its edge, just past the screen
        // edge. expand then reapplies updateLayoutParams, so the horizontal margin set afterwards
        // decides the position.
        this.setHorizontalMargin(parentWidth)
        this.updateExpandGravity()
        this.expand()
        val animatorSet = AnimatorSet()
        // Used by the plain slide and by the retract. Each animated Int becomes the margin from
        // the side opposite the docking edge: with width 1080 and a 213-pixel toastMargin, the
        // slide runs from 1080 to 867 and brings 213 pixels into view.
        val baseAnimation = ValueAnimator.AnimatorUpdateListener { setHorizontalMargin(it.animatedValue as Int) }
        val slideAnimation: ValueAnimator

        //slide toast
        if (bitmap != null) {
            // With a screenshot, the ball jumps straight to its slid-out margin, and the shrinking
            // screenshot supplies the motion instead.
            val setMargin = parentWidth - toastMargin
            this.setHorizontalMargin(setMargin)
            this.scaleAnimatorView.setImageBitmap(bitmap)
            val ivParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            this.scaleAnimatorView.layoutParams = ivParams
            this.scaleAnimatorView.scaleType = ImageView.ScaleType.FIT_XY

            // shrink the screenshot towards the float ball
            val bottom = parentHeight - ballLocationY
            // The target margins frame the ball's rectangle inside the parent: top is the ball's
            // Y, bottom is the space left below it, and left plus ball width plus right equals
            // parentWidth on either edge.
            val mTopMargin = ballLocationY
            val mBottomMargin = bottom - floatBallRootView.measuredHeight
            var mLeftMargin = 0
            var mRightMargin = 0

            if (adsorbedLeft) {
                mLeftMargin = setMargin
                mRightMargin = toastMargin - floatBallRootView.measuredWidth
            } else {
                mRightMargin = setMargin
                mLeftMargin = toastMargin - floatBallRootView.measuredWidth
            }
            Log.d(TAG, "scale animation location: " + floatBallRootView.measuredWidth + ", " + floatBallRootView.measuredHeight)

            // Progress from 0 to 1 is cubed, so the shrink starts slowly and speeds up. At 0.5 the
            // cube is 0.125, so alpha is 0.875 and each margin is 12.5% of its target. At 1 the
            // image covers only the ball and is fully transparent.
            slideAnimation = ValueAnimator.ofFloat(0f, 1f)
            slideAnimation.addUpdateListener {
                val value: Float = it.getAnimatedValue() as Float
                val cubed = value * value * value
                scaleAnimatorView.setAlpha(1 - cubed)
                ivParams.topMargin = (mTopMargin * cubed).toInt()
                ivParams.bottomMargin = (mBottomMargin * cubed).toInt()
                ivParams.leftMargin = (mLeftMargin * cubed).toInt()
                ivParams.rightMargin = (cubed * mRightMargin).toInt()
                scaleAnimatorView.setLayoutParams(ivParams)
            }
            slideAnimation.setDuration(scaleDuration)
            // The screenshot view is added only for this run and removed on end or cancel, so the
            // next toast can add it again without it already having a parent.
            slideAnimation.doOnStart {
                container?.addView(scaleAnimatorView)
                scaleAnimatorView.bringToFront()
                scaleAnimatorView.setVisibility(View.VISIBLE)
            }
            slideAnimation.doOnEnd {
                container?.removeView(scaleAnimatorView)
                scaleAnimatorView.setVisibility(View.GONE)
            }
            slideAnimation.doOnCancel {
                container?.removeView(scaleAnimatorView)
                scaleAnimatorView.setVisibility(View.GONE)
            }
        } else {
            slideAnimation = ValueAnimator.ofInt(parentWidth, parentWidth - toastMargin)
            slideAnimation.addUpdateListener(baseAnimation)
            slideAnimation.setDuration(toastSlideDuration)
        }

        // Slides the ball back from its shown margin to parentWidth, past the edge it came from.
        val retractAnimation = ValueAnimator.ofInt(parentWidth - toastMargin, parentWidth)
        retractAnimation.addUpdateListener(baseAnimation)

        // wobble rotation
        val rotateAnimation = ObjectAnimator.ofFloat(floatBallRootView, "rotation", 0f, flipAngle, 0f, flipAngle, 0f)

        // animation duration
        val holdAnimation = ValueAnimator.ofInt(0, 1)
        // The slide takes 200 ms (400 with a screenshot), the wobble 800, the hold 1000 (or 800 on
        // the first toast), and the retract 300; a first toast without a screenshot therefore
        // lasts 2100 ms.
        rotateAnimation.setDuration(rotateDuration)
        retractAnimation.setDuration(slideBackDuration)
        // The hold animator changes no view; it only spaces the slide and the retract apart.
        holdAnimation.setDuration(holdDuration)
        // The first toast adds the -2 degree wobble between the slide and the hold; later toasts
        // skip it.
        if (isFirstTime) {
            holdAnimation.setDuration(firstTimeDuration)
            animatorSet.playSequentially(slideAnimation, rotateAnimation, holdAnimation, retractAnimation)
        } else {
            animatorSet.playSequentially(slideAnimation, holdAnimation, retractAnimation)
        }

        //remove when animation over
        fun endFunc() {
            // showAdsorbed(true) removes the floatAdsorbSub that expand added. updateLayoutParams
            // then restores TOP|LEFT placement at ballLocationX, replacing the side-relative
            // margins used during the slide.
            showAdsorbed(true)
            floatToastMsgTextView.setVisibility(View.GONE)
            moving = false
            updateLayoutParams()
            remover?.invoke()
        }

        // End and cancel both run endFunc, so moving is cleared and a pending remover still runs
        // if the set is cancelled.
        animatorSet.doOnStart { moving = true }
        animatorSet.doOnEnd {endFunc()}
        animatorSet.doOnCancel{endFunc()}
        animatorSet.start()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Converts the new dp size to pixels with rounding; for example, 411 dp at density 2.625
        // gives 1078.875 + 0.5 = 1079.375, truncated to 1079.
        val scale = resources.displayMetrics.density
        adjustToScreen(
            true,
            (newConfig.screenWidthDp * scale + 0.5f).toInt(),
            (newConfig.screenHeightDp * scale + 0.5f).toInt()
        )
        updateLayoutParams()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When nothing is stored, both coordinates fall back to defaultLocationValue, which
        // adjustToScreen later moves on screen.
        ballLocationX = SPConfig.readInt(context, "sp_name_float_ball_location", "sp_key_float_ball_location_x", defaultLocationValue)
        ballLocationY = SPConfig.readInt(context, "sp_name_float_ball_location", "sp_key_float_ball_location_y", defaultLocationValue)
        Log.d(logTag, "float ball get location: x:" + ballLocationX + ", y:" + ballLocationY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        this.floatBallRootView = inflater.inflate(R.layout.float_ball_layout, container, false) as CardView
        // The cast throws if the container isn't a FrameLayout. A null container stays null, and
        // the screenshot view is then never shown.
        this.container = container as FrameLayout?
        return this.floatBallRootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The position is saved here when the fragment itself is destroyed, as well as after every
        // edge move in animateTo.
        saveLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.attached = false
        ThemeManager.removeThemeChangeListener(themeListener)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to a slop of 0 when the fragment has no context, so any movement counts as a
        // drag.
        val touchSlop: Int =
            if (context == null) {
                0
            } else {
                ViewConfiguration.get(requireContext()).scaledTouchSlop
            }
        // These pixel sizes must be set before adjustToScreen reads them below.
        this.verticalMargin = resources.getDimensionPixelSize(UtilR.dimen.DP_48)
        this.defaultHeight = resources.getDimensionPixelSize(UtilR.dimen.DP_89)
        this.adsorbedWidth = resources.getDimensionPixelSize(UtilR.dimen.DP_30) // float ball adsorb width
        this.floatBallSideMargin = resources.getDimensionPixelSize(UtilR.dimen.DP_2)
        this.floatAdsorbSub = resources.getDimensionPixelSize(UtilR.dimen.DP_16)
        val scale: Float = resources.getDisplayMetrics().density

        // Initial placement uses the full display size in pixels, not the container's size.
        this.adjustToScreen(false, requireContext().resources.getDisplayMetrics().widthPixels, requireContext().resources.getDisplayMetrics().heightPixels)
        // bindViews sets attached, so it must run before refreshView, which otherwise returns
        // early.
        this.bindViews(view)
        this.refreshView()
        // Passes false because the ball was never expanded, so there is no floatAdsorbSub to take
        // back from Y.
        this.showAdsorbed(false)
        this.updateLayoutParams()
        this.floatBallRootView.setOnTouchListener(this.createTouchListener(touchSlop))
        ThemeManager.addThemeChangeListener(themeListener)
    }

    private fun setRemover(remover: (() -> Unit)?) {
        this.remover = remover
        // A non-null remover runs immediately when no animation or drag is active; otherwise it
        // waits for the end of the running animation, including the edge move that follows a drag.
        if (!this@FloatBallFragment.moving && !this@FloatBallFragment.dragging && remover != null) {
            remover()
        }
    }

    /*
     ** 显示为收起状态
     **/
    private fun showAdsorbed(offsetBallLocationY: Boolean) {
        // Collapses the card to its docked look: no corners, no shadow, a transparent background
        // and only the dot image.
        this.floatBallRootView.setRadius(0f)
        this.floatBallRootView.setCardElevation(0f)
        if (context != null) {
            this.floatBallRootView.setCardBackgroundColor(this.resources.getColor(android.R.color.transparent))
        }
        this.expandFloatContainerView.setVisibility(View.GONE)
        // Rotating the dot 180 degrees around Y mirrors it when the ball sits on the left edge
        // (adsorbedLeft false).
        this.adsorbedImageView.setVisibility(if (style == styleHidden) View.INVISIBLE else View.VISIBLE)
        if (adsorbedLeft) {
            this.adsorbedImageView.setRotationY(0f)
        } else {
            this.adsorbedImageView.setRotationY(180f)
        }
        // Callers pass true only after a matching expand, so the Y shift that expand added is
        // removed.
        if (offsetBallLocationY) {
            ballLocationY -= floatAdsorbSub
        }

        this.adsorbedVisible = true
        this.updateLayoutParams()
    }

    private fun expand() {
        this.adsorbedImageView.setVisibility(View.GONE)
        // Expanding rounds the card by DP_8, lifts it with an elevation of 16, applies the skinned
        // background, and shifts Y down by floatAdsorbSub.
        this.floatBallRootView.setRadius(resources.getDimensionPixelSize(UtilR.dimen.DP_8).toFloat())
        this.floatBallRootView.setCardElevation(16f)
        this.floatBallRootView.setCardBackgroundColor(SkinManager.getInstance().getColor(FormR.color.ifind_color_252528_ffffff))
        this.expandFloatContainerView.setVisibility(View.VISIBLE)

        this.ballLocationY += floatAdsorbSub
        this.adsorbedVisible = false
        this.updateLayoutParams()
    }

    private fun updateLayoutParams() {
        // Restores absolute TOP|LEFT placement from the stored coordinates, overriding any
        // side-relative gravity left by setHorizontalMargin.
        layoutParams.gravity = android.view.Gravity.TOP or android.view.Gravity.LEFT
        layoutParams.topMargin = ballLocationY
        layoutParams.leftMargin = ballLocationX
        layoutParams.bottomMargin = 0
        layoutParams.rightMargin = 0
        floatBallRootView.layoutParams = layoutParams
        Log.d(logTag, "updateFloatBallLayout: $ballLocationX, $ballLocationY")
    }

    private fun setHorizontalMargin(horizontalMargin: Int) {
        // The margin is measured from the side opposite the docking edge: on the right edge
        // (adsorbedLeft true) it is a left margin, on the left edge a right margin. topMargin is
        // left unchanged.
        if (adsorbedLeft) {
            layoutParams.gravity = android.view.Gravity.LEFT
            layoutParams.leftMargin = horizontalMargin
            layoutParams.rightMargin = 0
        } else {
            layoutParams.gravity = android.view.Gravity.RIGHT
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = horizontalMargin
        }
        this.floatBallRootView.layoutParams = layoutParams
    }

    private fun autoMoveToEdge() {
        // auto move to edge
        val parentSize = getParentSize()
        val parentWidth = parentSize[0]
        val parentHeight = parentSize[1]
        // Chooses the edge by the ball's center: with width 1080, a ball at X 500 and 100 wide has
        // center 550, which is at least 540, so it goes right to parentWidth - adsorbedWidth.
        val centerX = ballLocationX + floatBallRootView.measuredWidth / 2
        val xOffset: Int
        val yOffset: Int
        if (centerX >= parentWidth / 2) {
            xOffset = parentWidth - ballLocationX - this.adsorbedWidth
            adsorbedLeft = true
        } else {
            xOffset = -ballLocationX
            adsorbedLeft = false
        }
        // Keeps verticalMargin clear at top and bottom. For example, height 2000, margin 144,
        // defaultHeight 267 and Y 1700 leave only 33 below, so yOffset is 2000 - 144 - 1967 = -111
        // and the ball ends at Y 1589.
        if (ballLocationY < this.verticalMargin) {
            yOffset = verticalMargin - ballLocationY
        } else if (parentHeight - ballLocationY - this.defaultHeight < verticalMargin) {
            yOffset = parentHeight - verticalMargin - (ballLocationY + this.defaultHeight)
        } else {
            yOffset = 0
        }
        // The offsets are relative; animateTo adds them to the position it captures at the start.
        this.animateTo(xOffset, yOffset)
    }

    fun getParentSize(): IntArray {
        var parentWidth: Int
        var parentHeight: Int
        // Uses the parent's measured size, which is 0 before the parent is measured. With no
        // parent it falls back to the display size, and it throws when the fragment has no
        // context.
        val parent = getParentViewGroup(floatBallRootView)
        if (parent != null) {
            parentWidth = parent.measuredWidth
            parentHeight = parent.measuredHeight
        } else {
            parentWidth = 0
            parentHeight = 0
            if (context == null) {
                throw RuntimeException("can not get parent container`s size!")
            } else {
                parentWidth = requireContext().resources.getDisplayMetrics().widthPixels
                parentHeight = requireContext().resources.getDisplayMetrics().heightPixels
            }
        }
        return intArrayOf(parentWidth, parentHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createTouchListener(touchSlop: Int): View.OnTouchListener {
        return View.OnTouchListener { view, motionEvent ->
            if (moving || !this@FloatBallFragment.attached) {
                return@OnTouchListener false
            }
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragging = false
                    touchDownX = motionEvent.x
                    touchDownY = motionEvent.y
                    pressed = true
                    val parent = getParentViewGroup(view)
                    // Stops ancestors from intercepting the rest of the gesture, so a scrolling
                    // container can't take over the drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return@OnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Moves count only after a DOWN with positive local coordinates.
                    if (!pressed || touchDownX <= 0 || touchDownY <= 0) {
                        return@OnTouchListener true
                    }
                    //dragging logic
                    val dragX = (motionEvent.x - touchDownX).toInt()
                    val dragY = (motionEvent.y - touchDownY).toInt()
                    // Once either axis passes touchSlop, the gesture becomes a drag and the card
                    // expands; expand runs on every such move event.
                    if (Math.abs(dragX) >= touchSlop || Math.abs(dragY) >= touchSlop) {
                        dragging = true
                        this.expand()
                    }
                    if (dragging){
                        // The event coordinates are local to the moving view, so adding the
                        // finger's offset from its grab point to the view's current left and top
                        // keeps that point under the finger; negative results clamp to 0.
                        ballLocationX = Math.max(0, floatBallRootView.left + dragX)
                        ballLocationY = Math.max(0, floatBallRootView.top + this.floatAdsorbSub + dragY)
                        //调整宽度和高度
                        val width = ballLocationX + floatBallRootView.width + this.floatBallSideMargin
                        val height = ballLocationY + floatBallRootView.height + this.floatBallSideMargin
                        val parentSize = getParentSize()
                        // Keeps the right and bottom edges floatBallSideMargin inside the parent;
                        // for example, width 1080, a 100-wide ball and a margin of 6 cap X at 974.
                        if (width > parentSize[0]) {
                            ballLocationX = parentSize[0] - floatBallRootView.width - this.floatBallSideMargin
                        }
                        if (height > parentSize[1]) {
                            ballLocationY = parentSize[1] - floatBallRootView.height - this.floatBallSideMargin
                        }
                        updateLayoutParams()
                        return@OnTouchListener true
                    }
                    return@OnTouchListener true
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // A cancel is handled like the end of a drag even without one. It expands
                    // first, so the collapse after the edge animation has an expand to balance.
                    // dragging is cleared before autoMoveToEdge because animateTo returns early
                    // while it is set.
                    if (dragging || motionEvent.action == MotionEvent.ACTION_CANCEL) {
                        if (!dragging) {
                            this.expand()
                        }
                        pressed = false
                        dragging = false
                        autoMoveToEdge()
                        // Reports the drag through CBASUtil under its event name.
                        CBASUtil.sendCbas("xfq.tuodong")
                    } else {
                        // An UP without a drag is a tap and goes to the current click listener.
                        clickListener.onClick(floatBallRootView)
                        return@OnTouchListener true
                    }
                }
            }

            return@OnTouchListener true
        }
    }

    private fun animateTo(sX: Int, sY: Int) {
        if (moving || dragging || !this@FloatBallFragment.attached) return
        // The start values are captured once, so each update sets an absolute position (start plus
        // animated offset) instead of accumulating.
        val x = ballLocationX
        val y = ballLocationY
        val animationX = ValueAnimator.ofInt(0, sX)
        val animationY = ValueAnimator.ofInt(0, sY)
        animationX.addUpdateListener {
            ballLocationX = x + it.animatedValue as Int
            updateLayoutParams()
        }
        animationY.addUpdateListener {
            ballLocationY = y + it.animatedValue as Int
            updateLayoutParams()
        }

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animationX, animationY)
        // Both axes animate together over edgeMoveDuration. End and cancel share endFunc, so the
        // ball collapses, its position is saved and any pending remover runs even when the set is
        // cancelled.
        animatorSet.setDuration(edgeMoveDuration)

        fun endFunc() {
            moving = false
            showAdsorbed(true)
            this@FloatBallFragment.saveLocation()
            remover?.invoke()
        }
        animatorSet.doOnStart {
            moving = true
        }
        animatorSet.doOnEnd{endFunc()}
        animatorSet.doOnCancel{endFunc()}
        animatorSet.start()
    }

    private fun bindViews(view: View) {
        // Looks up floatBallRootView by id in the inflated view, overwriting the value set in
        // onCreateView.
        floatBallRootView = view.findViewById(R.id.float_container)
        adsorbedImageView = view.findViewById(R.id.image_adsorbed)
        expandFloatContainerView = view.findViewById(R.id.container_expand_float)
        floatToastMsgTextView = view.findViewById(R.id.text_float_toast_msg)
        numberContainerView = view.findViewById(R.id.container_number)
        numberBackgroundView = view.findViewById(R.id.number_background)
        // The screenshot view is created in code rather than from the layout, and it enters the
        // container only during a toast.
        scaleAnimatorView = ImageView(requireContext())
        attached = true
    }

    private fun adjustToScreen(isConfigChanged: Boolean, parentWidth: Int, parentHeight: Int) {
        // On a configuration change, X is first placed on the edge it already used, measured
        // against the new width, so the half-width test below keeps the same side instead of
        // comparing an X from the old screen.
        if (isConfigChanged) {
            if (adsorbedLeft) {
                ballLocationX = parentWidth - adsorbedWidth
            } else {
                ballLocationX = 0
            }
        }

        // Snaps to the nearer edge: an X below half the width docks left at 0, otherwise at
        // parentWidth - adsorbedWidth.
        if (ballLocationX < parentWidth / 2) {
            adsorbedLeft = false
            ballLocationX = 0
        } else {
            adsorbedLeft = true
            ballLocationX = parentWidth - adsorbedWidth
        }
        // A ball within half of verticalMargin of the top or bottom is moved to six sevenths of
        // the free height; for example, height 2000 and defaultHeight 267 give 1733 * 6 / 7 = 1485
        // with integer division.
        if (ballLocationY + defaultHeight > parentHeight - verticalMargin / 2
            || ballLocationY < verticalMargin / 2) {
            ballLocationY = (parentHeight - defaultHeight) * 6 / 7
        }
    }

    /**
     * Returns the stored coordinates, which include the floatAdsorbSub shift while the ball is
     * expanded.
     */
    fun getLocationX():Int {
        return ballLocationX
    }

    fun getLocationY():Int {
        return ballLocationY
    }

    /**
     * Exposes the style constants that setStyle accepts.
     */
    fun getStyleDot(): Int {
        return styleDot
    }

    fun getStyleHidden(): Int {
        return styleHidden
    }
}
