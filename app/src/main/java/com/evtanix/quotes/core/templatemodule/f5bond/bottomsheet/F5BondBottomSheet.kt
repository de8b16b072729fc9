/*
 * Runs a draggable bottom sheet inside a CoordinatorLayout that shows a news tab and an
 * announcement tab in a ViewPager, and keeps its sheet state and selected tab in a view model tied
 * to the fragment so they can be put back after going to the background. The constructor calls
 * initViews, which finds the views, registers this object as the sheet's callback and links the
 * tabs to the pager. onForeground then adds the tab and back-key listeners and restores tab
 * styles, sheet state and the selected tab. Slide and state callbacks fade the top background,
 * move the shadow, switch the tab indicator and record the new state. The bottom bar, tab taps and
 * the back key all go through expandSheet and collapseSheet, which send an analytics event before
 * changing the state.
 */
package com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.tordabex.chat.AimeVoiceAssistantDialog
import com.tordabex.chat.VoiceAssistantScene
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.Lists
import com.evtanix.android.biz_quote.core.BondQuoteContentFragment
import com.evtanix.android.component.aime.AimeCbas
import com.evtanix.android.component.aime.AimeEntranceSupportUtils
import com.evtanix.android.component.aime.AimeEntranceView
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.view.bottomsheet.BottomSheetBehavior
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.util.KeyBackUtil
import com.evtanix.quotes.core.templatemodule.f5bond.F5ContentAdapter
import com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.tab.F5BottomSheetAnnounceTab
import com.evtanix.quotes.core.templatemodule.f5bond.bottomsheet.tab.F5BottomSheetNewsTab
import com.evtanix.quotes.core.templatemodule.f5bond.tab.F5AbstractTab
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.res.DimensHelper
import com.fennevex.R
import com.zenvivo.event_capture_api.event.Action

