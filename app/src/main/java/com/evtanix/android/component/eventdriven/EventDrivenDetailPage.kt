/*
 * Hosts a Browser web view on a detail page, loads a URL taken from a JSON page parameter, and
 * shows font and share tools in the title bar once the loaded page asks for them. setParam parses
 * the parameter, stores title and url and loads the page, while getTitleBarStruct reads the same
 * two fields. The page registers itself as the browser's JS callback listener, and every JS
 * message overwrites the three js fields. The webViewFunctions list is filled and wired to the
 * browser in init, drawn into toolsLayout, and notified on background and removal.
 */
package com.evtanix.android.component.eventdriven

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.evtanix.common.component.web.func.FunctionWebViewFont
import com.evtanix.common.component.web.func.FunctionWebViewMoreShare
import com.evtanix.common.component.web.func.FunctionWebViewShare
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.web.IWebViewFunction
import com.evtanix.middleware.MiddlewareProxy
import org.json.JSONObject

class EventDrivenDetailPage : AbstractPage(), Browser.OnJSCallBackListener {

    /**
     * Assigned only in init, so any use before onContentViewCreated throws because the property is
     * lateinit.
     */
    private lateinit var browser: Browser
    private var title: String? = null
    private var url: String? = null
    /**
     * These three fields are replaced by each parsed JS message; a missing key gives an empty
     * string through optString.
     */
    private var jsTitle: String? = null
    private var jsUrl: String? = null
    private var jsContent: String? = null

    /**
     * Built in init and handed to the title bar as its right view.
     */
    private var toolsLayout: LinearLayout? = null
    /**
     * Font comes first and share second; icons are drawn in this order.
     */
    private var webViewFunctions: MutableList<IWebViewFunction> = ArrayList()

    private fun init(contentLayout: View) {
        browser = contentLayout.findViewById(R.id.browser)
        browser.setBackgroundColor(Color.WHITE)
        browser.registerJSCallBackListener(this)
        browser.setReloadWhenConfigChange(true)
        toolsLayout = LinearLayout(context)
        toolsLayout?.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        toolsLayout?.orientation = LinearLayout.HORIZONTAL
        toolsLayout?.gravity = Gravity.CENTER_VERTICAL
        // INVISIBLE keeps the row's space in the title bar; only a JS message of type
        // eventDrivenShowMore makes it visible.
        toolsLayout?.visibility = View.INVISIBLE
        webViewFunctions.add(FunctionWebViewFont())
        val share: FunctionWebViewShare = FunctionWebViewMoreShare()
        var param = JSONObject()
        param.put("type", "event_drive_detail")
        // The share extra is the JSON text {"type":"event_drive_detail"}.
        share.setShareExt(param.toString())
        webViewFunctions.add(share)
        for (function in webViewFunctions) {
            function.initWebView(browser)
        }
        // A separate loop, so every function gets initWebView before any of them gets initParams.
        for (function in webViewFunctions) {
            function.initParams()
        }
        browser.setSupportZoom()
        // Called last, so the icons are drawn from the fully set-up function list.
        layoutToolIcons()
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val software = TitleBarStruct()
        if (!title.isNullOrEmpty()) {
            software.title = title
        }
        software.isRightViewWrap = true
        software.rightView = toolsLayout

        // When the domain check rejects url, a close button is shown next to the back button.
        if (!MiddlewareProxy.isDomainAllowed(url)) {
            software.isTitleBarLeftCloseVisible = true
        }
        return software
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        for (function in webViewFunctions) {
            function.onBackground()
        }
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onJSCallBack(webView: WebView?, message: String?): Boolean {
        Log.i(TAG, "jsCallBack(),message:$message")
        parseJsCallBackMessage(message)
        // Returns false for every message, after parsing it.
        return false
    }

    override fun onRemove() {
        super.onRemove()
        for (function in webViewFunctions) {
            function.onRemove()
        }
        // Unregisters so the browser no longer calls back into a removed page.
        browser.removeJSCallBackListener(this)
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        if (param != null) {
            // 171: page parameter carried as a JSON string
            if (171 == param.valueType) {
                if (param.value is String) {
                    // This sits before the try, so a malformed string throws JSONException out of
                    // setParam.
                    val obj = JSONObject(param.value as String)
                    try {
                        title = obj.optString("title")
                        // A missing url key passes an empty string to completeUrl.
                        url = AppProvider.instance.completeUrl(obj.optString("url"), null)
                        // loadPageUrl uses browser, so this expects onContentViewCreated to have
                        // run already.
                        loadPageUrl()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun loadPageUrl() {
        // A null or empty url loads nothing; otherwise cookies are synced for the url before it is
        // loaded.
        if (!TextUtils.isEmpty(url)) {
            browser.loadCustomerUrl(MiddlewareProxy.syncCookies(url))
        }
    }

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_event_driven
    }

    private fun parseJsCallBackMessage(message: String?) {
        Log.i(TAG, "parseJsCallBackMessage =$message")
        if (message == null)
            return
        try {
            val obj = JSONObject(message)
            jsTitle = obj.optString("title")
            jsUrl = obj.optString("url")
            jsContent = obj.optString("content")
            if ("eventDrivenShowMore" == obj.optString("type")) {
                // View.post runs the change on the UI thread, whatever thread the callback came
                // on.
                toolsLayout?.post { showToolsLayout(this) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun layoutToolIcons() {
        // Clearing first means a repeat call does not add duplicate icons.
        toolsLayout?.removeAllViews()
        for (webViewFunction in webViewFunctions) {
            webViewFunction.draw(toolsLayout)
        }
        //获取文字放大缩小按钮，设置属性
        var width = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_32)
        var height = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_32)
        var params = LinearLayout.LayoutParams(width, height)
        params.setMargins(0, 0, 0, 0)
        // Applies only if a drawn function added a view with this id; otherwise findViewById
        // returns null and nothing changes.
        toolsLayout?.findViewById<View>(com.evtanix.ifind.android.R.id.img_voice)?.layoutParams = params

        width = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_30)
        height = context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_15)
        params = LinearLayout.LayoutParams(width, height)
        params.setMargins(0, 0, 0, 0)
        // The normal-font icon gets a 30 by 15 box, left-aligned, with its image drawn from the
        // start.
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        toolsLayout?.findViewById<View>(com.evtanix.ifind.android.R.id.font_normal_imgview)?.layoutParams = params
        toolsLayout?.findViewById<ImageView>(com.evtanix.ifind.android.R.id.font_normal_imgview)?.setPadding(0, 0, 0, 0)
        toolsLayout?.findViewById<ImageView>(com.evtanix.ifind.android.R.id.font_normal_imgview)?.scaleType = ImageView.ScaleType.FIT_START
    }

    companion object {

        const val TAG = "EventDrivenDetailPage"

        private fun showToolsLayout(page: EventDrivenDetailPage) {
            page.toolsLayout?.visibility = View.VISIBLE
        }
    }
}
