/*
 * Provides the DSL web component, backed by a Browser web view that is reused across view
 * recreations by keeping it in a fragment-scoped HxWebComponentViewModel. createView either
 * reattaches the cached view or inflates and sets up a new one, recording the current theme.
 * onPause records the theme again and backgrounds the browser. onResume compares themes and checks
 * the view model's auth flag to decide between reloading content and only foregrounding the
 * browser. The auth flag is reset to false at the end of every resume.
 */
package com.evtanix.android.base_kamis.export.component

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.interfacemoudle.proxy.callback.browser.OnWebViewLoadProgressListener
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.android.b2c.dslcompiler.annotation.DSLComponent
import com.zenvivo.android.b2c.dslrender.DSLContext
import com.zenvivo.android.b2c.dslrender.components.webComponent.WebComponent
import com.zenvivo.android.b2c.dslrender.render.utility.YogaAttrUtils
import com.zenvivo.android.b2c.dslrender_api.provider.DSLRenderProvider

@DSLComponent("webComponent")
class HxWebComponent(context: DSLContext, viewID: String?) :
    WebComponent(context, viewID) {

    private var browser: Browser? = null

    override fun createView(dslContext: DSLContext?): LinearLayout {
        // Without a context there is no fragment to scope the view model to, so an empty layout is
        // returned and nothing is cached.
        if (dslContext == null) {
            return LinearLayout(AppProvider.getActivity() ?: AppProvider.getApplication())
        }
        viewModel = HxWebComponentViewModel.forFragment(dslContext.fragment)
        var view = viewModel?.viewLiveData?.value
        // A cached view may still be attached to its previous parent, and Android does not allow
        // adding a view that already has one, so it is detached first.
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
        } else {
            view = LayoutInflater.from(dslContext.context)
                .inflate(R.layout.web_component_layout, null, false)
        }
        val webViewRef = view
        webView = webViewRef.findViewById<WebView>(com.evtanix.form.R.id.browser)
        browser = webView as Browser
        // 首次进入
        if (viewModel?.viewLiveData?.value == null) {
            browser?.setOnWebViewLoadProgressListener(object :
                OnWebViewLoadProgressListener {
                override fun notifyShowProgressBar() {
                    HXLog.logLogger().i("HxWebComponent", "notifyShowProgressBar")
                }

                override fun notifyDismissProgressBar() {
                    HXLog.logLogger().i("HxWebComponent", "notifyDismissProgressBar")
                }

            })
            setupWebView(webView!!)
            viewModel?.viewLiveData?.value = webViewRef
            viewModel?.themeLiveData?.value = CommonThemeManager.getCurrentTheme()
        }
        // The inflated layout root must be a LinearLayout, otherwise this cast fails.
        return webViewRef as LinearLayout
    }

    override fun onCreate() {
        HXLog.logLogger().i("HxWebComponent", "onCreate")
    }

    override fun onDestroy() {
        HXLog.logLogger().i("HxWebComponent", "onDestroy")
        browser?.onRemove()
    }

    override fun onPause() {
        HXLog.logLogger().i("HxWebComponent", "onPause")
        viewModel?.themeLiveData?.value = CommonThemeManager.getCurrentTheme()
        browser?.onBackground()
    }

    override fun onResume() {
        HXLog.logLogger().i("HxWebComponent", "onResume\t${viewModel?.themeLiveData?.value}")
        // Example: on the first resume after creation, the auth flag is still true from the view
        // model's init, so content is loaded and the flag cleared. Later resumes only foreground
        // the browser until a theme change makes updateBrowserUA return true or a new auth result
        // sets the flag again.
        val isSameTheme = viewModel?.themeLiveData?.value == CommonThemeManager.getCurrentTheme()
        if (!isSameTheme) {
            val isUserUpdate = browser?.updateBrowserUA()
            if (isUserUpdate == true) {
                loadWebContent()
            } else if (viewModel?.authLiveData?.value == true) {
                loadWebContent()
            } else {
                browser?.onForeground()
            }
        } else {
            if (viewModel?.authLiveData?.value == true) {
                loadWebContent()
            } else {
                browser?.onForeground()
            }
        }
        viewModel?.authLiveData?.value = false
    }

    fun updateBackgroundColor() {
        // Colors come from props when the JS bridge is on and from style otherwise; a missing or
        // non-string value leaves both backgrounds unchanged.
        if (DSLRenderProvider.isOpenJsBridge) {
            (props?.get("backgroundColor") as? String)?.let {
                val color = YogaAttrUtils.parseColor(it)
                view.setBackgroundColor(color)
                browser?.setBackgroundColor(color)
            }
        } else {
            (style?.get("backgroundColor") as? String)?.let {
                val color = YogaAttrUtils.parseColor(it)
                view.setBackgroundColor(color)
                browser?.setBackgroundColor(color)
            }
        }
    }

    /**
     * Stays null until createView runs with a non-null context; until then the view-model parts of
     * the lifecycle methods do nothing.
     */
    private var viewModel: HxWebComponentViewModel? = null

}
