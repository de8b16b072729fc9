/*
 * Shows a web page in a Browser view and turns JSON messages sent from its JavaScript into a share
 * dialog. setParam saves a pending URL from the incoming parameter. The first onForeground loads
 * that URL, or a configured fallback, with a statusHeight query added, either at once or after a
 * cookie-ready flag in CommonDataManager changes. Later foregrounds only call getHeatList() in the
 * page. onJSCallBack fills the title, url and content fields that share() reads, and onRemove
 * unregisters the JS callback and any pending cookie listener.
 */
package com.evtanix.android.component.eventdriven

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.form.R
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.hexinuilib.proxy.ModuleProxy
import com.evtanix.hexinuilib.util.UIFrameworkConfig
import com.evtanix.ifind.AbstractPageFragment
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
import com.evtanix.router.annotation.RouterUri
import org.json.JSONObject

@RouterUri(path = ["ifind.id/11074"])
@FragmentInfo(title = "事件驱动", cbasId = "shijianqudong")
class EventDrivenPageFragment : AbstractPageFragment(), Browser.OnJSCallBackListener {

    companion object {
        const val TAG = "EventDrivenPage"
    }

    /**
     * Assigned in init from onContentViewCreated; getCBASId, onBackground and onForeground throw
     * if they run before that.
     */
    private lateinit var browser: Browser

    private var title: String? = null

    private var url: String? = null

    private var content: String? = null

    /**
     * Set by setParam; when it is null or empty, initUrl3 falls back to the "event_driven_url"
     * address from MiddlewareProxy.
     */
    private var pendingUrl: String? = null

    /**
     * Cleared after the first onForeground, so the full URL load happens once and later
     * foregrounds only refresh the page through JavaScript.
     */
    private var firstLoad = true

    /**
     * Kept so onRemove can unregister the listener if the cookie key never changes before the page
     * is removed.
     */
    private var cookieListener: CommonDataManager.IOnDataChangeListener? = null

    override fun getLayoutResId(): Int {
        return com.evtanix.ifind.android.R.layout.page_event_driven
    }

    override fun onContentViewCreated(contentView: View) {
        init(contentView)
    }

    private fun init(contentView: View) {
        browser = contentView.findViewById<Browser>(R.id.browser).apply {
            setUseCurrentFontSize(false)
            registerJSCallBackListener(this@EventDrivenPageFragment)
            setReloadWhenConfigChange(true)
        }
    }

    override fun getCBASId(): String {
        // Uses the page's own id from the Browser when it has one, otherwise the superclass value.
        if (!TextUtils.isEmpty(browser.getCbasId())) {
            return browser.getCbasId()
        }
        return super.getCBASId()
    }

    override fun getTitleBarStruct(): TitleBarStruct {
        return TitleBarStruct().apply {
            isTitleBarVisible = false
        }
    }

    override fun onBackground(flag: Int) {
        super.onBackground(flag)
        // Only flag 256 shows the status bar again; onForeground always hides it.
        if (flag == 256) {
            ModuleProxy.getStatusBarView(context)?.let { statusBarView ->
                statusBarView.visibility = View.VISIBLE
            }
        }
        browser.onBackGround()
    }

    override fun onForeground(flag: Int) {
        if (firstLoad) {
            initUrl3(pendingUrl)
            firstLoad = false
        } else {
            browser.loadUrl("javascript:getHeatList()")
        }
        browser.onForground()
        super.onForeground(flag)

        ModuleProxy.getStatusBarView(context)?.let { statusBarView ->
            statusBarView.visibility = View.GONE
        }
    }

    /**
     * 添加js调用
     */
    override fun onJSCallBack(webView: WebView?, message: String?): Boolean {
        Log.i(TAG, "jsCallBack(),message:$message")
        parseJsCallBackMessage(message)
        return false
    }

    override fun onRemove() {
        super.onRemove()
        browser.removeJSCallBackListener(this)
        cookieListener?.let { CommonDataManager.removeDataChangeListener(it) }
    }

