/*
 * Builds a market-tracking page: a tab strip above a vertical scroll of cards, where tab i maps to
 * child i of the scroll view's inner content group. onViewAttached builds the tabs from the
 * "tabName" values and keeps the "cbas" strings. A tab click reports its cbas string and
 * smooth-scrolls to that card's top. Scrolling maps scrollY back to a tab through tabOffsets. A
 * one-shot global layout listener fills that list after first appending a spacer below the last
 * card. isScrolledByTab and lastSelectedTop stop a tab-driven scroll from selecting the tabs it
 * passes through, until it reaches its target or the user touches the view.
 */
package com.evtanix.ifind.market.first.page

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.evtanix.hexinuilib.component.scrollview.CommonStyleQMUITabSegment
import com.evtanix.hexinuilib.component.scrollview.MyScrollView
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct

/**
 * 市场追踪
 */
class MarketTracking : HQCenterTabPage() {


    // TAB集合
    var tabSegment: CommonStyleQMUITabSegment? = null

    // 滚动容器
    lateinit var scrollView: MyScrollView

    // 各TAB的CBAS集合
    var tabClickCbas: ArrayList<String>? = null

    /**
     * True from a tab click until scrollY equals lastSelectedTop exactly or the user touches the
     * scroll view.
     */
    var isScrolledByTab = false


    // cardview的顶部高度，用于在滑动切换TAB时计算高亮
    val tabOffsets: MutableList<Int> = mutableListOf()

    // 标识，首次布局时需先为最后一个cardview补齐高度
    var isOffsetsPending = true

    // 最近一次点击tab滚动的目标位置
    var lastSelectedTop = -1


