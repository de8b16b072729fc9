/*
 * Shows, in a Browser found in its layout, a url passed in as a String param, with the app title
 * bar hidden. onContentViewCreated must run before setParam, onForeground or onRemove, since those
 * use the lateinit browser. While the page is in front, multi-touch is enabled. Except for type
 * 258, the window also goes full screen and the status bar view is hidden; onBackground undoes the
 * same pieces.
 */
package com.evtanix.android.component.enterpriselibary

import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy

/**
 * 公司库页面的横屏模式
 */
class EnterpriseLibraryLandscapePage : AbstractPage() {
    lateinit var browser: Browser

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_enterprise_library_landscape
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.setTitleBarVisible(false)
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        // 设置Browser控件
        browser = view.findViewById(R.id.browser)
        // Asks the browser to reload itself when the configuration changes.
        browser.setReloadWhenConfigChange(true)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        MiddlewareProxy.setMutiMotionEventEnable(context, true)
        // Type 258 leaves the window flags as they are and only reloads the page, and only on
        // releases before Android N.
        if (258 == type) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                browser.reload()
            }
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            MiddlewareProxy.getStatusBarView(context)?.visibility = View.GONE
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        // Multi-touch is turned off through the app context, not the page context that turned it
        // on.
        MiddlewareProxy.setMutiMotionEventEnable(MiddlewareProxy.getAppContext(), false)
        if (258 != type) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            MiddlewareProxy.getStatusBarView(context)?.visibility = View.VISIBLE
        }
    }

    override fun onRemove() {
        super.onRemove()
        // Destroys the browser when the page is removed; the browser must not be used after this.
        browser.destroy()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null && param.value is String) {
            val url = param.value as String
            Log.d(logTag, "setParam: url = $url")
            // Loading is posted to the browser's queue so it runs after the current UI work; param
            // values that are not Strings are ignored.
            browser.post { browser.loadCustomerUrl(url) }
        }
    }

    companion object{
        private const val logTag = "EnterpriseLibrary"
    }
}
