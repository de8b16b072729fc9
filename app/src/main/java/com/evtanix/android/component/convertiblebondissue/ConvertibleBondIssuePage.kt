/*
 * Hosts a two-tab page whose tabs switch a non-swipeable pager between two inflated Component
 * views, which are created on first use and kept in a map by position so each is inflated once.
 * onViewCreated runs initView a single time, because onCreateView caches the root view and returns
 * it again. initView wires the tab strip to the pager and installs the adapter. Page selection and
 * the fragment's pause and resume all use currentPosition to call onBackground on the outgoing
 * component and onForeground on the incoming one. onResume also rebuilds the title bar, whose
 * right icon captures the root view as a bitmap and opens a share dialog.
 */
package com.evtanix.android.component.convertiblebondissue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.ScreenshotUtils
import com.evtanix.hexinuilib.widget.custom.FixedViewPager
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.ShareUtil
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.bean.cbas.CBASUtil
import com.evtanix.ifind.tool.bean.cbas.CbasModel
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.ResFinder
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage
import com.qmuiteam.qmui.widget.QMUITabSegment

@RouterUri(path = ["ifind.id/11136"])
@SupportPage(frameId = 11136, cbasId = "kezhuanzhaifaxing", stackLevel = 20)
class ConvertibleBondIssuePage : Fragment(R.layout.page_convertible_bond_issue_view) {

    /**
     * Cleared on the first onViewCreated so that a reused cached view is not wired a second time.
     */
    private var needsInit = true
    private lateinit var tabSegment: QMUITabSegment
    private lateinit var viewPager: FixedViewPager
    private lateinit var adapter: TabLayoutAdapter

    /**
     * Components keyed by pager position. Entries are never removed, so a page the pager destroys
     * is re-added from here rather than inflated again.
     */
    private val components = mutableMapOf<Int, Component>()

    //当前选中的页面的在adapter中的位置
    private var currentPosition = 0

