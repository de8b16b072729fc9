/*
 * Hosts the Aime assistant view as a tab page and drives its lifecycle. After inflation, bindViews
 * finds the views and setupWebView configures the assistant view once. loadContent then either
 * shows the error page when offline or waits for the auth process listener, whose callback
 * requests a session id and loads the main URL on success. Switching between foreground and
 * background saves and restores the soft-input mode, the status bar view and the title bar, and a
 * global layout listener hides the bottom tab while the keyboard is up. A user or theme change
 * sets needsInit, so the next foreground rebuilds and reloads the view.
 */
package com.tordabex

import android.app.ActionBar
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.tordabex.AimeConstants.canUseCircleAnalysisKey
import com.tordabex.AimeConstants.cookieDidFinishKey
import com.tordabex.AimeConstants.enterPageTimestampKey
import com.tordabex.AimeConstants.falseFlag
import com.tordabex.AimeConstants.isHalfScreenKey
import com.tordabex.AimeConstants.sceneKey
import com.tordabex.AimeConstants.trueFlag
import com.tordabex.AimeConstants.webDidStartLoadKey
import com.tordabex.bean.VAMessageBean
import com.tordabex.chat.VoiceAssistantScene
import com.tordabex.view.AimeAssistantView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evtanix.android.HXNetworkManager
import com.evtanix.android.base_theme.theme.ThemeManager
import com.evtanix.android.voiceassistant.ui.VASdkView
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.view.TabWidget
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.android.CommunicationService
import com.evtanix.ifind.android.R
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.login.UserInfoManager
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.zenvivo.customSynthesize.library.middleware.CustomSessionProxy
import com.zenvivo.event_capture_api.event.Action
import org.json.JSONObject

/**
 * Most methods start with a PatchProxy.proxy check against changeQuickRedirect. When that check
 * reports isSupported, the method returns at once, or returns the proxied result, without running
 * its own body.
 */
