/*
 * Shows a home-screen bottom sheet that holds a tab strip and a view pager, and keeps it hidden
 * until a tab config list arrives. doAttach hides the coordinator and registers an auth callback.
 * That callback requests the config, and the result comes back through onDataLoaded or onFailure
 * on the main thread. buildTabList filters the result into tabConfigs, and setupViewPager wires
 * the adapter, tabs and styles. Afterwards, onSlide and onStateChanged move the shadow, switch the
 * tab indicator and the feed widget, and tell the adapter to put its fragments in the foreground
 * or background. tabConfigs, selectedTabPos and sheetState are shared by these paths.
 */
package com.evtanix.android.component.homepage.bottomdrawer.view

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.tordabex.chat.AimeVoiceAssistantDialog
import com.tordabex.chat.VoiceAssistantScene
import com.google.android.material.tabs.TabLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.aime.AimeCbas
import com.evtanix.android.component.aime.AimeEntranceSupportUtils
import com.evtanix.android.component.aime.AimeEntranceView
import com.evtanix.android.component.firstpage.feed.toutiao.FeedRuntimeData
import com.evtanix.android.component.homepage.bottomdrawer.adapter.BottomFragmentAdapter
import com.evtanix.android.component.homepage.bottomdrawer.model.BottomTabConfigModel
import com.evtanix.android.component.homepage.bottomdrawer.request.BottomDrawerRequestManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.view.bottomsheet.BottomSheetBehavior
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hxcbas.NewCBASBuilder
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.bottomsheet.BaseBottomSheetPage
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.IOnUserIdChangeListener
import com.evtanix.ifind.screen.ScreenChangeManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.util.SPUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.landevex.res.DimensHelper
import com.zenvivo.event_capture_api.event.Action