    private fun setupTabSegment() {
        // Needs viewPager to be set already, which initView does before calling this.
        tabSegment = requireView().findViewById(R.id.tabSegment)
        // 连接ViewPager与TabSegment
        tabSegment.setupWithViewPager(viewPager)
        // 清除现有标签
        tabSegment.reset()
        // 创建新的标签
        tabTitles.forEach { title: String ->
            val tab =
                QMUITabSegment.Tab(title)
            tab.U(
                SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_second_text_color),
                SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color)
            )
            tab.W(0, 1)
            tab.V(resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_16))
            // One tab is added per tabTitles entry, so a tab's index equals its pager position and
            // its index in tabCbasIds.
            tabSegment.addTab(tab)
        }
        // 设置为固定模式
        tabSegment.setMode(QMUITabSegment.MODE_FIXED)

        // 设置选项卡之间的间距
        tabSegment.setItemSpaceInScrollMode(resources.getDimensionPixelOffset(com.fennevex.R.dimen.DP_24))
        //设置有底边指示器
        tabSegment.setHasIndicator(true)
        //设置指示器的drawable
        tabSegment.setIndicatorDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.ifind_drawable_tab_segment_indicator))
        //设置指示器水平宽度
        tabSegment.setIndicatorWidth(
            (context?.resources?.getDimensionPixelSize(com.fennevex.R.dimen.DP_12)?:0)
        )
        //是否调整底边指示器宽度为Tab的宽度
        tabSegment.setIndicatorWidthAdjustContent(false)
        //是否优化选中项始终在中间
        tabSegment.setOptimizeSelectedTabCenter(true)
        // 刷新TabSegment以显示新的标签
        tabSegment.notifyDataChanged()
    }

    inner class TabLayoutAdapter : PagerAdapter() {
        /**
         * Positions run from 0 to tabTitles.size - 1 and line up with the when cases below and
         * with tabCbasIds.
         */
        override fun getCount() = tabTitles.size

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            if (item is View) {
                container.removeView(item)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // A cached component is used first. On a miss, the layout for that position is
            // inflated and onPageFinishInflate is called once before the component is cached.
            var component = components[position]
            if (component == null) {
                when (position) {
                    calendarTabIndex -> component =
                        LayoutInflater.from(context).inflate(R.layout.layout_issue_calender_tab_page, null) as Component
                    reservePlanTabIndex -> component =
                        LayoutInflater.from(context).inflate(R.layout.layout_reserve_plan_and_issue_tab_page, null) as Component
                }

                component?.let {
                    it.onPageFinishInflate()
                    components[position] = it
                }
            }

            (component as? View)?.let {
                // A cached view may still have a parent. It is detached first because addView
                // throws when a view already has a parent.
                val parent = it.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(it)
                }
            }
            container.addView(component as View)
            // The component itself serves as the page key, and isViewFromObject compares it with
            // the page view.
            return component
        }

        override fun isViewFromObject(view: View, item: Any) = view == item

    }

    private fun initView() {
        viewPager = requireView().findViewById(R.id.viewPager)
        setupTabSegment()

        adapter = TabLayoutAdapter()
        viewPager.adapter = adapter
        viewPager.setSlide(false) //禁止滑动
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Backgrounds the previous page, records the new position, reports that tab's CBAS id,
            // then foregrounds the new page. For example, moving from 0 to 1 backgrounds the
            // calendar page and sends yuanjifaxing.
            override fun onPageSelected(position: Int) {
                components[currentPosition]?.onBackground()
                currentPosition = position
                CBASUtil.sendCbas(tabCbasIds[position])
                components[currentPosition]?.onForeground()
            }
        })
        // Selects the starting tab, 0 on first entry, after the listener is attached.
        tabSegment.selectTab(currentPosition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Returns the same root view on later calls, so the pages and their state survive view
        // recreation. needsInit keeps initView from running again.
        return cachedView ?: (super.onCreateView(inflater, container, savedInstanceState)).also {
            cachedView = it
        }
    }

    private var cachedView: View? = null


    override fun onPause() {
        super.onPause()
        // Only the visible page is backgrounded; other cached pages are not notified.
        components[currentPosition]?.onBackground()
    }

    override fun onResume() {
        super.onResume()
        components[currentPosition]?.onForeground()
        val titleBar = MiddlewareProxy.getTitleBar(context)
        val titleBarStruct = TitleBarStruct()
        val title = ResFinder.getStringResource(context, R.string.convertible_bond_title)
        titleBarStruct.title = title
        titleBarStruct.titleBarType = 1
        titleBarStruct.setRightImageViewRes(com.evtanix.form.R.drawable.share_new_icon)
        titleBarStruct.setRightImageViewClickListener(View.OnClickListener { onShareClick(it) })
        titleBar?.setTitleBarStruct(titleBarStruct, title)
    }

    private fun onShareClick(view: View) {
        //发送CBAS
        CBASUtil.sendCbasModel(CbasModel("fenxiang"))
        //生成分享截屏
        shareScreenshot()
    }

    private fun shareScreenshot() {
        val appContext = MiddlewareProxy.getAppContext()
        // Captures the fragment's root view. If the capture returns null, nothing is shared.
        val bitmap = ScreenshotUtils.captureWithMemoryCheck(appContext, view?.rootView) ?: return
        val shareManager = ShareManager(
            ModuleProxy.getCurrentActivity(),
            arrayOf(
                "share_supercall",
                "share_wechat",
                "share_wechat_friend",
                "share_weibo",
                "share_qq",
                "share_save_photo"
            )
        )
        val shareModel = ShareModel().apply {
            mediaType = 3
            // A top banner is added to the screenshot before it is handed to the share model.
            setBitmapWithDefault(
                ShareUtil.appendTopBanner(HXCommonContext.getAppContext(), bitmap),
                false
            )
            shareWay = 16
            hideDialog = true
        }
        shareManager.setShareModel(shareModel)
        shareManager.showDefaultShareDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needsInit) {
            needsInit = !needsInit
            initView()
        }
    }

    /**
     * The index constants and the two arrays share positions: 0 is the calendar tab and 1 is the
     * reserve-plan tab.
     */
    companion object {
        val tabTitles = arrayOf("发行日历", "预案及发行")
        val tabCbasIds = arrayOf("faxingrili", "yuanjifaxing")
        val calendarTabIndex = 0
        val reservePlanTabIndex = 1
    }
}
