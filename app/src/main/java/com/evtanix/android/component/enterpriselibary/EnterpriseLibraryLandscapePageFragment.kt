/*
 * Shows a web page full screen with no title bar. The URL arrives through setParam and is loaded
 * into the Browser found in the layout. onForeground and onBackground act as a pair, switching
 * fullscreen mode, the status bar view and multi-touch on and off. The browser field is only
 * assigned in onContentViewCreated, so setParam, onForeground with type 258 and onRemove all need
 * that call to have run first.
 */
package com.evtanix.android.component.enterpriselibary

import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri

@FragmentInfo(title = "横屏网页", cbasId = "webview_landscape")
@RouterUri(path = ["ifind.id/3100"])
class EnterpriseLibraryLandscapePageFragment : AbstractPageFragment() {

    companion object {
        private const val TAG = "EnterpriseLibrary"
    }

    lateinit var browser: Browser

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_enterprise_library_landscape
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            isTitleBarVisible = false
        }
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        MiddlewareProxy.setMutiMotionEventEnable(MiddlewareProxy.getAppContext(), false)
        // For type 258 the window flags and the status bar view are left as they are, which
        // matches the same skip in onForeground.
        if (type != 258) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val frameView = MiddlewareProxy.getStatusBarView(context)
            if (frameView != null) {
                frameView.visibility = View.VISIBLE
            }
        }
    }

    override fun onContentViewCreated(contentView: View) {
        browser = contentView.findViewById<View>(R.id.browser) as Browser
        browser.setReloadWhenConfigChange(true)
    }

    override fun onForeground(type: Int) {
        super.onForeground(type)
        MiddlewareProxy.setMutiMotionEventEnable(context, true)
        // Any type except 258 enters fullscreen and hides the status bar view; type 258 instead
        // only reloads the page, and only below API 24.
        if (type != 258) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            val frameView = MiddlewareProxy.getStatusBarView(context)
            if (frameView != null) {
                frameView.visibility = View.GONE
            }
        } else {
            // 低于android7时重新加载页面
            if (Build.VERSION.SDK_INT < 24) {
                browser.reload()
            }
        }
    }

    override fun onRemove() {
        super.onRemove()
        browser.destroy()
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        val value = param?.value
        // Only a String value is treated as a URL; a null param or any other value type loads
        // nothing.
        if (param != null && value is String) {
            val url = value
            Log.d(TAG, "setParam: url = $url")
            // Posting puts the load on the view's message queue, so it runs on the UI thread after
            // the current work rather than inside setParam.
            browser.post(Runnable {
                browser.loadCustomerUrl(url)
            })
        }
    }
}
