/*
 * Shows an event-detail web page inside a Browser view, with a toolbar of font and share controls
 * in the title bar that stays hidden until the page asks for it. Android calls
 * onContentViewCreated, which runs init to bind the browser, build the toolbar and set up each web
 * view function, so init must run before any URL can load. setParam reads a JSON parameter into a
 * title and a completed URL, then loads that URL through the browser. Each web view function hears
 * about background and removal events, and a JavaScript message of type eventDrivenShowMore makes
 * the toolbar visible.
 */
package com.evtanix.android.component.eventdriven

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.common.component.web.func.FunctionWebViewFont
import com.evtanix.common.component.web.func.FunctionWebViewMoreShare
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.AbstractPageFragment
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.web.IWebViewFunction
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.fennevex.R
import org.json.JSONObject

@RouterUri(path = ["ifind.id/11075"])
@FragmentInfo(cbasId = "shijianqudong_xinwen", title = "事件驱动")
class EventDrivenDetailPageFragment : AbstractPageFragment(), Browser.OnJSCallBackListener {

    /**
     * Set only in init, so reading it before onContentViewCreated throws; loadPageUrl and onRemove
     * both rely on init having run.
     */
    private lateinit var browser: Browser
    private var paramTitle: String? = null
    private var paramUrl: String? = null

    /**
     * Overwritten by every JavaScript message that parses as JSON; optString turns a missing key
     * into an empty string, never null.
     */
    private var messageTitle: String? = null
    private var messageUrl: String? = null
    private var messageContent: String? = null

