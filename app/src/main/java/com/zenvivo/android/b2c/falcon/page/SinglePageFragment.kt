/*
 * Hosts one page inside a single Activity. onAttach rebuilds a PageModel from the arguments bundle
 * and may change the Activity's requested orientation, which onDetach restores. On first view
 * creation, onViewCreated asks FalconContentFactory for an IFalconContent and places its container
 * in a SwipeRefreshLayout under a NavigationBar. onResume reapplies status-bar padding and
 * navigation state, loads the content once and sends "onAppear". App events (lifecycle, network,
 * theme, window size, keyboard height, menu and bar-button clicks) are forwarded to the content,
 * so any that arrive before onViewCreated has created it are dropped.
 */
package com.zenvivo.android.b2c.falcon.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.ScreenUtils
import com.didi.hummer.devtools.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import com.evtanix.b2c.android.ui.util.StatusBarUtils
import com.zenvivo.android.b2c.falcon.adapter.TrackEvent
import com.zenvivo.android.b2c.falcon.api.navigationbar.NavigationBar.Companion.NavigationBarButton
import com.zenvivo.android.b2c.falcon.config.PageModel
import com.zenvivo.android.b2c.falcon.core.R
import com.zenvivo.android.b2c.falcon.main.FalconAppContext
import com.zenvivo.android.b2c.falcon.main.activity.FalconActivity
import com.zenvivo.android.b2c.falcon.page.content.FalconContentFactory
import com.zenvivo.android.b2c.falcon.page.content.IFalconContent
import com.zenvivo.android.b2c.falcon.util.FalconLog
import com.blankj.utilcode.util.BarUtils
import com.zenvivo.android.b2c.falcon.widget.GetMenuConfigListener
import com.zenvivo.android.b2c.falcon.widget.MenuConfig
import com.zenvivo.android.b2c.falcon.widget.MenuDialog
import com.zenvivo.android.b2c.falcon.widget.MenuItem

