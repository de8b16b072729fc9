/*
 * Hosts the home page as a Hummer-rendered layout and ties it to the container's foreground,
 * background and remove events. initView builds the HXCommonHummerLayout, caches its render and
 * context, records the screen width, and queues the JS load followed by a "clientInitFinished"
 * call. A successful render then installs a reset listener on HummerRequestManager that calls
 * "resetHomepageData" in JS. Foreground adds theme and auth listeners and either reloads (parallel
 * window whose width changed) or resumes, while background removes them and pauses. onRemove
 * clears the reset listener and render callback and destroys the render, so it belongs last.
 */
package com.evtanix.android.component.homepage.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.ViewGroup
import com.didi.hummer.HummerJsException
import com.didi.hummer.HummerLayoutRender
import com.didi.hummer.HummerRenderInfo
import com.didi.hummer.context.HummerContext
import com.didi.hummer.module.notifycenter.NotifyCenter
import com.evtanix.android.activity.ThemeManager
import com.evtanix.android.component.homepage.ResetHomePageDataListener
import com.evtanix.android.component.homepage.request.HummerRequestManager
import com.evtanix.android.hummer.HXCommonHummerViewProtocol
import com.evtanix.android.ui.frameworkjson.view.BaseHummerViewItem
import com.evtanix.android.ui.parallel.ParallelConfigurationUtils
import com.evtanix.android.ui.parallel.ParallelWindowManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.ifind.android.hxhummer.components.HXCommonHummerLayout
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.tool.util.HexinUtils
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.session.AuthProcessListener
import com.evtanix.middleware.session.AuthProcessListenerManager

/**
 * 首页hummer实现子view。
 * 继承[BaseHummerViewItem]的方法，但没有在`initView`中直接执行`loadHummerJs`，而是投递到[GlobalHandler]中处理。
 * 同时增加对于屏幕的旋转事件、窗口宽度发生变化等情况下的再处理的逻辑。
 */