    override fun setParam(param: EQParam?) {
        super.setParam(param)
        // Runs on every setParam call, whatever the parameter holds.
        MiddlewareProxy.openPages(intArrayOf(11075))
        val value = param?.value
        // Only a String value with valueType 171 is parsed as JSON. A malformed string is caught
        // below.
        if (param != null && param.valueType == 171 && value is String) {
            try {
                val valueJson = JSONObject(value)
                // optString returns an empty string when "url" is missing, and initUrl3 treats
                // that like null.
                pendingUrl = valueJson.optString("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 加载页面
     */
    private fun initUrl3(url: String?) {
        var urlNew = url
        if (TextUtils.isEmpty(urlNew)) {
            urlNew = MiddlewareProxy.getUrlByName("event_driven_url")
        }
        var statusHeight = UIFrameworkConfig.getStatusBarHeight(HXCommonContext.getAppContext(), MiddlewareProxy.getCurrentActivity())
        Log.i(TAG, "initUrl(),url:" + urlNew + "\tstatusHeight:" + statusHeight)
        // A negative height, or any height on releases before KitKat, is sent as 0.
        if (statusHeight < 0 || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            statusHeight = 0
        }

        // "page?x=1" with height 24 becomes "page?x=1&statusHeight=24", and "page" becomes
        // "page?&statusHeight=24".
        urlNew = if (urlNew?.contains("?") != false) {
            "$urlNew&statusHeight=$statusHeight"
        } else {
            "$urlNew?&statusHeight=$statusHeight"
        }
        // The default is false, so until the flag is stored the code waits for the cookie step
        // instead of loading.
        val needDoCookie = CommonDataManager.getData(CommonDataManager.DO_COOKIE_OVER, false)
        if (needDoCookie as Boolean) {
            Log.i(TAG, "initUrl(), needWaitDoCookie_2")
            browser.loadCustomerUrl(urlNew)
        } else {
            Log.i(TAG, "initUrl(), needWaitDoCookie_3")
            // Starts the network operation and then waits for DO_COOKIE_OVER to change before
            // loading.
            ModuleProxy.getNetOperationManager()?.executeOperation()
            val candidateUrl = urlNew
            val listener = object : CommonDataManager.IOnDataChangeListener {
                override fun onDataChanged(key: String?, oldValue: Any?, newValue: Any?) {
                    Log.i(TAG, "initUrl(), needWaitDoCookie_4,$key\t$oldValue\t$newValue")
                    if (CommonDataManager.DO_COOKIE_OVER == key) {
                        Log.i(TAG, "initUrl(), needWaitDoCookie_5")
                        MiddlewareProxy.cancelProgressDialog()
                        // candidateUrl is a val copy of the var urlNew, so the listener loads the
                        // final URL with cookies added by syncCookies. It then removes itself, so
                        // a later change to the key does not reload the page.
                        browser.loadCustomerUrl(MiddlewareProxy.syncCookies(candidateUrl))
                        CommonDataManager.removeDataChangeListener(this)
                    }
                }
            }
            cookieListener = listener
            CommonDataManager.addDataChangeListener(listener)
        }
    }

    /**
     * 解析分享信息
     *
     * @param message 回调的信息
     */
    private fun parseJsCallBackMessage(message: String?) {
        Log.i(TAG, "parseJsCallBackMessage =$message")
        if (message == null) {
            return
        }
        try {
            // Invalid JSON is caught and nothing is shared; missing keys become empty strings
            // through optString.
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
     * 分享
     */
    private fun share() {
        // After a parsed message these fields hold strings, possibly empty, so an empty title or
        // url still opens the dialog.
        if (url != null && title != null) {
            MiddlewareProxy.sendCbasJump("fx", -1)
            val jsonObject = JSONObject().apply {
                put("type", "event_drive")
            }
            WeiXinShare.reportBehavior("wx_onclick")

            // The share dialog takes its title and description from the page message and uses the
            // page url as contentId.
            val shareManager = ShareManager(context)
            shareManager.setShareModel(ShareModel().apply {
                mediaType = 3
                title = this@EventDrivenPageFragment.title
                setBitmapWithDefault(WeiXinShowPopWindow.getDefaultBitmap(context), true)
                description = content
                contentId = url
                // Carries the JSON text {"type":"event_drive"} rather than a display title.
                shareTitleText = jsonObject.toString()
                shareWay = 5
            })
            shareManager.showDefaultShareDialog()
        }
    }

}
