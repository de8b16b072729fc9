/*
 * A pull-to-refresh recycler list. Once inflated, it sets refresh timing and back-to-top behaviour
 * and adds a touch listener to the inner list. That listener ends an active refresh whenever the
 * scroll offset changes between touch events. When the finger lifts, it reports per-second fling
 * velocities to scrollSpeedListener.
 */
package com.evtanix.android.component.newfirstpage.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView
import com.evtanix.hexinuilib.widget.custom.ScrollSpeedListener
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy

open class NewFirstPageRecycleView : PullToRefreshRecyclerView {

	/**
	 * Scroll offset at the previous touch event; a different value means the list has moved.
	 */
	private var lastScrollViewScrollY = 0

	private var velocityTracker: VelocityTracker? = VelocityTracker.obtain()

	var scrollSpeedListener: ScrollSpeedListener? = null
	val TAG = "NewFirstPageRecycleView"

	companion object {
		const val REFRESH_DELAY_TIME = 500
	}

	constructor(context: Context) : super(context) {}
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

	override fun onFinishInflate() {
		super.onFinishInflate()
		initRefresh()
		setScrollingWhileRefreshingEnabled(true)
		setFinishDelaySwitchOn(true)
		// The finish delay and the minimum refresh interval both use 500 ms.
		setmFinishdelayTime(REFRESH_DELAY_TIME.toLong())
		setMinIntervalTime(REFRESH_DELAY_TIME.toLong())

		// Registration with MiddlewareProxy waits the same 500 ms after inflation.
		postDelayed({
			MiddlewareProxy.initPullToRefresh(this)
		}, REFRESH_DELAY_TIME.toLong())
		refreshableView.setOnTouchListener { view, event ->

			//下拉刷新过程中滚动列表 列表停止的时候也要结束刷新
			val scrollY = refreshableView.computeVerticalScrollOffset()
			if (lastScrollViewScrollY != scrollY) {
				if (isRefreshing) {
					onRefreshCompleteImmediately()
				}
			}
			lastScrollViewScrollY = scrollY


			velocityTracker?.addMovement(event)

			if (event.action == MotionEvent.ACTION_UP) {
				velocityTracker?.computeCurrentVelocity(1000)  //设置units的值为1000，意思为一秒时间内运动了多少个像素

				Log.debug(TAG,"onTouchEvent getXVelocity:" + velocityTracker?.xVelocity)
				Log.debug(TAG,"onTouchEvent getYVelocity:" + velocityTracker?.yVelocity)

				velocityTracker?.let { scrollSpeedListener?.onXVelocity(it.xVelocity) }
				velocityTracker?.let { scrollSpeedListener?.onYVelocity(it.yVelocity) }
			}
			// Returning false leaves the event unconsumed, so normal scrolling still happens.
			return@setOnTouchListener false
		}

	}

	/**
	 * 准备刷新
	 */
	internal fun initRefresh() {
		getLoadingLayoutProxy(true, true).setRefreshBackTopTip(context.getResources().getString(R.string.ifind_string_refresh_to_top))

		//回到顶部
		setRefreshBackTop(true)
		setRefreshBackTopDistance(100) //设置回跳动画的距离
		setRefreshBackTopRealDistance(130) //设置下拉头触发回顶部的距离

		refreshableView.overScrollMode = View.OVER_SCROLL_NEVER
	}
}