    /**
     * Passed to the title bar as its right view by getTitleBarStruct, and filled with views by
     * layoutToolbar.
     */
    private var toolbarLayout: LinearLayout? = null
    /**
     * List order sets the order in which functions are initialised, drawn into the toolbar and
     * notified.
     */
    private var webViewFunctions: MutableList<IWebViewFunction> =
        ArrayList()

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_event_driven
    }

    private fun init(contentLayout: View) {
        browser = contentLayout.findViewById<View>(com.evtanix.form.R.id.browser) as Browser
        // -0x1 is the colour int 0xFFFFFFFF, which is opaque white.
        browser.setBackgroundColor(-0x1)
        browser.registerJSCallBackListener(this)
        browser.setReloadWhenConfigChange(true)

        toolbarLayout = LinearLayout(context)
        toolbarLayout?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        toolbarLayout?.orientation = LinearLayout.HORIZONTAL
        toolbarLayout?.gravity = Gravity.CENTER_VERTICAL
        // INVISIBLE rather than GONE keeps the toolbar's space in the title bar, so showing it
        // later does not shift the title.
        toolbarLayout?.visibility = View.INVISIBLE

        webViewFunctions.add(FunctionWebViewFont())
        webViewFunctions.add(FunctionWebViewMoreShare().also {
            // The share function receives the string {"type":"event_drive_detail"} as its
            // extension data.
            it.setShareExt(JSONObject().put("type", "event_drive_detail").toString())
        })
        // All functions get initWebView before any gets initParams, because the two loops run one
        // after the other.
        for (function in webViewFunctions) {
            function.initWebView(browser)
        }

        for (function in webViewFunctions) {
            function.initParams()
        }
        browser.setSupportZoom()
        // Runs after both loops, so each function is initialised before it draws into the toolbar.
        layoutToolbar()
    }

    /**
     * Clears the toolbar before redrawing, so a repeat call does not add duplicate views, then
     * resizes views that the functions drew; a lookup that finds no view skips that step through
     * ?.
     */
    private fun layoutToolbar() {
        toolbarLayout?.removeAllViews()
        for (function in webViewFunctions) {
            function.draw(toolbarLayout)
        }
        // The voice image becomes a 32dp by 32dp square with no margins.
        val img_voice_w = context.resources.getDimensionPixelSize(R.dimen.DP_32)
        val img_voice_h = context.resources.getDimensionPixelSize(R.dimen.DP_32)
        val layoutParams_voice = LinearLayout.LayoutParams(img_voice_w, img_voice_h)
        layoutParams_voice.setMargins(0, 0, 0, 0)
        val img_voice = toolbarLayout?.findViewById<View>(com.evtanix.ifind.android.R.id.img_voice)
        img_voice?.layoutParams = layoutParams_voice
        // The normal-font image becomes 30dp wide and 15dp high, sits left and vertically centred,
        // has no padding, and FIT_START draws its picture from the top-left corner.
        val font_normal_img_w = context.resources.getDimensionPixelSize(R.dimen.DP_30)
        val font_normal_img_h = context.resources.getDimensionPixelSize(R.dimen.DP_15)
        val layoutParams_font_normal_img = LinearLayout.LayoutParams(font_normal_img_w, font_normal_img_h)
        layoutParams_font_normal_img.setMargins(0, 0, 0, 0)
        layoutParams_font_normal_img.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        val font_normal_img = toolbarLayout?.findViewById<View>(com.evtanix.ifind.android.R.id.font_normal_imgview)
        font_normal_img?.layoutParams = layoutParams_font_normal_img
        val font_normal_imgview = toolbarLayout?.findViewById<ImageView>(com.evtanix.ifind.android.R.id.font_normal_imgview)
        font_normal_imgview?.setPadding(0, 0, 0, 0)
        val font_normal_imgview1 = toolbarLayout?.findViewById<ImageView>(com.evtanix.ifind.android.R.id.font_normal_imgview)
        font_normal_imgview1?.scaleType = ImageView.ScaleType.FIT_START
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    override fun onBackground(type: Int) {
        super.onBackground(type)
        for (function in webViewFunctions) {
            function.onBackground()
        }
    }

    /**
     * Notifies the functions before unregistering, so the browser keeps this fragment as a
     * listener until they have finished.
     */
    override fun onRemove() {
        super.onRemove()
        for (function in webViewFunctions) {
            function.onRemove()
        }
        browser.removeJSCallBackListener(this)
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        val struct = TitleBarStruct()
        // An empty or null title leaves the title bar's default text in place.
        if (!TextUtils.isEmpty(paramTitle)) {
            struct.setTitle(paramTitle)
        }
        struct.setRightViewWrap(true)
        struct.setRightView(toolbarLayout)
        // A URL whose domain MiddlewareProxy does not allow also shows a close button on the left.
        if (!MiddlewareProxy.isDomainAllowed(paramUrl)) {
            struct.setTitleBarLeftCloseVisible(true)
        }
        return struct
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Only a String value with valueType 171 is parsed; any other parameter only reaches the
        // superclass.
        if (param != null && param.valueType == 171 && param.value is String) {
            val paramObj = JSONObject(param.value as String)
            try {
                paramTitle = paramObj.optString("title")
                paramUrl =
                    AppProvider.instance.completeUrl(paramObj.optString("url"), null)
                loadPageUrl()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Does nothing for a null or empty URL; otherwise it loads the URL that syncCookies returns.
     */
    fun loadPageUrl() {
        if (!TextUtils.isEmpty(paramUrl)) {
            browser.loadCustomerUrl(MiddlewareProxy.syncCookies(paramUrl))
        }
    }

    /**
     * Logs and parses each message, and returns false every time.
     */
    override fun onJSCallBack(webView: WebView?, message: String?): Boolean {
        Log.i(LOG_TAG, "jsCallBack(),message:$message")
        parseJsCallBackMessage(message)
        return false
    }

    private fun parseJsCallBackMessage(message: String?) {
        Log.i(LOG_TAG, "parseJsCallBackMessage =$message")
        if (message == null) {
            return
        }
        try {
            val jsonObject = JSONObject(message)
            messageTitle = jsonObject.optString("title")
            messageUrl = jsonObject.optString("url")
            messageContent = jsonObject.optString("content")
            val type = jsonObject.optString("type")
            if ("eventDrivenShowMore" == type) {
                // post runs the change on the toolbar's UI thread, because this callback can come
                // from the web view off that thread; if the toolbar is null, nothing is posted.
                toolbarLayout?.post(Runnable { showToolbarLayout(this@EventDrivenDetailPageFragment) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        const val LOG_TAG = "EventDrivenDetailPage"
        private fun showToolbarLayout(fragment: EventDrivenDetailPageFragment) {
            fragment.toolbarLayout?.visibility = View.VISIBLE
        }
    }
}
