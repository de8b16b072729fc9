/*
 * Shows a configured web page inside a component frame and keeps the view and its embedded browser
 * in step with the app theme and lifecycle. Foreground and background events go through the
 * container callbacks, which resume or pause the browser. On foreground, the page address is read
 * from the server config and reloaded only when it has changed. The theme listener is added in
 * onFinishInflate and dropped on removal, so theme changes stop repainting the view after it is
 * removed.
 */
package com.evtanix.ifind.market.detail.warrant.morepage.view

import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.widget.FrameLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer

class GangGuWoLunNiuXiongTongJiPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), Component, OnThemeChangeListener,
    ComponentContainer {

    /**
     * If this is first read before the layout is inflated, the lookup caches null for the view's
     * lifetime, and every browser call here then does nothing.
     */
    private val browser: Browser? by lazy {
        findViewById<Browser>(R.id.browser)
    }

    /**
     * Holds the last address handed to the browser, so showing the page again reloads it only when
     * the configured address differs.
     */
    private var currentUrl = ""

    override fun OnNotifyProcess(url: String?): Int {
        return 0
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    override fun getBottomVisiable(): Boolean {
        return false
    }

    override fun lock() {
    }

    override fun onActivity() {
    }

    override fun onInnerBack(): Boolean {
        return false
    }

    override fun onMenuItemSelected(item: MenuItem?): Boolean {
        return false
    }

    override fun onPageFinishInflate() {
    }

    override fun parseRuntimeParam(param: EQParam?) {
    }

    override fun unlock() {
    }

    private fun applyBackgroundColor() {
        // The frame and the browser take the same skin color, so both switch together whenever the
        // theme changes.
        setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.search_global_bg))
        browser?.setBackgroundColor(
            HxThemeManager.getSkinColor(
                context,
                R.color.search_global_bg
            )
        )
    }

    override fun getTitleStruct(): TitleBarStruct? {
        return TitleBarStruct()
    }

    override fun notifyThemeChanged() {
        applyBackgroundColor()
    }

    override fun onBackground() {
        onComponentContainerBackground()
    }

    override fun onComponentContainerBackground() {
        browser?.onBackGround()
    }

    override fun onComponentContainerForeground() {
        browser?.onForground()

        // The config is read again on every foreground, so an updated server entry takes effect
        // the next time the page is shown.
        val url = AppProvider.instance.getServer("ganggu_wlnx_tongji_url")
        if (url != currentUrl) {
            browser?.loadCustomerUrl(url)
            currentUrl = url
        }
    }

    /**
     * Tears down the browser, unregisters the theme listener added in onFinishInflate, then clears
     * the stored address so a later foreground does not skip loading.
     */
    fun onComponentContainerRemove() {
        browser?.onRemove()
        browser?.removeAllListener()
        HxThemeManager.removeThemeChangeListener(this)

        currentUrl = ""
    }

    fun onComponentCreateCbasId(originCbas: String?): String {
        // Adds a fixed prefix to the incoming id, so "tab" becomes "hangqing_ganggu_warrant.tab";
        // a null argument is interpolated as the text "null".
        return "hangqing_ganggu_warrant.${originCbas}"
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyBackgroundColor()
        // From here until removal, the theme manager holds a reference to this view.
        HxThemeManager.addThemeChangeListener(this)
    }

    override fun onForeground() {
        onComponentContainerForeground()
    }

    override fun onRemove() {
        onComponentContainerRemove()
    }
}