class SinglePageFragment : Fragment(),
    AppEventListener,
    IUpdateNavigationBar,
    IUpdateStatusBar {
    // 单页面Fragment / 根Fragment
    private var viewHolder: ViewHolder? = null
    /**
     * Built once in onViewCreated, after the content is created and wired; a non-null viewHolder
     * is what onViewCreated and updateStatusBar test to tell whether that setup has happened.
     */
    private class ViewHolder(view: View) {
        var navigationBar: NavigationBar = view.findViewById(R.id.navigation_bar)
        var contentContainer: SwipeRefreshLayout = view.findViewById(R.id.content_container)
    }

    /**
     * Kept after onDestroyView and returned again by onCreateView, so a recreated view reuses the
     * same tree, content and listeners instead of rebuilding them.
     */
    private var rootLayout: LinearLayout? = null
    private var content: IFalconContent? = null
    /**
     * Makes loadContent run at most once per fragment instance, on the first onResume after the
     * content exists.
     */
    private var contentLoaded = false
    private var menuDialog: MenuDialog? = null
    private var isRootPage = false
    private var isTabPage = false
    /**
     * Null means "not set". updateNavigationBar fills it from config only while it is null, so
     * setNavigationButtons(null) makes the config buttons apply again on the next update.
     */
    private var navigationBarButtons: List<NavigationBarButton>? = null

    private var pageModel = PageModel()
    /**
     * Stays null unless onAttach actually changed the orientation; onDetach restores only in that
     * case.
     */
    private var originalOrientation: Int? = null

    private var navigationClickListener = object : NavigationBar.NavigationClickListener {
        override fun onBackClick() {
            // 返回上个Fragment
            requireActivity().onBackPressed()
        }

        override fun onHomeClick() {
            val falconActivity = FalconActivity.findActivity(requireActivity())
            falconActivity?.backToHome()
        }

        override fun onCapsuleLeftClick() {
            // 展示菜单
            TrackEvent.ON_CLICK_MORE.track()
            showMenu()
        }

        override fun onCapsuleRightClick() {
            // 关闭当前页面
            TrackEvent.ON_CLICK_CLOSE.track()
            // Finishes the whole Activity, not just this fragment.
            requireActivity().finish()
        }

        override fun onButtonClick(id: String) {
            notifyNavigationBarButtonClicked(id)
        }
    }

    private fun updateBackgroundColor() {
        val falconActivity = FalconActivity.findActivity(context) ?: return
        val config = FalconAppContext.sharedInstance.config ?: return
        // A dark background needs both the Activity's dark mode and the config's darkMode flag; if
        // either the Activity or the config is missing, no color is set at all.
        val isDark = falconActivity.isDarkMode() && config.darkMode
        rootLayout?.setBackgroundColor(
            resources.getColor(if (isDark) R.color.falcon_black else R.color.falcon_white)
        )
    }

    private fun disableSwipeRefresh() {
        viewHolder?.contentContainer?.isEnabled = false
    }

    private fun notifyNavigationBarButtonClicked(id: String) {
        content?.onClickNavigationBarButton(id)
    }

    private fun notifyLifeCycle(@LifeCycle lifeCycle: String) {
        content?.notifyLifeCycle(lifeCycle)
    }

    /**
     * 注册监听，键盘高度
     */
    private fun registerKeyboardHeightListener() {
        rootLayout?.let { eventLayout ->
            eventLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                // Starting at -1 ensures the first layout pass always reports a height, even 0.
                var lastKeyboardHeight = -1
                override fun onGlobalLayout() {
                    with(eventLayout) {
                        //获取当前根视图在屏幕上显示的大小
                        val screenHeight = height
                        val rect = Rect()
                        getWindowVisibleDisplayFrame(rect)
                        //键盘高度 = 屏幕高度 - 可见区域高度
                        val keyboardHeight = screenHeight - rect.bottom
                        //当键盘高度>0表示键盘弹起，高度=0表示键盘收起
                        if (keyboardHeight != lastKeyboardHeight) {
                            lastKeyboardHeight = keyboardHeight
                            notifyKeyboardHeightChanged(keyboardHeight)
                        }
                    }
                }

            })
        }
    }

    private fun notifyKeyboardHeightChanged(keyboardHeight: Int) {
        content?.notifyKeyboardHeightChange(keyboardHeight.coerceAtLeast(0))
    }

    private fun updateNavigationBar() {
        // The config decides isRoot from the page name; isRootPage comes from the arguments
        // bundle. Both are passed to the bar.
        var isRoot: Boolean = false
        FalconAppContext.sharedInstance.config?.let { config ->
            isRoot = config.isRootPage(pageModel.name)
            if (navigationBarButtons == null) {
                navigationBarButtons = config.navigationBarButtons
            }
        }
        viewHolder?.navigationBar?.updateNavigationBar(pageModel.navigation, isRootPage, isRoot,isTabPage)
        // Applied after updateNavigationBar so that it overrides whatever background color the
        // navigation settings set.
        if (pageModel.fullScreen) {
            // 全屏时导航栏背景透明
            viewHolder?.navigationBar?.setBackgroundColor(Color.TRANSPARENT)
        }
        viewHolder?.navigationBar?.setNavigationBarButtons(navigationBarButtons)
        // The bar is gone only when the page is full screen and its navigation is marked hidden;
        // in every other case it stays visible.
        viewHolder?.navigationBar?.visibility = if (pageModel.fullScreen && NavigationBar.isHidden(pageModel.navigation)) View.GONE else View.VISIBLE
    }

    override fun onPageShown() {
        this.content?.notifyAppHide()
    }

    override fun onWindowSizeChanged(windowWidth: Int, windowHeight: Int) {
        this.content?.notifyWindowSizeChange(windowWidth, windowHeight)
    }

    override fun setNavigationButtons(buttons: List<NavigationBarButton>?) {
        navigationBarButtons = buttons
        viewHolder?.navigationBar?.setNavigationBarButtons(buttons)
    }

    override fun setNavigationStyle(style: String?) {
        if (null != style) {
            // If pageModel.navigation is null, the style is not stored, but the bars are still
            // redrawn.
            pageModel.navigation?.style = style
        }
        // The status bar goes first because its light or dark icon mode depends on how dark the
        // navigation is.
        updateStatusBar()
        updateNavigationBar()
    }

    override fun setNavigationColors(frontColor: String?, backgroundColor: String?) {
        if (null != frontColor) {
            pageModel.navigation?.frontColor = frontColor
        }
        if (null != backgroundColor) {
            pageModel.navigation?.backgroundColor = backgroundColor
        }
        updateStatusBar()
        updateNavigationBar()
    }

    override fun onNetworkChanged(isConnected: Boolean, networkType: String) {
        this.content?.notifyNetworkChange(isConnected, networkType)
    }

    fun onHqAuthSuccess() {
        this.content?.notifyHqAuthSuccess()
    }

    override fun onPageHidden() {
        notifyLifeCycle("onDisappear")
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        this.content?.notifyThemeChange(isDark)
    }

    override fun onPageReloaded() {
        this.content?.notifyAppShow()
    }

    override fun updateStatusBar() {
        // Before onViewCreated there are no views to pad.
        if (null == viewHolder) {
            return
        }
        val navigateBg = NavigationBar.isDark(pageModel.navigation)
        StatusBarUtils.setTransparentStatusBar(requireActivity())
        // Light-mode (dark) status-bar icons are used when the navigation background is not dark.
        StatusBarUtils.setStatusBarLightMode(requireActivity(), !navigateBg)
        var statusBarHeight =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                0
            } else {
                BarUtils.getStatusBarHeight()
            }
        Log.d(
            LOG_TAG, "updateStatusBar isLandscape == ${ScreenUtils.isLandscape()} , " +
                    "statusBarHeight == ${BarUtils.getStatusBarHeight()}"
        )
        viewHolder?.navigationBar?.let {
            it.setPadding(
                it.paddingLeft,
                statusBarHeight,
                it.paddingRight,
                it.paddingBottom
            )
        }
        viewHolder?.contentContainer?.let { contentContainer ->
            val layoutHeight =
                context?.resources?.getDimensionPixelOffset(R.dimen.falcon_navigation_bar_height)
                    ?: 0
            // Example: a bar height of 132 px plus a 72 px status bar gives a top margin of 204 px
            // in portrait and 132 px in landscape. Full-screen pages get 0, so the content draws
            // under the bar.
            val realLayoutHeight = if (pageModel.fullScreen) 0 else layoutHeight + statusBarHeight
            val params =
                viewHolder?.contentContainer?.layoutParams as FrameLayout.LayoutParams?
            params?.setMargins(0, realLayoutHeight, 0, 0)
            viewHolder?.contentContainer?.layoutParams = params
        }
    }

    fun showMenu() {
        // Without content, nothing happens. The dialog is created once and then reused for later
        // calls.
        content?.let {
            if (menuDialog == null) {
                menuDialog = MenuDialog.create(requireActivity(), object :
                    MenuDialog.FunctionClickListener {
                    override fun onFunctionClick(menuItem: MenuItem) {
                        // The click is forwarded to the content before the dialog closes.
                        content?.onClickMenuItem(menuItem)
                        menuDialog?.dismissDialog()
                    }
                })
            }
            // The dialog appears only when the content returns its config through this callback; a
            // null config is passed on to updateMenus as it is.
            it.getMenuConfig(object : GetMenuConfigListener {
                override fun onMenuConfigReceived(data: MenuConfig?) {
                    menuDialog?.updateMenus(data)
                    menuDialog?.show()
                }
            })
        }
    }

    override fun setNavigationTitle(title: String?) {
        pageModel.navigation?.title = title
        viewHolder?.navigationBar?.setNavigationBarTitle(title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val bundle = arguments
        // Falls back to a default PageModel when the call returns null, for example when the
        // argument is missing.
        pageModel = GsonUtil.f<PageModel>(bundle?.getString(ARG_PAGE_MODEL), object : TypeToken<PageModel>() {}.type) ?: PageModel()
        isRootPage = bundle?.getBoolean(ARG_IS_ROOT) ?: false
        isTabPage = bundle?.getBoolean(ARG_IS_TAB) ?: false

        // 根据页面中的pageOrientation属性来决定Activity的方向
        val originalOrientation = activity?.requestedOrientation
        // The orientation changes only if the page asks for a value that differs from the current
        // request, and the old value is saved for onDetach. Example: a current request of PORTRAIT
        // on a "landscape" page saves PORTRAIT and switches to LANDSCAPE. Any other
        // pageOrientation value leaves the orientation alone.
        if (pageModel.pageOrientation == "landscape" &&
            (originalOrientation == null || originalOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        ) {
            this.originalOrientation = originalOrientation
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (pageModel.pageOrientation == "portrait" &&
            (originalOrientation == null || originalOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        ) {
            this.originalOrientation = originalOrientation
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (pageModel.pageOrientation == "auto" &&
            (originalOrientation == null || originalOrientation != ActivityInfo.SCREEN_ORIENTATION_USER)
        ) {
            this.originalOrientation = originalOrientation
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onCreate,this={}", this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == rootLayout) {
            // Inflated only once per fragment. attachToRoot is false because the fragment manager
            // adds the returned view itself.
            rootLayout = inflater.inflate(R.layout.falcon_single_page_container, container, false) as LinearLayout
            // The background is set only at inflation; onDarkModeChanged does not call this
            // method.
            updateBackgroundColor()
        }
        return rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onDestroy,this={}", this)
        // The content lives as long as the fragment, not its view, so it is told of destruction
        // and torn down here rather than in onDestroyView.
        notifyLifeCycle("onDestroy")
        content?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onDestroyView,this={}", this)
    }

    @SuppressLint("WrongConstant")
    override fun onDetach() {
        super.onDetach()
        // 恢复原始Activity的方向
        originalOrientation?.let { orientation ->
            activity?.requestedOrientation = orientation
        }
    }

    override fun onPause() {
        super.onPause()
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onPause,this={}", this)
        notifyLifeCycle("onDisappear")
    }

    override fun onResume() {
        super.onResume()
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onResume,this={}", this)
        // Reapplied on every resume, because another page sharing the Activity may have changed
        // the status bar.
        updateStatusBar()
        updateNavigationBar()
        if (!contentLoaded) {
            content?.let {
                it.loadContent()
                contentLoaded = true
            }
        }
        notifyLifeCycle("onAppear")
    }

    override fun onStop() {
        super.onStop()
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onStop,this={}", this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FalconLog.getPageLogger().i(LOG_TAG, "fragment onViewCreated,this={}", this)
        // When the retained view is recreated, the content is not rebuilt and its container is not
        // added again, but "onCreate" is still sent below.
        if (null == viewHolder) {
            val holder = ViewHolder(view)
            content = FalconContentFactory.createContent(view.context, pageModel)
            content?.setFalconNavigationBar(holder.navigationBar)
            holder.navigationBar.setOperateListener(navigationClickListener)

            // The content view fills the refresh container, and pull-to-refresh is turned off
            // straight after.
            holder.contentContainer.addView(content?.contentContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            viewHolder = holder
            disableSwipeRefresh()
            // Registered once, on the retained rootLayout, so recreating the view does not stack
            // duplicate listeners.
            registerKeyboardHeightListener()
        }
        notifyLifeCycle("onCreate")
    }

    companion object {
        private const val LOG_TAG: String = "SinglePageFragment"
        const val ARG_PAGE_MODEL: String = "pageModel"
        const val ARG_IS_ROOT: String = "isRoot"
        const val ARG_IS_TAB = "isTab"


        @JvmStatic
        fun newInstance(pageModel: PageModel, isRoot: Boolean): SinglePageFragment {
            // Creates a page that is not a tab (isTab = false).
            return newInstanceWithTab(pageModel, isRoot)
        }

        @JvmStatic
        fun newInstanceWithTab(pageModel: PageModel, isRoot: Boolean, isTab: Boolean = false): SinglePageFragment {
            return SinglePageFragment().apply {
                val bundle = Bundle()
                // The model travels as a string in the Bundle; onAttach reads it back from the
                // ARG_PAGE_MODEL key with GsonUtil.f.
                bundle.putString(ARG_PAGE_MODEL, GsonUtil.h(pageModel))
                bundle.putBoolean(ARG_IS_ROOT, isRoot)
                bundle.putBoolean(ARG_IS_TAB, isTab)
                arguments = bundle
            }
        }

    }
}