class BottomDrawerView(parent: CoordinatorLayout) :
    BaseBottomSheetPage(parent),
    BottomDrawerRequestManager.RequestBottomConfig,
    OnThemeChangeListener,
    AimeEntranceView.AimeEntranceListener,
    IOnUserIdChangeListener {

    /**
     * Property initializers run in declaration order, so rootView must stay above every field that
     * calls getContentView(); moving it below them would make those lookups run on an unset view.
     */
    private val rootView: ViewGroup = LayoutInflater.from(context).inflate(
        R.layout.bottom_drawer_view,
        null,
    ) as ViewGroup

    /**
     * Looked up in the parent coordinator, not in rootView, because the shadow sits outside the
     * sheet content.
     */
    private var shadowView: View = parent.findViewById(com.evtanix.form.R.id.shadow)

    private var barView: View = getContentView().findViewById(R.id.fl_bottom_drawer_bar)

    private var tabLayout: TabLayout = getContentView().findViewById(
        R.id.id_bottom_drawer_tab_layout,
    )
    private var viewPager: ViewPager = getContentView().findViewById(
        R.id.id_bottom_drawer_view_pager,
    )
    private var fragmentAdapter: BottomFragmentAdapter = BottomFragmentAdapter(context)
    /**
     * Starts at the collapsed value 4, so a first onStateChanged(4) counts as a duplicate and
     * returns early.
     */
    private var sheetState = 4

    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var titleContainer: RelativeLayout = getContentView().findViewById(R.id.title_container)
    private var aimeTalkIcon: ImageView = getContentView().findViewById(R.id.bottom_aime_talk_icon)
    /**
     * Stays null until onDataLoaded runs. onForeground treats null as "no config yet" and asks
     * again, while an empty list means the load is done.
     */
    private var tabConfigs: ArrayList<BottomTabConfigModel.TabConfig>? = null
    /**
     * Stays false through the first onForeground, because doAttach has already registered the auth
     * callback; only later foregrounds may ask again.
     */
    private var wasForegrounded = false
    /**
     * Index into tabConfigs for the bold, reported tab. It is changed only by tabSelectedListener,
     * so the pager's own position may differ from it.
     */
    private var selectedTabPos = 0
    private var aimeEntranceView: AimeEntranceView? = null

    /**
     * initPage runs after the fields above but before tabSelectedListener, barClickListener and
     * configChangeListener below are assigned, so it must not use those three.
     */
    init {
        initPage()
    }

    interface OnBottomDrawerStateChangeListener {
        fun onBottomDrawerStateChanged(state: Int)
    }

    override fun getContentView(): ViewGroup {
        return rootView
    }

    /**
     * The icon is VISIBLE only when isTabShown and isAimeEntranceEnabled are both true; every
     * other combination gives GONE.
     */
    private fun updateAimeEntranceVisibility(isSetType: Boolean = true) {
        if (AimeEntranceSupportUtils.isTabShown()) {
            if (!AimeEntranceSupportUtils.isAimeEntranceEnabled()) {
                aimeTalkIcon.visibility = View.GONE
            } else {
                aimeTalkIcon.visibility = View.VISIBLE
            }
        } else {
            aimeTalkIcon.visibility = View.GONE
        }
    }

    /**
     * Expanded selects widget one and any other state selects widget two. It runs on each state
     * change and on foreground, so the feed always matches the sheet.
     */
    private fun updateFeedRuntimeState() {
        if (isExpanded()) {
            FeedRuntimeData.getInstance().showTabWidgetOne()
        } else {
            FeedRuntimeData.getInstance().showTabWidgetTwo()
        }
    }

    /**
     * Builds the recommend tab from the companion constants. buildTabList uses it only when the
     * gray flag is on and the server list has no recommend key.
     */
    private fun createRecommendTabConfig(): BottomTabConfigModel.TabConfig {
        val c = BottomTabConfigModel.TabConfig("")
        c.cbas = recommendCbas
        c.key = recommendKey
        c.name = recommendTabName
        c.type = typeTabA
        c.url = recommendUrl
        c.userRefresh = userRefreshFlag
        return c
    }

    /**
     * Passes this as the callback, so results come back through onDataLoaded or onFailure. Both of
     * those post to the main thread before touching views.
     */
    private fun requestTabConfig3() {
        BottomDrawerRequestManager.instance.requestTabConfig(this)
    }

    /**
     * Only the content is hidden. The coordinator keeps the GONE state that doAttach gave it.
     */
    override fun onFailure() {
        GlobalHandler.runOnMain { getContentView().visibility = View.GONE }
    }

    /**
     * The layout listener removes itself on its first pass. Peek height is therefore set to 110dp
     * once, and later layouts do not undo the 56dp that onSlide sets. reportShowCbas(true) runs in
     * both branches; with an empty list, getTabName returns "" and the name event is skipped.
     */
    override fun onDataLoaded(result: List<BottomTabConfigModel.TabConfig>) {
        GlobalHandler.runOnMain {
            buildTabList(result)
            if (tabConfigs.isNullOrEmpty()) {
                getContentView().visibility = View.GONE
                coordinatorLayout.visibility = View.GONE
            } else {
                getContentView().viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            getContentView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                            updatePeekHeight(
                                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_110),
                            )
                        }
                    },
                )
                getContentView().visibility = View.VISIBLE
                coordinatorLayout.visibility = View.VISIBLE
                setupViewPager()
                updateAimeEntranceVisibility()
            }
            reportShowCbas(true)
        }
    }

    /**
     * Replaces tabConfigs on each call. With the gray flag off, a recommend tab from the server is
     * dropped; with it on, it is kept if its type is valid. Example: server gives [recommend(1),
     * news(2), x(9)]. Flag off gives [news]; flag on gives [recommend, news]. For server [news]
     * with the flag on, the result is [built recommend, news].
     */
    private fun buildTabList(tabs: List<BottomTabConfigModel.TabConfig>) {
        tabConfigs = ArrayList<BottomTabConfigModel.TabConfig>()
        var hasR = false
        val gray = SPUtils.getBoolean("sp_name_gray_tuijian", "sp_key_gray_tuijian", false)
        for (config in tabs) {
            // Calling equals on the constant means a null key simply does not match.
            if (recommendKey.equals(config.key)) {
                hasR = true
                if (!gray) continue
            }
            if (validTabTypes.contains(config.type)) {
                tabConfigs?.add(config)
            }
        }
        if (!hasR && gray) {
            tabConfigs?.add(0, createRecommendTabConfig())
        }
    }

    /**
     * Returns "" for a null list, a null name or an out-of-range index. For example, with 2 tabs,
     * pos 2 gives "".
     */
    private fun getTabName(pos: Int): String {
        return if (pos < 0 || pos >= (tabConfigs?.size ?: 0)) ""
        else tabConfigs?.get(pos)?.name ?: ""
    }

    private fun getTabShowCbas(pos: Int): String {
        return if (pos < 0 || pos >= (tabConfigs?.size ?: 0)) ""
        else tabConfigs?.get(pos)?.showCbas ?: ""
    }

    /**
     * offscreenPageLimit 1 keeps one page on each side alive. On page change, the old page gets
     * background before the position changes and the new one gets foreground after it. Swapping
     * that order would send both calls to the same fragment.
     */
    private fun setupViewPager() {
        viewPager.offscreenPageLimit = 1
        tabConfigs?.let { fragmentAdapter?.setTabs(it) }
        viewPager.adapter = fragmentAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPx: Int) {}

            override fun onPageSelected(pos: Int) {
                fragmentAdapter?.dispatchBackground()
                fragmentAdapter?.setCurrentPosition(pos)
                fragmentAdapter?.dispatchForeground()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // setupWithViewPager rebuilds the tabs from the adapter. refreshTabStyles must come after
        // it, or the custom TextViews would be attached to tabs that get thrown away.
        tabLayout.setupWithViewPager(viewPager)
        refreshTabStyles()
        // Moves the pager to the adapter's stored position, falling back to 0.
        viewPager.currentItem = fragmentAdapter?.getCurrentPosition() ?: 0
        // Paired with removeThemeChangeListener in onRemove.
        ThemeManager.addThemeChangeListener(this)
    }

    /**
     * Acts only when the position differs from selectedTabPos, so selecting the same index again
     * neither reports nor expands. Picking a new tab reports the switch, bolds it and expands the
     * sheet. Only custom TextView tabs are restyled.
     */
    private val tabSelectedListener = object : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
        override fun onTabSelected(tab: TabLayout.Tab) {
            val v = tab.customView
            if (v is TextView && tab.position != selectedTabPos) {
                selectedTabPos = tab.position
                reportTabSwitch()
                v.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1))
                v.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                expand()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val v = tab.customView
            if (v is TextView) {
                v.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2))
                v.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Reads selectedTabPos after onTabSelected has updated it, so it reports the new tab.
     */
    private fun reportTabSwitch() {
        NewCBASBuilder().addParam("tabName", getTabName(selectedTabPos))
            .send("shouYeFuPing_topTab_tabSwitch")
    }

    /**
     * The first event needs a non-empty tab name and tags it with an expanded or collapsed status
     * string. The second needs isDealShowCbas plus the recommend tab, a non-empty show code and an
     * expanded sheet. onDataLoaded passes true; onForeground uses the default false.
     */
    private fun reportShowCbas(isDealShowCbas: Boolean = false) {
        val tabName = getTabName(selectedTabPos)
        if (!tabName.isEmpty()) {
            val statusText = if (isExpanded()) "展开" else "收起"
            NewCBASBuilder().addParam("tabName", tabName).addParam("status", statusText)
                .send("shouYeFuPing", Action.SHOW)
        }
        if (isDealShowCbas) {
            val cbas = getTabShowCbas(selectedTabPos)
            if (tabName == recommendTabName && cbas.isNotEmpty() && isExpanded()) {
                NewCBASBuilder().send(cbas, Action.SHOW)
            }
        }
    }

    /**
     * Styles every tab against selectedTabPos. It runs after setup, on theme change and on
     * foreground.
     */
    private fun refreshTabStyles() {
        val count = tabLayout.tabCount
        for (i in 0 until count) {
            styleTab(selectedTabPos, i)
        }
    }

    /**
     * The first call creates a TextView with the tab text, 12dp side padding and 16dp text size
     * given in pixels; later calls reuse it. An existing custom view is assumed to be a TextView.
     */
    private fun styleTab(selected: Int, pos: Int) {
        val tab = tabLayout.getTabAt(pos) ?: return
        val tv: TextView?
        if (tab.customView == null) {
            tv = TextView(context)
            tv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            tv.text = tab.text
            val px = DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.DP_12)
            tv.setPadding(px, 0, px, 0)
            tv.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                DimensHelper.getDimensionPixelSize(com.fennevex.R.dimen.DP_16).toFloat(),
            )
            tab.customView = tv
        } else {
            tv = tab.customView as TextView
        }
        tv?.setTextColor(
            if (selected == pos) SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T1)
            else SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_T2),
        )
        tv?.typeface =
            if (pos == selected) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    /**
     * The indicator is hidden only when collapsed and peek height is at most 56dp. At the first
     * 110dp peek, collapsing keeps a 3dp indicator. After a slide has set the peek to 56dp,
     * collapsing hides it.
     */
    fun updateTabIndicator(state: Int) {
        // state 4: collapsed
        if (4 == state &&
            peekHeight <= context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_56)
        ) {
            tabLayout.setSelectedTabIndicator(
                context.resources.getDrawable(
                    com.evtanix.form.R.drawable.tab_layout_indicator_transparent
                )
            )
            tabLayout.setSelectedTabIndicatorHeight(0)
        } else {
            tabLayout.setSelectedTabIndicator(
                context.resources.getDrawable(
                    com.evtanix.form.R.drawable.tab_layout_indicator
                )
            )
            tabLayout.setSelectedTabIndicatorHeight(
                context.resources.getDimensionPixelSize(
                    com.fennevex.R.dimen.dp_3
                )
            )
        }
    }

    /**
     * Each slide moves the shadow, forwards the callback and sets peek to 56dp. As a result, the
     * 110dp peek from onDataLoaded lasts only until the first drag.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        updateShadowView()
        bottomSheetCallback?.onSlide(bottomSheet, slideOffset)
        updatePeekHeight(
            context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_56),
        )
    }

    /**
     * Null clears the forwarding in onSlide and onStateChanged.
     */
    fun setBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback?) {
        bottomSheetCallback = callback
    }

    /**
     * Repeated states return before any side effect. A real change shows the tabs, forwards the
     * state, then updates the feed widget, the indicator and the adapter.
     */
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (sheetState == newState) {
            return
        }
        sheetState = newState
        tabLayout.visibility = View.VISIBLE
        bottomSheetCallback?.onStateChanged(bottomSheet, newState)
        updateFeedRuntimeState()
        updateTabIndicator(newState)
        fragmentAdapter?.dispatchDrawerState(newState)
        // 3: expanded, 1: dragging, 4: collapsed
        when (newState) {
            // Expanding hides the entrance's right view and brings the current fragment to the
            // foreground. Collapsing, under 4, sends it back. Other states get only the common
            // steps above.
            3 -> {
                aimeEntranceView?.hideRightView()
                fragmentAdapter?.dispatchForeground()
            }

            1 -> {
                aimeEntranceView?.hideRightView()
            }

            4 -> {
                aimeEntranceView?.showRightView()
                aimeEntranceView?.setViewType(-1, 2)
                fragmentAdapter?.dispatchBackground()
            }
        }
    }

    /**
     * Puts the shadow 20dp above the content's top edge. For example, a top of 1500px and 20dp
     * equal to 60px give translationY 1440.
     */
    fun updateShadowView() {
        val sv = shadowView
        sv.translationY = (
            getContentView().top - sv.context.resources.getDimensionPixelSize(
                com.fennevex.R.dimen.DP_20,
            )
            ).toFloat()
        sv.visibility = View.VISIBLE
    }

    /**
     * Restyles the tabs so their colors come from the new skin, and resolves the bar background
     * through the theme.
     */
    override fun notifyThemeChanged() {
        refreshTabStyles()
        barView.setBackgroundResource(
            CommonThemeManager.getDrawableRes(
                context,
                R.drawable.shape_tab_bottom_bg,
            ),
        )
    }

    /**
     * Dispatches background only when expanded, because a collapsed sheet already sent background
     * in onStateChanged(4).
     */
    override fun onBackground() {
        super.onBackground()
        FeedRuntimeData.getInstance().resetTabWidget()
        FeedRuntimeData.getInstance().attachTabWidget()
        if (isExpanded()) {
            fragmentAdapter?.dispatchBackground()
        }
    }

    /**
     * Gets the icon and feed widget in sync again, asks for config again if none arrived after an
     * earlier foreground, and restores the foreground page only when expanded.
     */
    override fun onForeground() {
        super.onForeground()
        updateAimeEntranceVisibility()
        FeedRuntimeData.getInstance().detachTabWidget()
        updateFeedRuntimeState()
        if (wasForegrounded && tabConfigs == null) {
            registerAuthCallback()
        }
        wasForegrounded = true
        refreshTabStyles()
        if (isExpanded()) {
            fragmentAdapter?.dispatchForeground()
        }
        reportShowCbas()
    }

    /**
     * The user-id listener is removed under the same isTabShown check that doAttach used to add
     * it.
     */
    override fun onRemove() {
        super.onRemove()
        ThemeManager.removeThemeChangeListener(this)
        ScreenChangeManager.getInstance().removeListener(configChangeListener)
        if (AimeEntranceSupportUtils.isTabShown()) {
            UserInfoManager.instance.removeUserIdChangeListener(this)
        }
        fragmentAdapter?.releaseViews()
    }

    /**
     * Waits for the auth callback before it recomputes the icon for the new user.
     */
    override fun onUserIdChange(oldUserId: String?, newUserId: String?) {
        AuthProcessListenerManager.instance.runWithHQAuthCallBack {
            updateAimeIconVisibility()
        }
    }

    override fun onPageFinishInflate() {
    }

    /**
     * The coordinator is hidden before super.doAttach and is shown only by onDataLoaded when tabs
     * exist.
     */
    override fun doAttach() {
        coordinatorLayout.visibility = View.GONE
        super.doAttach()
        barView.setOnClickListener(barClickListener)
        ScreenChangeManager.getInstance().addListener(configChangeListener)
        registerAuthCallback()
        bottomSheetBehavior?.setDraggable(true)

        aimeTalkIcon.setOnClickListener {
            AimeCbas.logClick()
            AimeVoiceAssistantDialog.newBuilder(VoiceAssistantScene.HOME_MAIN)
                .show()
        }
        updateAimeEntranceVisibility(false)
        if (AimeEntranceSupportUtils.isTabShown()) {
            UserInfoManager.instance.addUserIdChangeListener(this)
        }
    }

    /**
     * Toggles between expanded and collapsed.
     */
    private var barClickListener = View.OnClickListener { v ->
        if (isExpanded()) collapse() else expand()
    }

    /**
     * Screen configuration changes move the content top, so the shadow is placed again.
     */
    private var configChangeListener = OnConfigurationChangedListener { config ->
        updateShadowView()
    }

    /**
     * Uses the same rule as updateAimeEntranceVisibility, but runs inside the auth result and
     * ignores bRet.
     */
    private fun updateAimeIconVisibility() {
        HXAuthorManager.getInstance().getAuth(
            "sessionid",
            object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: Map<String, Any>) =
                    aimeTalkIcon.run {
                        visibility =
                            if (AimeEntranceSupportUtils.isTabShown() &&
                                AimeEntranceSupportUtils.isAimeEntranceEnabled()
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }
            },
        )
    }

    /**
     * Requests the tab config once auth answers, whatever bRet is.
     */
    private fun registerAuthCallback() {
        AuthProcessListenerManager.instance.runWithHQAuthCallBack {
            HXAuthorManager.getInstance().getAuth(
                "sessionid",
                object : AuthListener() {
                    override fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                        requestTabConfig3()
                    }
                },
            )
        }
    }

    /**
     * The shadow update is posted, so it reads getContentView().top in a later main-thread pass
     * instead of at once after the peek height changes.
     */
    override fun updatePeekHeight(peekHeight: Int) {
        super.updatePeekHeight(peekHeight)
        GlobalHandler.post { updateShadowView() }
    }

    /**
     * The entrance and the tabs take turns: showing the entrance hides the tabs, and hiding or
     * closing it brings them back.
     */
    override fun onEntranceShow() {
        tabLayout.visibility = View.GONE
    }

    override fun onEntranceHide() {
        tabLayout.visibility = View.VISIBLE
    }

    override fun onEntranceClose() {
        tabLayout.visibility = View.VISIBLE
    }

    companion object {
        const val recommendKey = "recommend"
        const val recommendCbas = "shouYeFuPing_ziXunTuiJian_RecList"
        const val recommendTabName = "推荐"
        const val recommendUrl = "/standardgwapi/bff/mobile_bff/recommend/get_data"
        const val typeTabA = "1"
        const val userRefreshFlag = "1"
        const val typeTabB = "2"
        const val typeTabC = "3"
        const val typeTabD = "4"
        /**
         * buildTabList drops any tab whose type is not in this list, for example type "9".
         */
        val validTabTypes = arrayListOf(typeTabA, typeTabB, typeTabC, typeTabD)
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }
}
