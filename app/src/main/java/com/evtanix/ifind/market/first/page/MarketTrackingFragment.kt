/*
 * Keeps a tab strip and a vertically scrolling column of sections in step. Tab names and
 * click-tracking ids come from the linear view model once views are added. A global layout
 * listener first appends a bottom spacer, and on the next layout pass it records each section's
 * top offset in childTops. Scrolling maps the current offset onto those tops to highlight a tab,
 * while a tab click reports its tracking id and smooth-scrolls to the matching section. The
 * scrollingToTab flag keeps intermediate scroll positions from changing the highlight during that
 * programmatic scroll.
 */
package com.evtanix.ifind.market.first.page

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(cbasId = "shichanggenzong", title = "市场跟踪")
@RouterUri(path = ["ifind.id/2321"])
class MarketTrackingFragment : HQCenterTabPageFragment() {
    /**
     * Top offsets of the container's children in child order, including the spacer added on the
     * first layout; until the second global layout it stays empty and updateSelectedTab selects
     * tab 0.
     */
    val childTops: MutableList<Int> = mutableListOf()
    /**
     * True only until the first global layout pass, which adds the spacer instead of recording
     * offsets.
     */
    var firstLayout: Boolean = true
    /**
     * Tracking ids indexed by tab position; an empty or missing entry means the click is not
     * reported.
     */
    var tabClickCbas: ArrayList<String>? = null
    /**
     * Scroll offset that a tab click is heading to; -1 until the first click.
     */
    var targetScrollY: Int = -1
    /**
     * While true, scroll callbacks leave the highlighted tab alone unless the offset equals
     * targetScrollY.
     */
    var scrollingToTab: Boolean = false

    lateinit var scrollView: MyScrollView
    var tabSegment: CommonStyleQMUITabSegment? = null

    /**
     * Sections sit in the first child of the scroll view's first child; returns null when either
     * level has no children.
     */
    private fun findTabContainer(): ViewGroup? {
        var container: ViewGroup? = null
        if (scrollView.getChildCount() > 0) {
            val scrollChild = scrollView.getChildAt(0)
            if (scrollChild is ViewGroup) {
                if (scrollChild.getChildCount() > 0) {
                    container = scrollChild.getChildAt(0) as ViewGroup?
                }
            }
        }
        return container
    }

    /**
     * Chooses the last section whose top is at or above currentY. With tops [0, 400, 900], a
     * currentY of 500 stops at index 2 and selects 1, while 1000 passes every top and selects 2.
     */
    private fun updateSelectedTab(currentY: Int) {
        val tops = childTops
        val size = tops.size
        var selectedIndex = 0
        var index = 0
        while (index < size) {
            // A currentY above the first top breaks at index 0 and keeps selectedIndex 0.
            if (currentY < tops.get(index)) {
                if (index > 0) {
                    selectedIndex = index - 1
                }
                break
            }
            if (index == tops.size - 1) {
                selectedIndex = index
            }
            index++
        }
        // During a tab-click scroll, only reaching the exact target offset clears the flag and
        // lets the highlight change.
        if (!scrollingToTab || currentY == targetScrollY) {
            scrollingToTab = false
            tabSegment?.selectTab(selectedIndex)
        }
    }

    /**
     * Tab names and tracking ids come from separate view-model extensions, and onTabClick uses the
     * clicked index into both.
     */
    override fun onViewAdded() {
        tabClickCbas = linearViewModel.getAllViewModelExt("cbas") as ArrayList<String>?
        val tabNames = linearViewModel.getAllViewModelExt("tabName")
        // Without names the tab strip is hidden and no click listener is installed.
        if (tabNames.isEmpty()) {
            tabSegment?.setVisibility(View.GONE)
        } else {
            tabSegment?.reset()
            tabSegment?.initTab(tabNames)
            tabSegment?.setHasIndicator(false)
            tabSegment?.setOptimizeSelectedTabCenter(true)
            tabSegment?.selectTab(0)
            tabSegment?.setOnTabClickListener { index -> onTabClick(index) }
            tabSegment?.notifyDataChanged()
        }
    }