class AimeVoiceAssistantPage : FrameLayout, Component, ComponentContainer
        , AimeAssistantView.AimeWebLoadingListener
        , OnThemeChangeListener, UserChangeListener {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // Stays null until bindViews finds id_aime_view. Every use goes through ?., so a call made
    // before inflation does nothing.
    private var aimeView: AimeAssistantView? = null
    private var loadingImage: ImageView? = null
    // Holds the window soft-input mode saved on foreground before it is switched to ADJUST_RESIZE.
    // Background writes it back.
    private var softInputMode = 0
    // addLayoutListener creates this once and reuses it, so the screen height and tab widget
    // captured on the first call stay in force.
    private var layoutListener: OnGlobalLayoutListener? = null
    // The observer the layout listener was added to. resetState removes the listener and then
    // clears this.
    private var viewTreeObserver: ViewTreeObserver? = null
    // Guards setupWebView: true means the next call configures the view and loads content. It
    // starts true and resetState sets it back to true.
    private var needsInit = true

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Treats the keyboard as open when the gap between screenHeight and the bottom of the
         * visible window frame exceeds 15% of the screen. Example: screenHeight 2000 gives a bound
         * of 300. With rect.bottom at 1400 the gap is 600, so a shown tab widget is shrunk to
         * height 0; when rect.bottom returns to 2000 the gap is 0 and the height is restored. The
         * widget is changed only when its state differs, so repeated layout passes do not keep
         * relaying it out.
         */
        private fun onGlobalLayout(
            page: AimeVoiceAssistantPage,
            screenHeight: Int,
            tabWidget: TabWidget?
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(page, screenHeight, tabWidget),
                    null,
                    changeQuickRedirect,
                    true,
                    231,
                    arrayOf<Class<*>>(
                        AimeVoiceAssistantPage::class.java, Integer.TYPE, TabWidget::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            if (page.rootView != null) {
                val rect = Rect()
                val rootView = page.rootView
                rootView?.getWindowVisibleDisplayFrame(rect)
                // 可见区域底部与屏幕高度差超过 15% 视为软键盘弹出
                val bottomHeight = screenHeight - rect.bottom
                val outBoundValue = 0.15 * screenHeight.toDouble()
                if (bottomHeight.toDouble() > outBoundValue) {
                    if (page.isTabWidgetShown(tabWidget)) {
                        page.setTabWidgetVisibility(tabWidget, false)
                    }
                } else if (!page.isTabWidgetShown(tabWidget)) {
                    page.setTabWidgetVisibility(tabWidget, true)
                }
                // In compat mode the middleware tab bar is also set on every layout pass, by the
                // same threshold.
                if (HexinUtils.needsCompatMode()) {
                    if (bottomHeight.toDouble() > outBoundValue) {
                        MiddlewareProxy.setTabBarVisible(false)
                    } else {
                        MiddlewareProxy.setTabBarVisible(true)
                    }
                }
            }
        }

        /**
         * Runs from authProcessListener. It first drops this page's auth-process registration, so
         * the listener does not fire again until loadContent registers it. It then asks
         * HXAuthorManager to authorize "sessionid" and loads the main URL or the error page
         * depending on the result.
         */
        private fun requestSessionAuth(page: AimeVoiceAssistantPage, isAutoRequest: Boolean) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(page, (if (isAutoRequest) 1 else 0).toByte()),
                    null,
                    changeQuickRedirect,
                    true,
                    230,
                    arrayOf<Class<*>>(
                        AimeVoiceAssistantPage::class.java, java.lang.Boolean.TYPE
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            page.unregisterAuthListener()
            val authorizeListener = object : AuthListener() {
                override fun authRet(isSuccess: Boolean, result: Map<String, Any>) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>((if (isSuccess) 1 else 0).toByte(), result),
                            this,
                            changeQuickRedirect,
                            false,
                            232,
                            arrayOf<Class<*>>(
                                java.lang.Boolean.TYPE, MutableMap::class.java
                            ),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // On success it records the cookie-finished timestamp, alongside those set in
                    // bindViews and onPageStarted, before starting the main URL load.
                    if (isSuccess) {
                        val mainWebView: AimeAssistantView? = page.aimeView
                        mainWebView?.putRenderTimeCostInfo(cookieDidFinishKey, System.currentTimeMillis().toString())
                        mainWebView?.loadMainUrl()
                    } else {
                        val mainWebView: VASdkView? = page.aimeView
                        mainWebView?.loadErrorUrlPage()
                    }
                }
            }
            HXAuthorManager.getInstance()
                .authorize("sessionid", true, authorizeListener, true, false)
        }
    }

    // Kept in a field so that registerAuthListener adds, and unregisterAuthListener removes, the
    // same instance. The callback's flag is passed on as isAutoRequest.
    val authProcessListener: AuthProcessListener = AuthProcessListener { isSuccess ->
        requestSessionAuth(this, isSuccess)
    }

    // Runs from onFinishInflate. The entry timestamp is taken before setupWebView, so it comes
    // before the load that setupWebView starts.
    private fun bindViews() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                208,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        aimeView = findViewById(R.id.id_aime_view)
        aimeView?.putRenderTimeCostInfo(enterPageTimestampKey, System.currentTimeMillis().toString())
        loadingImage = findViewById(R.id.id_loading_img)
        setupWebView()
    }

    private fun removeLayoutListener() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                226,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
    }

    // Used on user and theme changes: detaches the keyboard listener and marks the view for
    // re-initialisation. Nothing reloads until setupWebView runs again on the next foreground.
    private fun resetState() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                223,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        removeLayoutListener()
        viewTreeObserver = null
        needsInit = true
    }

    /**
     * 加载页面数据
     */
    private fun loadContent() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                211,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The loading image is shown in both branches below. onPageFinished hides it.
        loadingImage?.setVisibility(View.VISIBLE)
        // When offline, it goes straight to the error page and skips authorization, so no auth
        // listener is registered.
        if (!HXNetworkManager.isNetworkAvailable()) {
            val mainWebView: VASdkView? = aimeView
            mainWebView?.loadErrorUrlPage()
            return
        }
        // When online, loading continues only once the auth process calls authProcessListener,
        // which leads to requestSessionAuth.
        registerAuthListener()
    }

    // Registers with CommunicationService when getInstance returns one, and otherwise with
    // AuthProcessListenerManager.
    private fun registerAuthListener() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                212,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val communicationService = CommunicationService.getInstance()
        if (communicationService == null) {
            AuthProcessListenerManager.instance.addListener(authProcessListener)
        } else {
            communicationService.addAuthProcessListener(authProcessListener)
        }
    }

    // Removes the listener from both places, because registerAuthListener may have used either
    // one.
    private fun unregisterAuthListener() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                210,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        AuthProcessListenerManager.instance.removeListener(authProcessListener)
        val communicationService = CommunicationService.getInstance()
        if (communicationService != null) {
            communicationService.removeAuthProcessListener(authProcessListener)
        }
    }

    // Builds a new struct with the title bar hidden on every read. onComponentContainerForeground
    // applies it to the app's title bar.
    val titleBarStruct: TitleBarStruct
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                216,
                arrayOf<Class<*>?>(),
                TitleBarStruct::class.java
            )
            if (result.isSupported) {
                return result.result as TitleBarStruct
            }
            val titleStruct = TitleBarStruct()
            titleStruct.setTitleBarVisible(false)
            return titleStruct
        }

    /**
     * 判断tabWidget是否显示
     */
    private fun isTabWidgetShown(tabWidget: TabWidget?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(tabWidget),
            this,
            changeQuickRedirect,
            false,
            227,
            arrayOf<Class<*>>(TabWidget::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A widget counts as shown when its height is non-zero, because setTabWidgetVisibility
        // hides it by setting height 0 rather than changing visibility. A null widget counts as
        // hidden.
        return tabWidget != null && tabWidget.getHeight() > 0
    }

    // Undoes onComponentContainerForeground: removes the keyboard listener, shows the status bar
    // view again and restores the saved soft-input mode. getContext() must be an Activity, or the
    // casts throw ClassCastException.
    override fun onComponentContainerBackground() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                215,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        removeLayoutListener()
        setModuleVisibility(true)
        (getContext() as Activity).getWindow().setSoftInputMode(softInputMode)
        aimeView?.onBackground()
        aimeView?.setStatusBarMode(false, getContext() as Activity)
        // Speaking is stopped here only while MiddlewareProxy is not initialized.
        if (!MiddlewareProxy.isInitialized()) {
            CustomSessionProxy.stopSpeaking()
        }
    }

    // Runs each time the page comes to the front. setupWebView does work only after construction
    // or resetState, so repeat calls just reattach the listener and reapply the window and title
    // settings.
    override fun onComponentContainerForeground() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                214,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        setupWebView()
        NewCBASUtil.getInstance().sendEventById("tab_func_aime", Action.SHOW)
        addLayoutListener()
        setModuleVisibility(false)
        // The current mode is saved before it is overridden, so that
        // onComponentContainerBackground can restore it. ADJUST_RESIZE shrinks the window when the
        // keyboard opens, and the layout listener measures that change.
        softInputMode = (getContext() as Activity).getWindow().getAttributes().softInputMode
        (getContext() as Activity).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val titleBar = AppProvider.getTitleBar(getContext()) as TitleBar?
        titleBar?.setTitleBarStruct(titleBarStruct, "")
        aimeView?.onForeground()
        aimeView?.setStatusBarMode(true, getContext() as Activity)
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    // Binds the views and starts the first load, then registers the theme and user listeners that
    // onRemove takes off again.
    override fun onFinishInflate() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                207,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onFinishInflate()
        bindViews()
        ThemeManager.addThemeChangeListener(this)
        UserInfoManager.instance.addUserChangeListener(this)
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean = false

    override fun onNameChanged(oldUser: String?, newUser: String?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(oldUser, newUser),
                this,
                changeQuickRedirect,
                false,
                224,
                arrayOf<Class<*>>(
                    String::class.java, String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Kotlin's != compares with equals and handles nulls, so only an actual change of user
        // name resets the page.
        if (oldUser != newUser) {
            resetState()
        }
    }

    override fun onPageFinished() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                220,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Closes the loading state that onPageStarted or loadContent opened.
        loadingImage?.visibility = View.GONE
    }

    override fun onPageReload() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                221,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Reloads without resetting needsInit: it shows the loading image again and repeats the
        // offline check and the wait for auth.
        loadContent()
    }

    override fun onPageStarted() {
        if (PatchProxy.proxy(
                arrayOfNulls(0), this, changeQuickRedirect,
                false,
                219,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Any exception from recording the timestamp or showing the loading image is printed and
        // swallowed, so a page-start callback never throws from here.
        try {
            aimeView?.putRenderTimeCostInfo(webDidStartLoadKey, System.currentTimeMillis().toString())
            loadingImage?.visibility = View.VISIBLE
        } catch (exc: java.lang.Exception) {
            exc.printStackTrace()
        }
    }

    override fun onReceiveSid(iSid: String?) {
    }

    // Removes the theme, user and auth listeners added in onFinishInflate and
    // registerAuthListener.
    override fun onRemove() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                218,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ThemeManager.removeThemeChangeListener(this)
        UserInfoManager.instance.removeUserChangeListener(this)
        unregisterAuthListener()
    }

    override fun onSidChanged(oldSid: String?, newSid: String?) {
    }

    override fun parseRuntimeParam(runtimeParam: EQParam?) {
    }

    private fun setupWebView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                209,
                arrayOf<Class<*>?>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Because of needsInit, the setup below runs once per construction or resetState. Later
        // calls return here.
        if (!needsInit) {
            return
        }
        needsInit = false
        val image = loadingImage
        // Plays the loading GIF in the loading image, scaled with fitCenter.
        if (image != null) {
            val requestBuilder =
                (Glide.with(getContext()).asGif().load(R.drawable.drawable_aime_web_loading)
                    .fitCenter() as RequestBuilder<Drawable?>)
            requestBuilder.into(image)
        }
        // The assistant view is given the theme flag, its message bean and this page as loading
        // listener before loadContent. That way onPageStarted and onPageFinished drive the loading
        // image from the first load onward.
        aimeView?.setDay(HxThemeManager.isNightTheme())
        aimeView?.setMainWebViewErrorCanBack(false)
        aimeView?.setAimeWebLoadingListener(this)
        aimeView?.initVAMessageBean(getVAMessageBean())
        aimeView?.initView(1)
        loadContent()
    }

    // Shows or hides the status bar view that ModuleProxy returns for this context. Foreground
    // passes false and background passes true.
    private fun setModuleVisibility(isShow: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isShow) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                217,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val statusBarView = ModuleProxy.getStatusBarView(getContext())
        statusBarView.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    private fun setTabWidgetVisibility(tabWidget: TabWidget?, isVisibility: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(tabWidget, (if (isVisibility) 1 else 0).toByte()),
                this,
                changeQuickRedirect,
                false,
                228,
                arrayOf<Class<*>>(
                    TabWidget::class.java, java.lang.Boolean.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Visible means the tabbar_height dimension in pixels; hidden means height 0.
        // requestLayout applies the new height.
        val i = if (isVisibility) getContext().getResources()
            .getDimensionPixelSize(com.fennevex.R.dimen.tabbar_height) else 0
        tabWidget?.refreshHeight(i)
        tabWidget?.requestLayout()
    }

    // Builds the main-tab entry scene: JSON with scene set to the MAIN_TAB scene name and
    // isHalfScreen and canUseCircleAnalysis both false, plus isHomeTab set to true. setupWebView
    // passes it to initVAMessageBean.
    private fun getVAMessageBean(): VAMessageBean {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            213,
            arrayOfNulls<Class<*>>(0),
            VAMessageBean::class.java
        )
        if (result.isSupported) {
            return result.result as VAMessageBean
        }
        val vaMessageBean = VAMessageBean()
        val entryJson = JSONObject()
        entryJson.put(sceneKey, VoiceAssistantScene.MAIN_TAB.getSceneName())
        entryJson.put(isHalfScreenKey, falseFlag)
        entryJson.put(canUseCircleAnalysisKey, falseFlag)
        vaMessageBean.entryScene = entryJson
        vaMessageBean.isHomeTab = trueFlag
        return vaMessageBean
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    override fun onActivity() {
    }

    override fun onBackground() {
    }

    override fun onForeground() {
    }

    override fun getTitleStruct(): TitleBarStruct {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            229,
            arrayOfNulls<Class<*>>(0),
            TitleBarStruct::class.java
        )
        if (result.isSupported) {
            return result.result as TitleBarStruct
        }
        // Returns a new struct with the title bar hidden, built the same way as titleBarStruct.
        val titleStruct = TitleBarStruct()
        titleStruct.setTitleBarVisible(false)
        return titleStruct
    }

    override fun notifyThemeChanged() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                222,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Resetting means the next setupWebView passes the current night-theme state to setDay and
        // reloads.
        resetState()
    }

    override fun getBottomVisiable(): Boolean = true

    override fun onInnerBack(): Boolean = false

    override fun lock() {
    }

    override fun onPageFinishInflate() {
    }

    override fun unlock() {
    }

    /**
     * 监听布局变化，软键盘弹出时隐藏底部 tab
     */
    private fun addLayoutListener() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                225,
                arrayOfNulls<Class<*>>(0),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Takes the current observer each time and stores it, because removeLayoutListener and
        // resetState work on the stored one.
        viewTreeObserver = getViewTreeObserver()
        val tabWidgetActivity = MiddlewareProxy.getActivityTabWidget()
        val screenHeight = ScreenUtils.getDefaultScreenHeight()
        // The lambda is built only on the first call, so the tab widget and screen height it
        // captures come from that call.
        if (layoutListener == null) {
            layoutListener = OnGlobalLayoutListener {
                onGlobalLayout(
                    this@AimeVoiceAssistantPage, screenHeight, tabWidgetActivity
                )
            }
        }
        // Removing before adding keeps a single registration when the page comes to the front
        // repeatedly.
        removeLayoutListener()
        viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }
}
