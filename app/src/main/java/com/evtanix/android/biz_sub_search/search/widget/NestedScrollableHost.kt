/*
 * Lets a scrolling first child inside a ViewPager2 keep the gestures it can scroll with, and hands
 * the rest to the pager. Every intercepted event runs handleParentIntercept. That method finds the
 * nearest ViewPager2 ancestor and, through canChildScroll, decides whether ancestors may
 * intercept. downX and downY carry the press point from ACTION_DOWN to the later ACTION_MOVE
 * events.
 */
package com.evtanix.android.biz_sub_search.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

/**
 * Layout to wrap a scrollable component inside a ViewPager2. Provide the communication between
 * the scrolling between the lower child and the ViewPager2.
 */
class NestedScrollableHost : FrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Pixels a scaled move must exceed before the host decides who owns the gesture.
     */
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Recomputed on each access; null when no ViewPager2 encloses this host, and then no handling
     * takes place.
     */
    private val parentViewPager: ViewPager2?
        get() {
            // walk up the view hierarchy until a ViewPager2 is found
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as? ViewPager2
        }

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        return when (orientation) {
            // 0 is ViewPager2's horizontal orientation. The sign is flipped, so a rightward delta
            // of +30 checks scrolling toward the start (direction -1).
            0 -> child?.canScrollHorizontally(-delta.sign.toInt()) ?: false
            1 -> child?.canScrollVertically(-delta.sign.toInt()) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun handleParentIntercept(e: MotionEvent) {
        parentViewPager?.let { viewPager ->
            val orientation = viewPager.orientation

            // A child that cannot scroll either way leaves the pager's default behaviour
            // untouched.
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) {
                return
            }

            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    downY = e.y
                    // Stops ancestors from intercepting at the press, so the child receives the
                    // moves needed to decide.
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_MOVE -> {
                    val dx = e.x - downX
                    val dy = e.y - downY
                    val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                    // Halving movement along the pager axis favours the child. On a horizontal
                    // pager with touchSlop 8, dx 20 and dy 10 give 10 and 10, so the child is
                    // asked about scrolling by dx.
                    val scaledDx = abs(dx) * if (isVpHorizontal) 0.5f else 1f
                    val scaledDy = abs(dy) * if (isVpHorizontal) 1f else 0.5f
                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // A gesture across the pager's axis never belongs to the pager, so the
                        // parents are allowed to intercept it.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleParentIntercept(e)
        return super.onInterceptTouchEvent(e)
    }

}