    /**
     * 查找内容容器
     */
    private fun findContentGroup(): ViewGroup? {
        // The content group is the first child of the scroll view's first child; null is returned
        // if either level is missing.
        if (scrollView.childCount > 0 && scrollView.getChildAt(0) is ViewGroup) {
            val childCount = (scrollView.getChildAt(0) as ViewGroup).childCount
            if (childCount > 0) {
                // 找到了
                return (scrollView.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
            }
        }
        return null
    }


    /**
     * 设置tab选中
     */
    private fun updateSelectedTab(scrollY: Int) {
        // 如果滚动是由于点击tab产生的，则不更新tab选中状态

        val offsetCount = tabOffsets.size
        // Picks the last offset not above scrollY, e.g. offsets [0, 500, 1200]: scrollY 700 first
        // fails at 1200 (i=2), giving index 1; scrollY 1500 never fails, giving the last index 2;
        // scrollY 0 fails at 500, giving 0.
        var newSelectedIndex = 0

        if (offsetCount > 0) {
            var i = 0
            while (i < offsetCount) {
                if (scrollY < tabOffsets[i]) {
                    newSelectedIndex = if (i > 0) {
                        i - 1
                    } else {
                        0
                    }
                    break
                }
                if (i == tabOffsets.size - 1) {
                    // 最后一个
                    newSelectedIndex = i
                }
                i++
            }
        }

        // 非点击tab产生的滚动，或滚动位置scrollY等于lastSelectedTop时，更新选中状态
        if (!isScrolledByTab || scrollY == lastSelectedTop) {
            isScrolledByTab = false
            tabSegment?.selectTab(newSelectedIndex)
        }
    }


    /**
     * 页面布局
     */
    override fun getLayoutResId(): Int = R.layout.page_market_tracking_page


    /**
     * 标题
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.middleView = TitleBarViewUtil.createTitleText(
            context, context.resources.getString(R.string.market_tracking)
        )
        return titleBarStruct
    }

    /**
     * 内容生成初始化
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onContentViewCreated(view: View) {
        contentView = view
        tabSegment = contentView.findViewById(R.id.tab_market_tracking)
        scrollView = contentView.findViewById(R.id.scrollview_market_tracking)

        // Every scroll step recomputes the tab from the current scroll position.
        scrollView.setOnScrollListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // 计算当前滚动位置对应的TAB索引
            updateSelectedTab(v.scrollY)
        }

        // 用户触摸滚动时，取消点击tab引起滚动的标记
        scrollView.setOnInterceptTouchListener(object : MyScrollView.OnInterceptTouchListener {
            override fun onInterceptTouch(scrollView: MyScrollView?, ev: MotionEvent?, isScroll: Boolean): Boolean {
                // Any touch hands selection back to scroll position, even in the middle of a
                // tab-driven smooth scroll.
                isScrolledByTab = false
                return false
            }
        })


        // 监听布局变化, 若有变动再计算
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val contentGroup = findContentGroup() ?: return

                // The first layout pass only adds the spacer and returns. Adding it triggers
                // another layout, and the still-registered listener then records the offsets.
                if (isOffsetsPending) {
                    isOffsetsPending = false
                    // 计算最后一个cardview需要补的高度
                    // 取出最后一个cardview
                    val lastCardView = contentGroup.getChildAt(contentGroup.childCount - 1)
                    val profitView = View(context)
                    val itemPaddingBottom: Int = context.resources.getDimensionPixelSize(R.dimen.DP_48)

                    // 计算缺的空间
                    val lastViewMargin: Int = contentView.measuredHeight - lastCardView.measuredHeight - itemPaddingBottom

                    contentGroup.addView(profitView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, lastViewMargin))
                    return
                }

                // Unregistered after one measurement, so later layout changes do not refresh
                // tabOffsets.
                scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 清空并重新计算
                tabOffsets.clear()
                val childCount = contentGroup.childCount
                // 收集各个tab的顶部Y坐标
                if (childCount > 0) {
                    var i = 0
                    while (i < childCount) {
                        val child = contentGroup.getChildAt(i)
                        // The spacer is the last child, so its top is recorded as well as each
                        // card's top.
                        tabOffsets.add(child.top)
                        i++
                    }
                }
            }
        })
        initLinearViewModel()
    }


    /**
     * tab点击事件
     */
    fun onTabClick(index: Int) {
        // 上报CBAS
        if (tabClickCbas != null && tabClickCbas!!.size > index && index >= 0) {
            val cbas = tabClickCbas!![index]
            if (cbas.isNotEmpty()) {
                val cbasModel = CbasModel(1, cbas, CbasJumpPageModel(), null)
                HxModuleManager.getInstance().dispatch(
                    "ifind",
                    ModuleEvent(4233, cbasModel)
                )
            }
        }

        // 滚动到对应的contentView下方
        val contentGroup = findContentGroup() ?: return

        var top = -1

        // An index outside the content group leaves top at -1, and no scroll happens.
        if (index >= 0 && index < contentGroup.childCount) {
            val targetView = contentGroup.getChildAt(index)
            top = targetView.top
        }

        if (top != -1) {
            // 滚动到目标位置
            isScrolledByTab = true
            // 记录目标位置
            lastSelectedTop = top
            // Smooth-scroll frames pass through updateSelectedTab, which ignores them until
            // scrollY equals lastSelectedTop.
            scrollView.smoothScrollTo(0, top)
        }
    }


    /**
     * 解析页面
     */
    override fun onViewAttached() {
        // Keeps one cbas string per tab, read by index in onTabClick.
        tabClickCbas = linearViewModel.getAllViewModelExt("cbas") as ArrayList<String>?

        // 各模块的tab名称
        val tabs = linearViewModel.getAllViewModelExt("tabName")
        // With no tab names the strip is hidden and no click listener is set, so only scrolling is
        // available.
        if (tabs.isEmpty()) {
            tabSegment?.visibility = View.GONE
            return
        }
        tabSegment?.reset()
        tabSegment?.initTab(tabs)
        tabSegment?.setHasIndicator(false)
        tabSegment?.setOptimizeSelectedTabCenter(true)
        // Tab 0 is selected at the start, matching the scroll position at the top.
        tabSegment?.selectTab(0)
        tabSegment?.setOnTabClickListener {
            onTabClick(it)
        }
        tabSegment?.notifyDataChanged()
    }


    /**
     * 隐藏底部bar
     */
    override fun getBottomVisible(): Boolean = false


    /**
     * json路径
     */
    override fun getViewJson(): String = "json/market_tracking.json"
}