class F5BondBottomSheet(val fragment: BondQuoteContentFragment, val parent: CoordinatorLayout) :
    BottomSheetBehavior.BottomSheetCallback(), KeyBackUtil.OnKeyBackListener, Component,
    AimeEntranceView.AimeEntranceListener {
    private lateinit var root: ViewGroup
    private lateinit var topBackground: View
    private lateinit var shadow: View
    /**
     * Read from the root view's CoordinatorLayout params; it stays null if no behavior is
     * attached, so every use goes through a null-safe call.
     */
    var behavior: BottomSheetBehavior<LinearLayout>? = null
    private lateinit var bottomTabBar: View
    private lateinit var mTabLayout: TabLayout
    private lateinit var mViewPager: ViewPager

    val context: Context = parent.context
    private val contentAdapter = F5ContentAdapter(fragment)
    /**
     * Its positionLiveData and stateLiveData are the remembered tab index and sheet state; readers
     * fall back to 0 and STATE_COLLAPSED when they hold no value yet.
     */
    private var viewModel = F5BondBottomSheetViewModel.sharedOf(fragment)

    private var titleContainer: RelativeLayout? = null
    private var aimeTalkIcon: ImageView? = null
    private var aimeEntranceView: AimeEntranceView? = null

    /**
     * 底部选项卡点击监听
     */
    private val bottomTabBarClickListener = View.OnClickListener {
        handleBottomBarClick(it)
    }

    private val tabSelectedListener: TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> =
        object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabCustomView = tab.customView
                if (tabCustomView is TextView) {
                    // Acts only when the tapped tab differs from the stored position, so the
                    // select() in onForeground that restores the stored tab neither expands the
                    // sheet nor sends an event. For example, with position 1 stored, restoring tab
                    // 1 does nothing here, while tapping tab 0 stores 0, bolds it, reports it and
                    // expands.
                    if (tab.position != (viewModel.positionLiveData.value ?: 0)) {
                        viewModel.setPosition(tab.position)
                        tabCustomView.setTextColor(
                            CommonThemeManager.getColor(
                                context,
                                R.color.gray_323232
                            )
                        )
                        tabCustomView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        // 上报
                        fragment.stockInfo.run {
                            NewCBASBuilder()
                                .addParam("secCode", mHexinCode)
                                .addParam("marketId", mMarket)
                                .addParam("stock", mStockCode)
                                .addParam(
                                    "tabName",
                                    mTabLayout.getTabAt(mTabLayout.selectedTabPosition)?.text
                                )
                                .send(
                                    "fenShi_floatScreen_tabClick", Action.CLICK
                                )
                        }
                        expandSheet()
                    }
                }
            }

            // The colour and weight are reset for any tab that loses selection, whatever position
            // is stored.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabCustomView = tab.customView
                if (tabCustomView is TextView) {
                    tabCustomView.setTextColor(
                        CommonThemeManager.getColor(
                            context,
                            R.color.gray_666666
                        )
                    )
                    tabCustomView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

    /**
     * Runs during construction, so every lateinit view field is set before any callback can fire;
     * parent must already contain the sheet layout.
     */
    init {
        initViews()
    }

    /**
     * 处理点击事件
     */
    private fun handleBottomBarClick(view: View) {
        // Any state other than expanded, such as collapsed, dragging or settling, leads to
        // expanding.
        if (isExpanded()) {
            collapseSheet()
        } else {
            expandSheet()
        }
    }

    /**
     * Restyles every tab from the stored position, which also creates the custom TextViews that
     * onTabSelected and onTabUnselected depend on.
     */
    private fun refreshAllTabs() {
        val tabCount = mTabLayout.tabCount
        if (tabCount > 0) {
            for (i in 0 until tabCount) {
                updateTabStyle(viewModel.positionLiveData.value ?: 0, i)
            }
        }
    }

    private fun updateTabStyle(selectTabPos: Int, i: Int) {
        val tab = mTabLayout.getTabAt(i)
        if (tab != null) {
            val tabCustomView: TextView
            // The TextView is built once per tab with the tab's text, 12dp side padding and a 16dp
            // size given in pixels; later calls only change its colour and weight.
            if (tab.customView == null) {
                tabCustomView = TextView(context)
                tabCustomView.layoutParams =
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                tabCustomView.text = tab.text
                val padding = DimensHelper.getDimensionPixelSize(R.dimen.DP_12)
                tabCustomView.setPadding(padding, 0, padding, 0)
                tabCustomView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    DimensHelper.getDimensionPixelSize(R.dimen.DP_16).toFloat()
                )
                tab.customView = tabCustomView
            } else {
                tabCustomView = tab.customView as TextView
            }
            tabCustomView.setTextColor(
                CommonThemeManager.getColor(
                    context,
                    if (selectTabPos == i) R.color.gray_323232 else R.color.gray_666666
                )
            )
            tabCustomView.typeface = if (i == selectTabPos) Typeface.defaultFromStyle(Typeface.BOLD)
            else Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    private fun updateAimeIcon(isSetType: Boolean = true) {
        // Visibility follows the global entrance flag, which is checked again on each
        // onForeground.
        aimeTalkIcon?.visibility = if (AimeEntranceSupportUtils.isAimeEntranceEnabled()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun initViews() {
        root = parent.findViewById(com.evtanix.ifind.android.R.id.ll_bottom_sheet)
        topBackground = parent.findViewById(com.evtanix.ifind.android.R.id.top_bg)
        shadow = parent.findViewById(com.evtanix.form.R.id.shadow)
        shadow.background = SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.bottom_sheet_news_shadow)

        // The root's top is only known after layout, so the shadow is placed and the stored state
        // applied on the first layout pass; the listener removes itself first so this happens
        // once.
        root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    updateShadowPosition()
                    behavior?.setState(viewModel.stateLiveData.value ?: BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        )

        // 头部
        titleContainer = root.findViewById(com.evtanix.ifind.android.R.id.bond_bottom_title_container)
        aimeTalkIcon = root.findViewById(com.evtanix.ifind.android.R.id.bottom_aime_talk_icon)
        // 底部选项卡
        bottomTabBar = root.findViewById(com.evtanix.ifind.android.R.id.fl_bottom_bar)
        mTabLayout = root.findViewById(com.evtanix.ifind.android.R.id.id_bottom_sheet_tab_layout)
        mViewPager = root.findViewById(com.evtanix.ifind.android.R.id.id_bottom_sheet_view_pager)
        val layoutParams = root.layoutParams as CoordinatorLayout.LayoutParams
        behavior = layoutParams.behavior as BottomSheetBehavior<LinearLayout>?

        behavior?.addBottomSheetCallback(this)
        bottomTabBar.setOnClickListener(bottomTabBarClickListener)
        // 滑动容器
        mViewPager.adapter = contentAdapter
        // The tab strip is built from the pager's adapter, which only receives its two tab pages
        // on the next call.
        mTabLayout.setupWithViewPager(mViewPager)
        contentAdapter.setTabs(
            Lists.newArrayList<F5AbstractTab>(F5BottomSheetNewsTab(), F5BottomSheetAnnounceTab())
        )
        behavior?.setDraggable(true)
        // AIME 图标
        aimeTalkIcon?.setOnClickListener {
            AimeCbas.logClick()
            AimeVoiceAssistantDialog.newBuilder(VoiceAssistantScene.STOCK_DETAIL_MAIN).show()
        }
    }

    private fun updateTabIndicator() {
        // When collapsed, a transparent drawable with zero height hides the underline; every other
        // stored state, dragging included, shows the 3dp indicator.
        when (viewModel.stateLiveData.value ?: BottomSheetBehavior.STATE_COLLAPSED) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                mTabLayout.setSelectedTabIndicator(
                    context.resources.getDrawable(com.evtanix.form.R.drawable.tab_layout_indicator_transparent)
                )
                mTabLayout.setSelectedTabIndicatorHeight(0)
            }

            else -> {
                mTabLayout.setSelectedTabIndicator(
                    context.resources.getDrawable(com.evtanix.form.R.drawable.tab_layout_indicator)
                )
                mTabLayout.setSelectedTabIndicatorHeight(context.resources.getDimensionPixelSize(R.dimen.dp_3))
            }
        }
    }

    fun updateShadowPosition() {
        // Keeps the shadow 20dp above the sheet's top edge; with root.top at 1500px and 20dp equal
        // to 60px, translationY becomes 1440.
        shadow.translationY = root.top.toFloat() - shadow.context.resources.getDimensionPixelSize(R.dimen.DP_20)
    }

    /**
     * The tab strip is hidden while the entrance view is shown and becomes visible again when it
     * hides or closes.
     */
    override fun onEntranceShow() {
        mTabLayout.visibility = View.GONE
    }

    override fun onEntranceHide() {
        mTabLayout.visibility = View.VISIBLE
    }

    override fun onEntranceClose() {
        mTabLayout.visibility = View.VISIBLE
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val maxScrollHeight = topBackground.bottom
        val scrolledHeight = (topBackground.bottom - bottomSheet.top).toFloat()
        // The fraction of the top background covered by the sheet; with a background bottom of
        // 200, a sheet top of 50 gives 0.75, and a sheet top of 300 gives -0.5, which is clamped
        // to 0.
        val alpha = scrolledHeight / maxScrollHeight
        topBackground.alpha = alpha.coerceAtLeast(0f)
        updateShadowPosition()
    }

    override fun onStateChanged(bottomSheet: View, @BottomSheetBehavior.State newState: Int) {
        val stateLiveDataValue = viewModel.stateLiveData.value
        // A state equal to the stored one is ignored, so restoring a saved state does not repeat
        // this work.
        if (stateLiveDataValue != null && newState == stateLiveDataValue) return
        mTabLayout.visibility = View.VISIBLE
        // Must be stored before updateTabIndicator, because that method reads the state from the
        // view model, not from newState.
        viewModel.setState(newState)
        mTabLayout.tabSelectedIndicator
        updateTabIndicator()

        // Settling and hidden states leave the entrance view as it is.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> {
                aimeEntranceView?.hideRightView()
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                aimeEntranceView?.showRightView()
                aimeEntranceView?.setViewType(-1, 2)
            }

            BottomSheetBehavior.STATE_EXPANDED -> {
                aimeEntranceView?.hideRightView()
            }
        }
    }

    fun collapseSheet() {
        fragment.stockInfo.let {
            // The event is sent even when the sheet is already collapsed; it shares its name with
            // the expand event and only the status value tells them apart.
            NewCBASBuilder()
                .addParam("secCode", it.mHexinCode)
                .addParam("marketId", it.mMarket)
                .addParam("stock", it.mStockCode)
                .addParam(
                    "tabName",
                    mTabLayout.getTabAt(mTabLayout.selectedTabPosition)?.text
                )
                .addParam("status", "收起")
                .send(
                    "fenShi_floatScreen_zksq", Action.CLICK
                )
        }
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    fun expandSheet() {
        fragment.stockInfo.let {
            NewCBASBuilder()
                .addParam("secCode", it.mHexinCode)
                .addParam("marketId", it.mMarket)
                .addParam("stock", it.mStockCode)
                .addParam(
                    "tabName",
                    mTabLayout.getTabAt(mTabLayout.selectedTabPosition)?.text
                )
                .addParam("status", "展开")
                .send(
                    "fenShi_floatScreen_zksq", Action.CLICK
                )
        }
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onBackground() {
        // Detaching both listeners keeps tab taps and back presses from moving the sheet while in
        // the background; onForeground attaches them again.
        mTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        KeyBackUtil.removeListener(this)
    }

    override fun onForeground() {
        mTabLayout.addOnTabSelectedListener(tabSelectedListener)
        KeyBackUtil.addListener(this)
        // Styles are applied before select() below so the selected tab already has a TextView and
        // the right look even when the guard in onTabSelected skips it.
        refreshAllTabs()
        updateTabIndicator()
        behavior?.state = viewModel.stateLiveData.value ?: BottomSheetBehavior.STATE_COLLAPSED
        mTabLayout.getTabAt(viewModel.positionLiveData.value ?: 0)?.run {
            select()
        }
        updateAimeIcon(true)
    }

    /**
     * These lifecycle hooks do no work in this class.
     */
    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onRemove() {
    }

    override fun onPageFinishInflate() {
    }

    /**
     * Consumes the back press only when the sheet is expanded, collapsing it; otherwise it returns
     * false so other listeners can handle it.
     */
    override fun onKeyBack(): Boolean {
        behavior?.let {
            if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
                collapseSheet()
                return true
            }
        }
        return false
    }

    /**
     * Both checks return false when behavior is null or the sheet is dragging or settling, so
     * neither is simply the opposite of the other.
     */
    fun isCollapsed(): Boolean {
        return behavior?.state == BottomSheetBehavior.STATE_COLLAPSED
    }

    fun isExpanded(): Boolean {
        return behavior?.state == BottomSheetBehavior.STATE_EXPANDED
    }
}
