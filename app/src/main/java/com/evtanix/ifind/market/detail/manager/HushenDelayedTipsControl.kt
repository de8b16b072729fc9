/*
 * A tip bar built on AdBarControl that inflates its own layout in place of the default ad bar
 * container and shows or hides it according to a server switch. createAdBarView inflates the view
 * and keeps a weak reference to it, and onResume later uses that reference to toggle visibility.
 */
package com.evtanix.ifind.market.detail.manager

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evtanix.ifind.jgb.authmanager.ServerSwitchDataManager
import com.evtanix.ifind.market.R
import java.lang.ref.WeakReference

/**
 * 沪深延时行情提示
 */
class HushenDelayedTipsControl : AdBarControl() {

    companion object {
        private const val TAG = "HushenDelayedTipsCtrl"
    }

    /**
     * Weak, so the control does not keep the inflated view alive; it is null until createAdBarView
     * runs with a non-null context.
     */
    private var contentViewRef: WeakReference<View?>? = null

    override fun createAdBarView(): View? {
        Log.i(TAG, "getContentView: ")
        return context?.let {
            val contentView = LayoutInflater.from(it)
                    .inflate(R.layout.layout_hushen_delayed_tips, null)
            // onResume reads this reference; if no context was available, nothing is stored and
            // onResume does nothing.
            contentViewRef = WeakReference(contentView)
            contentView
        }
    }

    override fun initContext(containerView: ViewGroup?) {
        Log.i(TAG, "initView: ")
        super.initContext(containerView)
        // The default ad bar container is not used by this tip bar
        val adBarContainer = containerView?.findViewById<View?>(R.id.ad_bar_container)
        // Removing the default container from the parent leaves only this control's own inflated
        // view.
        containerView?.removeView(adBarContainer)
    }

    override fun onResume() {
        Log.i(TAG, "onForeground: ")
        if (contentViewRef?.get() != null) {
            // The switch is re-read on each resume, so a changed server value takes effect the
            // next time the page comes to the foreground.
            contentViewRef!!.get()!!.visibility = if (isAdBarAvailable()) View.VISIBLE else View.GONE
        }
    }

    override fun isAdBarAvailable(): Boolean {
        return ServerSwitchDataManager.isShowHsDelayedTips()

    }
}
