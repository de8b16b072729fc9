/*
 * Hosts a Browser view as a page component and loads one server-resolved URL into it the first
 * time the page comes to the foreground. The Browser is looked up in onPageFinishInflate, which
 * must run before the first onForeground. Otherwise the load flag is used up while the browser is
 * still null, and the URL is never loaded. Background and foreground events are passed on to the
 * browser. onRemove destroys it, and every later call becomes a no-op through the safe calls. The
 * remaining interface methods return fixed values or do nothing.
 */
package com.evtanix.android.component.mycollection

import android.app.ActionBar
import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.frame.Component
import com.evtanix.ifind.tool.frame.ComponentContainer
import com.evtanix.middleware.MiddlewareProxy

class EventDriveCollection(
        context: Context?,
        attrs: AttributeSet?
) : LinearLayout(context, attrs), Component, ComponentContainer {

    private var browser: Browser? = null
    /**
     * Starts true so the URL is loaded on the first onForeground only; later foregrounds just
     * resume the browser.
     */
    private var urlLoadPending = true

    override fun parseRuntimeParam(value: EQParam?) {
    }

    override fun onActivity() {
    }

    override fun onBackground() {
        browser?.onBackGround()
    }

    override fun onForeground() {
        if (urlLoadPending) {
            // Cleared before loading, so a page that comes back to the foreground does not reload
            // and keeps its browsing state.
            urlLoadPending = false
            val url = MiddlewareProxy.resolveServerUrl("url_personal_concept_collection")
            browser?.loadCustomerUrl(url)
        }
        browser?.onForground()
    }

    override fun onRemove() {
        // Destroyed first and then nulled, so any later background or foreground call skips the
        // released browser.
        browser?.destroy()
        browser = null
    }

    override fun onInnerBack(): Boolean {
        return false
    }

    override fun getTitleStruct(): TitleBarStruct = TitleBarStruct().apply {
        title = "收藏"
    }

    override fun getBottomVisiable(): Boolean = false

    override fun onMenuItemSelected(item: MenuItem?): Boolean = false

    override fun onPageFinishInflate() {
        // The cast throws if the inflated layout has no view with this id, or if that view is not
        // a Browser.
        browser = findViewById<View>(R.id.browser) as Browser
    }

    override fun OnNotifyProcess(url: String?): Int = 0

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun creatCustomTitleView(actionBar: ActionBar?) {
    }

    override fun onComponentContainerForeground() {
    }

    override fun onComponentContainerBackground() {
    }
}
