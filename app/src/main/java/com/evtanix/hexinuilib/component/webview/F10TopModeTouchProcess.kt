/*
 * Handles touch input for a view that can switch into a top-view mode, deciding on each move
 * whether the parent may scroll vertically. Only single-pointer events are handled. ACTION_DOWN
 * records the position, blocks parent horizontal scrolling and marks the view scroller as
 * intercepted by the child. ACTION_MOVE reads the velocity. Outside top-view mode it enables
 * parent scrolling, and in top-view mode it turns parent scrolling off. ACTION_UP and
 * ACTION_CANCEL release the velocity tracker and clear the intercept flag. The caller sets the
 * mode flags between gestures.
 */
package com.evtanix.hexinuilib.component.webview

import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewGroup
import com.evtanix.ifind.tool.log.Log

class F10TopModeTouchProcess(viewGroup: ViewGroup) : TouchProcess(viewGroup) {
    /**
     * Set by setInTopViewMode. While true, a move turns parent scrolling off instead of on.
     */
    private var inTopViewMode = false
    private var parentOverScroll = false
    override fun handleInterceptTouch(ev: MotionEvent?) {
        super.handleInterceptTouch(ev)
        // Parent horizontal scrolling is switched off during every interception, after the base
        // handling.
        setParentHorScrollable(false)
    }

    override fun processTouchEvent(ev: MotionEvent): Boolean {
        // Created lazily here and recycled on up or cancel, so each gesture starts with a fresh
        // tracker.
        if(null == velocityTracker){
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker!!.addMovement(ev)
        if(ev.pointerCount == 1) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downX = ev.x
                downY = ev.y
                setParentHorScrollable(false)
                findViewScroller().setInterceptByChildScroll(true)

            } else if(ev.action == MotionEvent.ACTION_MOVE){
                // A unit of 1000 gives velocities in pixels per second.
                velocityTracker!!.computeCurrentVelocity(1000)
                val xVelocity = velocityTracker!!.xVelocity
                val yVelocity = velocityTracker!!.yVelocity
                // A negative result means vertical motion dominates. For example, x 200 and y 500
                // give -300.
                if (!inTopViewMode && Math.abs(xVelocity) - Math.abs(yVelocity) < 0.0f) {
                    Log.debug("TTOScrollView", "F10TouchProcess processTouchEvent_1")
                    setParentScrollable(true)
                    setParentHorScrollable(false)
                } else if (!inTopViewMode) {
                    Log.debug("TTOScrollView", "F10TouchProcess processTouchEvent_2")

                    setParentScrollable(true)
                    setParentHorScrollable(false)
                } else if (!inTopViewMode && !parentScrollable && !parentOverScroll) {
                    Log.debug("TTOScrollView", "F10TouchProcess processTouchEvent_3")
                    setParentScrollable(true)
                    setParentHorScrollable(false)
                } else if (inTopViewMode && parentScrollable) {
                    Log.debug("TTOScrollView", "F10TouchProcess processTouchEvent_4")
                    setParentScrollable(false)
                }
            } else if(ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP){
                if(null != velocityTracker){
                    velocityTracker!!.recycle()
                    velocityTracker = null
                }
                findViewScroller().setInterceptByChildScroll(false)

            }
        }
        // Always returns false, so the event is never reported as consumed.
        return false
    }

    fun setInTopViewMode(isInTopViewMode : Boolean){
        inTopViewMode = isInTopViewMode
    }

    fun setParentOverScroll(isParentOverScroll : Boolean){
        parentOverScroll = isParentOverScroll
    }

    companion object {
        private val TAG = "TopModeTouchProcess"
    }
}
