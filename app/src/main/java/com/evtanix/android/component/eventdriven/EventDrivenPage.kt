/*
 * Hosts a full-screen web page in a Browser view and turns the page's JS messages into a share
 * dialog. setParam may store a start address from a JSON parameter. The first onForeground builds
 * the final URL with the status bar height and loads it, either at once or after a cookie-done
 * flag changes. Later foregrounds only call getHeatList() in the page. onContentViewCreated must
 * run before any lifecycle method, because browser is lateinit and the first access before it
 * throws.
 */
package com.evtanix.android.component.eventdriven

import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.AbstractPage
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.share.ShareManager
import com.evtanix.ifind.share.WeiXinShare
import com.evtanix.ifind.share.WeiXinShowPopWindow
import com.evtanix.ifind.share.model.ShareModel
import com.evtanix.ifind.tool.CommonDataManager
import com.evtanix.ifind.tool.bean.param.EQParam
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct
import com.evtanix.ifind.tool.log.Log
import com.evtanix.middleware.MiddlewareProxy

import org.json.JSONObject

class EventDrivenPage : AbstractPage(), Browser.OnJSCallBackListener {

    private lateinit var browser: Browser

    /**
     * Prefers the id reported by the loaded page and falls back to the page default when it is
     * empty.
     */
    override fun getCBASId(): String {
        return if (!TextUtils.isEmpty(browser.cbasId)) {
            browser.cbasId
        } else super.getCBASId()
    }

    private var title: String? = null
    private var url: String? = null
    private var content: String? = null
    private var initialUrl: String? = null
    /***
     * 标志是否是第一次进入前台,第一次进入时加载页面
     */
    private var firstForeground = true

    /**
     * Kept so onRemove can unregister the cookie listener if the page goes away before the cookie
     * flag ever changes.
     */
    private var cookieListener: CommonDataManager.IOnDataChangeListener? = null

    /**
     * The native title bar is hidden, so only the web content shows.
     */
    override fun getTitleBarStruct(): TitleBarStruct {
        val titleBarStruct = TitleBarStruct()
        titleBarStruct.isTitleBarVisible = false
        return titleBarStruct
    }

    override fun onContentViewCreated(view: View) {
        init(view)
    }

    private fun init(contentLayout: View) {
        browser = contentLayout.findViewById<View>(R.id.browser) as Browser
        browser.setUseCurrentFontSize(false)
        browser.registerJSCallBackListener(this)
        browser.setReloadWhenConfigChange(true)
    }

    private fun initUrl2(urlStr: String?) {
        var url = urlStr

        // A null or empty address, including the empty string from a JSON param without "url", is
        // replaced by the server URL for "event_driven_url".
        if (TextUtils.isEmpty(urlStr)) {
            url = MiddlewareProxy.resolveServerUrl("event_driven_url")
        }

        var statusHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(),
                MiddlewareProxy.getCurrentActivity2())
        Log.i(TAG, "initUrl(),url:" + url + "\tstatusHeight:" + statusHeight)
        // Negative heights and pre-KitKat devices both send 0.
        if (statusHeight < 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusHeight = 0
        }
        url = if (url != null && !url.contains("?"))
            "$url?&statusHeight=$statusHeight"
        else
            "$url&statusHeight=$statusHeight"

