/*
 * Throttles clicks for any implementer: onClick passes a non-null view to onThrottleClick only if
 * enough time has passed, storing the new click time first.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.utils

import android.view.View

/**
 * 限制频繁点击的点击监听
 */
interface OnThrottleClickListener : View.OnClickListener {

    /**
     * 点击事件的回调
     *
     * @param view 当前的view
     */
    fun onThrottleClick(view: View)

    override fun onClick(view: View?) {
        if (view != null && view.isClickAllowed()) {
            view.recordClickTime(System.currentTimeMillis())
            onThrottleClick(view)
        }
    }

}