class HomePageHummerViewItem : BaseHummerViewItem(), HXCommonHummerViewProtocol, HummerLayoutRender.RenderCallback,
    OnThemeChangeListener {

    private val pageName = "homepage"
    private lateinit var contentView: HXCommonHummerLayout
    private var hummerLayoutRender: HummerLayoutRender? = null
    private var hummerContext: HummerContext? = null
    private var screenWidthDp = 0
    /**
     * Receives the degrade notifications forwarded by commonHummerViewRenderDegrade; it is set
     * through bindProtocol, and while it is null those notifications are dropped.
     */
    private var renderDegradeCallback: HXCommonHummerViewProtocol? = null
    private var authProcessListener: AuthProcessListener? = null

    override fun commonHummerViewRenderDegrade() {
        renderDegradeCallback?.commonHummerViewRenderDegrade()
    }

    override fun commonHummerViewOrientationChanged(newConfig: Configuration?) {

    }

    @SuppressLint("InflateParams")
    override fun initView(): ViewGroup {
        val hxCommonHummerLayout = HXCommonHummerLayout(mContext)
        contentView = hxCommonHummerLayout
        hxCommonHummerLayout.setListener(this)
        // Rotation is handled by onConfigurationChanged, which reloads the page itself, so the
        // layout's own orientation reload is switched off.
        hxCommonHummerLayout.autoReloadWhenOrientationChanged = false
        hxCommonHummerLayout.setParam(null, pageName)
        hummerLayoutRender = hxCommonHummerLayout.hummerLayoutRender
        // hummerContext is captured once here; after a reload it may differ from
        // hummerLayoutRender?.getContext(), which invokeResetHomepageData reads fresh.
        hummerContext = hummerLayoutRender?.getContext()
        hxCommonHummerLayout.renderCallback = this
        // Baseline width that onForeground compares against to detect a parallel-window resize; it
        // becomes 0 if resources or configuration is null.
        screenWidthDp = mContext.resources?.configuration?.screenWidthDp ?: 0
        GlobalHandler.post {
            contentView.loadHummerJs()
            // Called right after loadHummerJs in the same posted task, so the JS side gets the
            // init signal only after the load call has been made.
            hummerContext?.r()?.callFunction("clientInitFinished")
        }
        return hxCommonHummerLayout
    }

    override fun bindProtocol(callback: HXCommonHummerViewProtocol?) {
        this.renderDegradeCallback = callback
    }

    override fun notifyThemeChanged() {
        // Sends the current rise/fall colour mode to JS listeners; it is only reached while this
        // item is registered with ThemeManager, between onForeground and onBackground.
        NotifyCenter.n(
            "event_stock_color_theme_change", HxThemeManager.getRiseDownMode()
        )
    }

    override fun onBackground() {
        super.onBackground()
        ThemeManager.removeThemeChangeListener(this)
        // In compat mode the onPause() call on the render is deferred to GlobalHandler instead of
        // running inline.
        if (HexinUtils.needsCompatMode()) {
            GlobalHandler.post {
                hummerLayoutRender?.onPause()
            }
        } else {
            hummerLayoutRender?.onPause()
        }
        // The auth listener exists only while the item is in the foreground, so auth events
        // trigger a cookie fetch only while the page is visible.
        unregisterAuthListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Every configuration change forces a full reload, and the init signal goes through the
        // render's current context rather than the cached hummerContext.
        contentView.loadHummerJs()
        hummerLayoutRender?.getContext()?.r()?.callFunction("clientInitFinished")

    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        ThemeManager.addThemeChangeListener(this)
        // 动态窗下仅在宽度发生变化时才重新渲染布局
        if (ParallelWindowManager.getInstance().isParallelMode()
            && ParallelConfigurationUtils.isWidthChanged(screenWidthDp)
        ) {
            // The new width becomes the baseline, so a later foreground reloads only if the width
            // changes again: if 400 was stored and the window becomes 600, the page reloads and
            // 600 is stored.
            screenWidthDp = ParallelConfigurationUtils.getLastWidth()
            contentView.loadHummerJs()
            hummerLayoutRender?.getContext()?.r()?.callFunction("clientInitFinished")
        } else {
            // The reload path skips onResume, and this branch resumes the existing render without
            // reloading.
            hummerLayoutRender?.onResume()
        }
        registerAuthListener()
    }

    override fun onRemove() {
        super.onRemove()
        HummerRequestManager
            .getInstance()
            .setResetListener(null)
        contentView.renderCallback = null
        hummerLayoutRender?.onDestroy()
    }

    private fun registerAuthListener() {
        // Each auth process event starts a sessionid auth request through
        // getLoginStatusAndLoadedSessionCookie.
        authProcessListener = AuthProcessListener {
            getLoginStatusAndLoadedSessionCookie()
        }
        authProcessListener?.let {
            AuthProcessListenerManager.instance.addListener(it)
        }
    }

    private fun unregisterAuthListener() {
        authProcessListener?.let {
            AuthProcessListenerManager.instance.removeListener(it)
        }
        // Cleared so that a repeated unregister finds nothing to remove.
        authProcessListener = null
    }

    private fun registerResetListener() {
        HummerRequestManager
            .getInstance()
            .setResetListener(object : ResetHomePageDataListener {
                override fun reset() {
                    invokeResetHomepageData()
                }
            })
    }

    /**
     * 获取sessionid鉴权，成功之后发出`loadCookieSuccess`事件
     */
    private fun getLoginStatusAndLoadedSessionCookie() {
        AppProvider.getAuth(
            "sessionid",
            object : AuthListener() {
                override
                fun authRet(bRet: Boolean, ret: Map<String, Any>) {
                    // A failed auth sends no event, so JS only ever hears of success.
                    if (bRet) {
                        NotifyCenter.n("loadCookieSuccess", true)
                    }
                }
            })
    }

    private fun invokeResetHomepageData() {
        // Posted to GlobalHandler, and the context is read when the task runs, so it reaches the
        // render's context at that moment.
        GlobalHandler.post {
            hummerLayoutRender?.getContext()?.r()?.callFunction("resetHomepageData")
        }
    }

    /**
     * Lets callers read or overwrite the baseline width used by the width-change check in
     * onForeground.
     */
    fun getScreenWidthDp(): Int {
        return screenWidthDp
    }

    fun setScreenWidthDp(screenWidthDp: Int) {
        this.screenWidthDp = screenWidthDp
    }

    override fun onJsException(exception: HummerJsException) {

    }

    override fun onRenderSucceed(successInfo: HummerRenderInfo) {
        // The reset listener is installed only after a successful render, and each later success
        // installs a new one.
        registerResetListener()
    }

    override fun onRenderFailed(failedInfo: HummerRenderInfo) {

    }

}
