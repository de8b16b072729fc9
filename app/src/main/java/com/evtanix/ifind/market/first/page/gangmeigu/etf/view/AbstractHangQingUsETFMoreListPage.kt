/*
 * An abstract LinearLayout page that hosts a tab-bar list manager, which the subclass supplies
 * lazily through createTabBarListManager, and forwards theme, layout and foreground events to it.
 * onFinishInflate records the screen width, optionally calls bindView and registers a
 * global-layout listener that pushes the page height to the manager whenever it changes. initView
 * applies any preset sort, initializes the manager, applies the theme and subscribes to theme
 * changes. onRemove undoes both registrations. Most other component callbacks are empty.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf.view

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.theme.SkinManager
import com.evtanix.android.ui.NetWorkClinet
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.util.HxViewUtil
import com.evtanix.ifind.market.R
import com.evtanix.ifind.market.first.page.gangmeigu.TabBarListManager
import com.evtanix.ifind.message.HxModuleManager
import com.evtanix.ifind.message.ModuleEvent
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.middleware.data.StuffBaseStruct

abstract class AbstractHangQingUsETFMoreListPage<T : TabBarListManager>(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs), Component, ComponentContainer, OnThemeChangeListener,
    NetWorkClinet {
    var mDefaultTab = 0
    var mTitle: String = ""
    /**
     * A value of -1 means no preset sort: initView calls setCurrentSort with mDefaultTab, this
     * value and mAssignSortOrder only when it differs from -1.
     */
    var mAssignSort: Int = -1
    var mAssignSortOrder: Int = -1

    private var mListHeight = 0
    private var mScreenWidthDp = 0
    /**
     * The manager is built on first access of mUsETFMoreList, not during construction, so
     * createTabBarListManager runs only after the subclass has finished initializing.
     */
    private val mUsETFMoreListLazy: Lazy<T> = lazy {
        createTabBarListManager()
    }

    val mUsETFMoreList: T
        get() = mUsETFMoreListLazy.value

    abstract fun createTabBarListManager(): T
    abstract fun bindView()

    private fun observeLayout() {
        viewTreeObserver.addOnGlobalLayoutListener(mLayoutListener)
    }

    /**
     * This fires on every layout pass, so the cached height limits manager updates to real
     * changes. For example, 0 to 1200 on the first layout is pushed, and identical later passes
     * are skipped. Because the cache starts at 0, a height of 0 is never pushed.
     */
    private val mLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val listHeight = getListHeight()
        if (listHeight != mListHeight) {
            mListHeight = listHeight
            mUsETFMoreList.setListHeight(listHeight)
            mUsETFMoreList.updateListHeight(listHeight)
        }
    }

    /**
     * Subclasses override this to report a smaller area for the list. The default is the whole
     * page height.
     */
    open fun getListHeight(): Int {
        return height
    }

    /**
     * The right view comes from the module manager for event 54. The hard `as View` cast throws if
     * that result is null or not a View.
     */
    override fun getTitleStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        struct.middleView = HxViewUtil.createTitleText(context, mTitle)
        val event = ModuleEvent(54, context)
        event.putExtra("first_in_search_page_tab_index", 1)
        struct.rightView = HxModuleManager.getInstance()
            .getResult("ifind", event) as View
        return struct
    }

    open fun initTheme() {
        mUsETFMoreList.refreshTheme()
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.market_color_1e1e1e_ffffff))
    }

    /**
     * The sort is set before the manager's initView so the first build already uses it. The theme
     * is applied only after views and listeners exist.
     */
    open fun initView() {
        if (mAssignSort != -1) {
            mUsETFMoreList.setCurrentSort(mDefaultTab, mAssignSort, mAssignSortOrder)
        }
        mUsETFMoreList.initView()
        mUsETFMoreList.bindListeners()
        initTheme()
        ThemeManager.addThemeChangeListener(this)
    }

    override fun notifyThemeChanged() {
        initTheme()
    }

    override fun lock() {
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun onActivity() {

    }

    override fun onBackground() {

    }

    override fun onComponentContainerBackground() {

    }

    override fun onComponentContainerForeground() {
    }

    /**
     * When AppProvider reports that the width stored here needs a reload, the new parallel width
     * is stored and onConfigurationChanged is replayed with the current configuration. This keeps
     * the same width from triggering another reload on the next foreground.
     */
    override fun onForeground() {
        val appProvider: AppProvider.Companion = AppProvider.instance
        if (appProvider.needReload(mScreenWidthDp)) {
            mScreenWidthDp = appProvider.getParallelWidth()
            onConfigurationChanged(context.resources.configuration)
        }
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun onPageFinishInflate() {
    }

    /**
     * This reverses the registrations made in initView and onFinishInflate. Without it, the theme
     * listener set and the view tree observer would keep referencing this page.
     */
    override fun onRemove() {
        ThemeManager.removeThemeChangeListener(this)
        viewTreeObserver.removeOnGlobalLayoutListener(mLayoutListener)
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun receive(struct: StuffBaseStruct?) {
    }

    override fun request() {
    }

    override fun unlock() {
    }

    /**
     * mScreenWidthDp is seeded here so that the first onForeground check compares against the
     * width at inflation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mScreenWidthDp = context.resources.configuration.screenWidthDp
        if (isNeedBindViewOnFinishInflate()) {
            bindView()
        }
        observeLayout()
    }

    open fun isNeedBindViewOnFinishInflate(): Boolean {
        return true
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }
}