        // When the flag already reads true, the URL loads directly without syncCookies; the
        // default false sends it down the waiting path.
        val needWaitDoCookie = CommonDataManager.getData(CommonDataManager.DO_COOKIE_OVER, false)
        if (needWaitDoCookie) {
            Log.i(TAG, "initUrl(), needWaitDoCookie_2")
            browser.loadCustomerUrl(url)
        } else {
            Log.i(TAG, "initUrl(), needWaitDoCookie_3")
            // Starts the network operation and defers the load until the DO_COOKIE_OVER key
            // changes.
            ModuleProxy.getNetOperationManager()?.executeOperation()
            val finalUrl = url
            // 等待 cookie 处理完成后再加载页面
            val listener = object : CommonDataManager.IOnDataChangeListener {
                override fun onDataChanged(key: String?, oldValue: Any?, newValue: Any?) {
                    Log.i(TAG, "initUrl(), needWaitDoCookie_4,$key\t$oldValue\t$newValue")
                    // Any change of this key triggers the load, whatever its new value, and the
                    // listener removes itself so the page loads only once.
                    if (CommonDataManager.DO_COOKIE_OVER == key) {
                        Log.i(TAG, "initUrl(), needWaitDoCookie_5")
                        MiddlewareProxy.cancelProgressDialog()
                        browser.loadCustomerUrl(MiddlewareProxy.syncCookies(finalUrl))
                        CommonDataManager.removeDataChangeListener(this)
                    }
                }
            }
            cookieListener = listener
            CommonDataManager.addDataChangeListener(listener)
        }
    }

    /**
     * Only the first foreground loads the page. After that, returning to the page asks the already
     * loaded script to refresh its list.
     */
    override fun onForeground(from: Int) {
        if (firstForeground) {
            initUrl2(initialUrl)
            firstForeground = false
        } else {
            browser.loadUrl("javascript:getHeatList()")
        }
        browser.onForground()
        super.onForeground(from)
        val statusBarView = ModuleProxy.getStatusBarView(context)
        // The shared status bar view stays hidden while this page is shown. onBackground restores
        // it only when toType is 256.
        statusBarView?.visibility = View.GONE
    }

    override fun onBackground(toType: Int) {
        super.onBackground(toType)
        if (toType == 256) {
            val statusBarView = ModuleProxy.getStatusBarView(context)
            statusBarView?.visibility = View.VISIBLE
        }
        browser.onBackGround()
    }

    override fun onRemove() {
        super.onRemove()
        browser.removeJSCallBackListener(this)
        // Drops a still-pending cookie listener, so the deferred load cannot fire after removal.
        cookieListener?.let { CommonDataManager.removeDataChangeListener(it) }
    }

    override fun setParam(eqParam: EQParam?) {
        super.setParam(eqParam)
        MiddlewareProxy.openPages(intArrayOf(11075))
        // Only valueType 0xab with a String value is parsed. Any other param leaves initialUrl
        // unchanged, so the server URL is used unless an earlier call set one.
        if (eqParam != null && eqParam.valueType == 0xab && eqParam.value is String) {
            // Invalid JSON is caught below. A missing "url" gives an empty string, which initUrl2
            // replaces with the server url.
            try {
                val mJsonObject = JSONObject(eqParam.value as String)
                initialUrl = mJsonObject.optString("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_event_driven
    }

    override fun onJSCallBack(view: WebView?, message: String?): Boolean {
        Log.i(TAG, "jsCallBack(),message:" + message)
        parseJsCallBackMessage(message)
        return false
    }

    private fun parseJsCallBackMessage(message: String?) {
        Log.i(TAG, "parseJsCallBackMessage =$message")
        // optString returns "" for missing keys, so valid JSON always leaves title and url
        // non-null and share() shows the dialog. For example, {"title":"A"} shares with an empty
        // url and content. Invalid JSON is caught, and the fields and share() are left untouched.
        if (message == null) return
        try {
            val json = JSONObject(message)
            title = json.optString("title")
            url = json.optString("url")
            content = json.optString("content")
            share()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The shared link goes in contentId and the page's content becomes the description.
     * shareTitleText carries the JSON {"type":"event_drive"}, not a visible title.
     */
    private fun share() {
        if (url != null && title != null) {
            MiddlewareProxy.sendCbasJump("fx", -1)
            val jsonObject = JSONObject()
            jsonObject.put("type", "event_drive")
            WeiXinShare.reportBehavior("wx_onclick")
            val shareManager = ShareManager(context)
            val shareModel = ShareModel()
            shareModel.mediaType = 3
            shareModel.title = title
            shareModel.setBitmapWithDefault(WeiXinShowPopWindow.getDefaultBitmap(context), true)
            shareModel.description = content
            shareModel.contentId = url
            shareModel.shareTitleText = jsonObject.toString()
            shareModel.shareWay = 5
            shareManager.setShareModel(shareModel)
            shareManager.showDefaultShareDialog()
        }
    }

    companion object {
        const val TAG = "EventDrivenPage"
    }
}