    override fun getBottomVisible(): Boolean = false

    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        struct.setMiddleView(
            TitleBarViewUtil.createTitleText(
                context,
                context.getResources().getString(R.string.market_tracking)
            )
        )
        return struct
    }

    override fun getLayoutResId(): Int = R.layout.page_market_tracking_page

    override fun getConfigPath(): String = "json/market_tracking.json"

    override fun onContentViewCreated(view: View) {
        contentView = view
        tabSegment = contentView.findViewById(R.id.tab_market_tracking)
        scrollView = contentView.findViewById(R.id.scrollview_market_tracking)
        // Every scroll change, including those driven by smoothScrollTo, re-evaluates the
        // highlighted tab from the new offset.
        scrollView.setOnScrollListener { scrolledView, _, _, _, _ ->
            updateSelectedTab(scrolledView.getScrollY())
        }
        scrollView.setOnInterceptTouchListener(object : MyScrollView.OnInterceptTouchListener {
            override fun onInterceptTouch(
                scrollView: MyScrollView?,
                event: MotionEvent?,
                isHorizontalScroll: Boolean
            ): Boolean {
                // A user touch ends the scroll started by a tab click
                scrollingToTab = false
                return false
            }
        })
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout passes before the container exists are ignored and keep the listener
                // registered.
                val container = findTabContainer() ?: return
                if (firstLayout) {
                    firstLayout = false
                    // Pad the bottom so the last section can be scrolled up to the top
                    val lastChild = container.getChildAt(container.getChildCount() - 1)
                    val spacer = View(context)
                    val bottomOffset = context.getResources().getDimensionPixelSize(R.dimen.DP_48)
                    // The spacer fills the content height minus the last section and the DP_48
                    // dimension; for example 1800 px content, a 600 px last section and a 144 px
                    // offset give a 1056 px spacer.
                    val spacerHeight = contentView.getMeasuredHeight() - lastChild.getMeasuredHeight() - bottomOffset
                    container.addView(spacer, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, spacerHeight))
                    // Adding the spacer requests a new layout, and that pass reaches the recording
                    // branch below.
                    return
                }
                // Offsets are recorded once; later layout changes do not refresh childTops.
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                childTops.clear()
                val childCount = container.getChildCount()
                for (index in 0 until childCount) {
                    childTops.add(container.getChildAt(index).getTop())
                }
            }
        })
        initLinearViewModel()
    }

    fun onTabClick(position: Int) {
        val tabClickCbas = tabClickCbas
        // Reporting needs a non-empty id at this index; the scroll below runs whether or not
        // anything was reported.
        if (tabClickCbas != null && tabClickCbas.size > position && position >= 0) {
            val cbas = tabClickCbas.get(position)
            if (cbas.length > 0) {
                val arg = CbasModel(
                    1,
                    cbas,
                    CbasJumpPageModel(),
                    null
                )
                // Sends the tracking model through the module manager to the "ifind" module.
                HxModuleManager.getInstance().dispatch(
                    "ifind",
                    ModuleEvent(4233, arg)
                )
            }
        }

        val container = findTabContainer()
        if (container == null) {
            return
        }

        var targetTop = -1
        // The tab index doubles as the section index; an out-of-range position leaves targetTop at
        // -1, so no scroll starts.
        if (position >= 0 && position < container.getChildCount()) {
            targetTop = container.getChildAt(position).getTop()
        }
        if (targetTop != -1) {
            // Set before scrolling so that scroll callbacks fired by smoothScrollTo see the flag.
            // A touch or reaching the target offset clears it.
            scrollingToTab = true
            targetScrollY = targetTop
            scrollView.smoothScrollTo(0, targetTop)
        }
    }
}
