/*
 * Shows a web page as a titled list item and opens a linked page from its "more" action.
 * initContainerView builds the browser and loads the server address looked up from the model's
 * "urlKey" extra. It keeps that address in currentUrl so theme and configuration changes can
 * reload the same page. Lifecycle callbacks go to the browser; before initContainerView runs,
 * browser is null and they do nothing. onClickMore reads the more action's parameters and passes
 * the resulting url, filled in by buildUrl when needed, to the url intent handler.
 */
package com.evtanix.ifind.market.first.item

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.widget.RelativeLayout

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.picker.ExpandPopupWindowPickerViewCtrl
import com.evtanix.hexinuilib.component.theme.HxThemeManager
import com.evtanix.hexinuilib.component.webview.HkUsNestedBrowser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.ifind.market.R
import com.evtanix.ifind.tool.util.DimensHelper

class WebViewItemView : BaseTitleViewItem(), ExpandPopupWindowPickerViewCtrl.OnRefreshListener {
    /**
     * Set only by initContainerView; every later use is a safe call, so nothing happens while it
     * is null.
     */
    private var browser: HkUsNestedBrowser? = null
    /**
     * Empty until initContainerView resolves it; each later reload reuses this value.
     */
    private var currentUrl = ""

    override fun initContainerView(): View {
        val root =
            LayoutInflater.from(mContext).inflate(R.layout.component_webview_item_view, null) as RelativeLayout
        browser = root.findViewById(R.id.browser)

        browser?.setIsNeedProgressBar(false)
        // The WebView cache is not used, so every reload fetches the page from the network.
        browser?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        browser?.setBrowserHeightChange(true)
        browser?.setMinHeightForHeightChanged(DimensHelper.getDimensionPixelSize(R.dimen.DP_1))
        // If there is no model or no "urlKey" extra, this is null and getServer receives an empty
        // name.
        val webViewUrlKey = mModel?.jsonModel?.getExtValue("urlKey") as String?
        currentUrl = AppProvider.instance.getServer(webViewUrlKey ?: "")
        browser?.loadCustomerUrl(currentUrl)
        return root
    }

    override fun onClickMore() {
        val action = mModel.moreAction
        if (action != null) {
            val value = action.param?.value
            if (value is Map<*, *>) {
                val map = value as Map<String, Any?>
                // The "client" entry must be a String; otherwise the click does nothing, as it
                // also does without an action or a map parameter.
                val actionUrl = map["client"]
                if (actionUrl is String) {
                    val urlKey = map["urlKey"]
                    // Without a String "urlKey", the client url is opened unchanged.
                    val targetUrl = if (urlKey is String) buildUrl(actionUrl, urlKey) else actionUrl
                    val urlInterface = ModuleProxy.getUrlIntentHandler()
                    // Only the target url and the current activity are passed; every other
                    // argument is null or false.
                    urlInterface.handlePayUrl(
                        null,
                        targetUrl,
                        null,
                        null,
                        AppProvider.instance.getActivity(),
                        null,
                        false
                    )
                }
            }
        }
    }

    override fun notifyThemeChanged() {
        super.notifyThemeChanged()
        // Reloads the stored url so the page can render in the new theme.
        browser?.loadCustomerUrl(currentUrl)
    }

    override fun onBackground() {
        super.onBackground()
        browser?.onBackground()
    }

    override fun onForeground(isInit: Boolean) {
        super.onForeground(isInit)
        browser?.onForeground()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Reloads the stored url after a configuration change such as a rotation.
        browser?.loadCustomerUrl(currentUrl)
    }

    override fun onRemove() {
        super.onRemove()
        browser?.onRemove()
        browser?.removeAllListener()
    }

    override fun onRefresh() {
    }

    override fun beforeRequest(): Boolean {
        return true
    }

    /**
     * Fills the "url=%s" placeholder of the client url with the server address for the key,
     * plus the current theme when the url expects a dark mode flag.
     */
    private fun buildUrl(url: String, key: Any?): String {
        var endUrl = url
        // A url without the placeholder, or a key that is not a String, is returned unchanged.
        if (url.contains(URL_FORMAT)) {
            if (key is String) {
                // Example: for "a?url=%s&statusDarkMode=%s", the first %s becomes the server
                // address for key and the second becomes the current theme.
                if (url.contains("statusDarkMode")) {
                    endUrl = String.format(
                        url,
                        AppProvider.instance.getServer(key),
                        HxThemeManager.getCurrentTheme()
                    )
                } else {
                    endUrl = String.format(url, AppProvider.instance.getServer(key))
                }
            }
        }
        return endUrl
    }

    companion object {
        const val URL_FORMAT = "url=%s"
    }
}
