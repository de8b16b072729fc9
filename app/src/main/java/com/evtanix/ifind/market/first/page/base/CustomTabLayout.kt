/*
 * A TabLayout that switches off swiping of its nearest enclosing ViewPager2 while a finger is down
 * on the tabs, so the pager does not page during that touch. dispatchTouchEvent watches the action
 * of each event. It disables the pager on ACTION_DOWN and re-enables it on ACTION_UP or
 * ACTION_CANCEL. It does this through setViewPagerInputEnabled, which walks up the parent chain.
 * The event is then passed on to TabLayout as usual.
 */
package com.evtanix.ifind.market.first.page.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CustomTabLayout : TabLayout {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Patch hook: when the proxy reports the call as supported, its result replaces all of the
        // handling below, including the pager toggling.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(ev), this, changeQuickRedirect, false, 81395,
                arrayOf(MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A null ev matches no case, so only the super call runs. ACTION_MOVE and other actions
        // leave the pager state unchanged.
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                setViewPagerInputEnabled(this, true)
            }
            // CANCEL must restore the pager too, or a gesture taken over by a parent would leave
            // paging switched off.
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL-> {
                setViewPagerInputEnabled(this, false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 向上查找父布局，直到父布局是 viewpager2 时，禁止或恢复其左右滑动
     */
    private fun setViewPagerInputEnabled(view: View, boolean: Boolean) {
        if (PatchProxy.proxy(arrayOf(view,boolean), this, changeQuickRedirect, false, 81396,
                arrayOf(View::class.java, Boolean::class.java), Void.TYPE).isSupported) {
            return
        }

        var parent = view.parent
        // If no ancestor is a ViewPager2, the loop ends past the root and nothing changes.
        while (parent != null) {
            if (parent is ViewPager2) {
                // The flag is inverted: passing true disables the pager's user input, and false
                // enables it again.
                parent.isUserInputEnabled = !boolean
                // Only the nearest ViewPager2 ancestor is changed; any outer pagers keep their
                // state.
                break
            }
            parent = parent.parent
        }
    }
}
