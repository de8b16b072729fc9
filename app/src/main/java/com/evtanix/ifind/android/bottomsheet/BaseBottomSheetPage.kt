package com.evtanix.ifind.android.bottomsheet

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.evtanix.android.view.bottomsheet.BottomSheetBehavior
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.KeyBackUtil

/**
 * Base for a bottom sheet page hosted in a CoordinatorLayout. It collapses on back only while
 * registered with KeyBackUtil, which happens between onForeground and onBackground.
 */
abstract class BaseBottomSheetPage constructor(parent: CoordinatorLayout) :
        BottomSheetBehavior.BottomSheetCallback(), KeyBackUtil.OnKeyBackListener, Component {

    val coordinatorLayout: CoordinatorLayout = parent
    val context: Context = parent.context
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    var peekHeight = context.resources.getDimensionPixelSize(R.dimen.DP_56)

    fun collapse() {
        bottomSheetBehavior?.let {
            // State 4 is the collapsed state, the same value isCollapsed compares against.
            it.state = 4
        }
    }

    fun expand() {
        bottomSheetBehavior?.let {
            // State 3 is the expanded state, the same value isExpanded and onKeyBack compare
            // against.
            it.state = 3
        }
    }

    /**
     * Default peek height.
     */
    open fun defaultPeekHeight(): Int {
        return peekHeight
    }

    override fun onBackground() {
        KeyBackUtil.removeListener(this)
    }

    override fun onActivity() {
    }

    override fun onForeground() {
        KeyBackUtil.addListener(this)
    }

    /**
     * Collapses the sheet when it is expanded.
     */
    override fun onKeyBack(): Boolean {
        bottomSheetBehavior?.let {
            // 3 = expanded
            if (it.state == 3) {
                // Returning true consumes the back press, so it only closes the sheet and goes no
                // further. In every other state the press falls through.
                collapse()
                return true
            }
        }
        return false
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onRemove() {
        // The behavior is dropped first, so later collapse, expand and peek height calls become
        // no-ops instead of touching a detached view.
        bottomSheetBehavior = null
        coordinatorLayout.removeView(getContentView())
    }

    abstract fun getContentView(): ViewGroup

    fun attach() {
        doAttach()
    }

    /**
     * Called from a page's constructor: the sheet is attached on the next turn of the main loop,
     * once the page's own fields (which doAttach uses) are all set.
     */
    fun initPage() {
        GlobalHandler.post { attach() }
    }

    /**
     * Sub class override this method to change behavior..
     */
    open fun doAttach() {
        val layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        bottomSheetBehavior = BottomSheetBehavior(context)
        // Uses the current peekHeight, so calling updatePeekHeight before attach still takes
        // effect here.
        bottomSheetBehavior?.peekHeight = peekHeight
        layoutParams.behavior = bottomSheetBehavior
        coordinatorLayout.addView(getContentView(), layoutParams)
        // Registers this page as the behavior's callback once the content view is attached.
        bottomSheetBehavior?.addBottomSheetCallback(this)
    }

    /**
     * Bottom sheet is collapsed?
     */
    fun isCollapsed(): Boolean {
        // This is false before attach and after onRemove, because a null behavior never equals 4.
        return bottomSheetBehavior?.state == 4
    }

    /**
     * Bottom sheet is expanded?
     */
    fun isExpanded(): Boolean {
        return bottomSheetBehavior?.state == 3
    }

    /**
     * Change bottom sheet peek height.
     *
     * @param peekHeight
     */
    open fun updatePeekHeight(peekHeight: Int) {
        this.peekHeight = peekHeight
        // The stored value is kept even when not attached, so a later doAttach applies it.
        bottomSheetBehavior?.peekHeight = peekHeight
    }
}
