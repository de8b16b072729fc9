/*
 * Hosts a Browser that loads a tab's URL and reloads when network status type 0 arrives, when the
 * theme changes, or when the screen configuration changes. onFinishInflate registers the page with
 * the theme, network and screen-change sources, and onRemove unregisters all three, so onRemove
 * must follow every inflated page. isForeground, set by onForeground and onBackground, decides
 * whether a configuration change reloads at once or is deferred through needReload. While in the
 * foreground the page also listens to FeedRuntimeData and passes refresh requests to the web
 * content as a "refreshBtnClick" event.
 */
package com.evtanix.android.component.homepage.bottomdrawer.fragment

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.firstpage.feed.tab.IActiveRefresh
import com.evtanix.android.component.firstpage.feed.toutiao.FeedRuntimeData
import com.evtanix.android.component.homepage.bottomdrawer.model.BottomTabConfigModel.TabConfig
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.R
import com.evtanix.ifind.android.net.NetWorkStatusObservable
import com.evtanix.ifind.android.net.NetWorkStatusObserver
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.screen.ScreenChangeManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.callback.OnConfigurationChangedListener
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.util.Log

/**
 * @ClassName: BottomWebPage
 */
class BottomWebPage : LinearLayout, IActiveRefresh, Component, OnThemeChangeListener, NetWorkStatusObserver {

    private val tag = "BottomWebPage"
    private var tabConfig: TabConfig? = null
    private var browser: Browser? = null
    private var isForeground = false
    /**
     * Set when a configuration change arrives in the background, and consumed by the next
     * onForeground.
     */
    private var needReload = false


    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr : Int) : super(context, attrs, defStyleAttr)


    public override fun onFinishInflate() {
        super.onFinishInflate()
        // browser stays null until inflation finishes, so setData called before this loads
        // nothing.
        browser = findViewById(R.id.bottom_web)
        ThemeManager.addThemeChangeListener(this)
        NetWorkStatusObservable.getInstance().addObserver(this)
        ScreenChangeManager.getInstance().addListener(configListener)
    }


    fun setData(data: TabConfig?) {
        tabConfig = data
        val url = tabConfig?.url
        Log.verbose(tag, "onViewCreated() mUrl=$url")
        // A null or empty URL leaves the browser untouched. Otherwise the URL is passed through
        // AppProvider.completeUrl before loading.
        if (!TextUtils.isEmpty(url)) {
            val customerUrl = AppProvider.completeUrl(url)
            browser?.loadCustomerUrl(customerUrl)
        }
    }

    override fun activeUpRefresh(type: Int) {
        // The refresh type is ignored. This runs only while registered, which is between
        // onForeground and onBackground.
        WebViewJavaScriptBridgePlus.sendClientEventToWeb(browser, "refreshBtnClick", null)
    }

    override fun notifiedNetWorkStatus(netWorkStatusType: Int) {
        // Only status type 0 triggers a reload, and every other value is ignored.
        if (netWorkStatusType == 0) {
            browser?.reload()
        }
    }

    override fun notifyThemeChanged() {
        // The theme is pushed to the browser first, and the reload then renders the content with
        // it.
        browser?.notifyThemeChange()
        browser?.reload()
    }

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun activeBottomRefresh(type: Int) {

    }


    override fun onBackground() {
        isForeground = false
        // Unregistering here keeps refresh events from reaching a hidden page.
        FeedRuntimeData.getInstance().removeRefreshListener(this)
        browser?.onBackground()
    }

    override fun onForeground() {
        isForeground = true
        FeedRuntimeData.getInstance().addRefreshListener(this)
        browser?.onForeground()
        // Performs at most one deferred reload, however many configuration changes arrived while
        // in the background.
        if (needReload) {
            browser?.reload()
            needReload = false
        }
    }

    override fun onPageFinishInflate() {

    }

    override fun onRemove() {
        // Undoes each registration made in onFinishInflate. isForeground and needReload are left
        // as they are.
        browser?.onRemove()
        ThemeManager.removeThemeChangeListener(this)
        NetWorkStatusObservable.getInstance().removeObserver(this)
        ScreenChangeManager.getInstance().removeListener(configListener)
    }

    override fun parseRuntimeParam(data: EQParam?) {

    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun onActivity() {
    }


    /**
     * Held in a field so the same instance given to addListener is passed to removeListener in
     * onRemove.
     */
    private var configListener = OnConfigurationChangedListener { newConfig ->
        handleConfigChange(this@BottomWebPage, newConfig)
    }

    companion object{
        private fun handleConfigChange(page: BottomWebPage, newConfig: Configuration?) {
            // In the foreground the reload is posted to the main thread through
            // GlobalHandler.runOnMain. Otherwise the page is only marked for reload on its next
            // onForeground.
            if (page.isForeground) {
                GlobalHandler.runOnMain {
                    reloadPage(page)
                }
            } else {
                page.needReload = true
            }
        }

        private fun reloadPage(page: BottomWebPage) {
            page.browser?.reload()
        }
    }

}
