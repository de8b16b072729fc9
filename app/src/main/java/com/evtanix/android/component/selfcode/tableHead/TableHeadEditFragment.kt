/*
 * Shows a table-header editing web page in a Browser view and links it to a parent EditorFragment.
 * onCreateView builds the view binding once, registers two JavaScript bridge plugins and a web
 * event listener, and reuses that binding when the view is recreated. onResume loads the page the
 * first time and adds back-key handling, onPause removes it, and onDestroy tears down the browser
 * and drops the binding. ActionBarChange messages carry a state number to the parent, and
 * NotifyTableHeadChanged messages go to TableHeadPushHandler.
 */
package com.evtanix.android.component.selfcode.tableHead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.evtanix.android.component.selfcode.tableHead.repo.TableHeadPushHandler
import com.evtanix.android.component.webjs.PrinterJavaScriptInterface
import com.evtanix.android.component.webjs.protocol.ModelFromWeb
import com.evtanix.android.component.webjs.protocol.WebHandleEventDataListener
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.util.KeyBackUtil
import com.evtanix.ifind.tool.util.ScreenUtils
import com.evtanix.util.Log
import org.json.JSONException
import org.json.JSONObject

private const val TAG = "THEFragment"

// 表头编辑页面地址
private val tableHeadUrl = "${AppProvider.instance.getServer("table_head_ground")}#/?showHeader=1"

class TableHeadEditFragment : Fragment() {

    private var binding: TableHeadEditFragmentBinding? = null
    /**
     * Reset when a new binding is created and in onDestroy, so each fresh browser loads the page
     * once.
     */
    private var urlLoaded = false// 是否已加载web页面

    private fun getBrowser(): Browser? {
        return binding?.browser
    }

    private fun loadPage() {
        if (urlLoaded) return
        Log.debug(TAG, "webpage url: $tableHeadUrl")
        getBrowser()?.loadCustomerUrl(tableHeadUrl)
        getBrowser()?.visibility = View.VISIBLE
        urlLoaded = true
    }

    /**
     * Returns false when the parent is not an EditorFragment, so the web page is told the switch
     * failed and the web view is not hidden.
     */
    private fun dispatchState(state: Int): Boolean {
        val parent = parentFragment
        return if (parent is EditorFragment)
            parent.setDisplayState(state)
        else
            false
    }

    // ---------- webview related start ----------
    private val keyBackListener = object : KeyBackUtil.OnKeyBackListener {
        // Consumes the back key only when the web view has history; otherwise returning false
        // leaves the key to other handling.
        override fun onKeyBack(): Boolean {
            val web = getBrowser()
            return if (web != null && web.canGoBack()) {
                getBrowser()?.goBack()
                true
            } else {
                false
            }
        }
    }

    private fun showInputBox2(method: String, fromWeb: ModelFromWeb) {
        HXLog.inputBoxLogger().w(TAG, "showInputBox() method:$method\tfromWeb:$fromWeb")
    }

    inner class ActionBarChange : PrinterJavaScriptInterface() {
        @Throws(JSONException::class)
        private fun handleMessage(message: String?, webview: WebView?) {
            // A null message or a missing "state" throws here, so onEventAction logs it and no
            // result is sent back to the page.
            val json = JSONObject(message!!)
            val state = json.getInt("state")
            // Posted to the web view so the parent fragment and the views are changed on its UI
            // thread.
            webview?.post {
                val result = dispatchState(state)
                onActionCallBack(JSONObject().apply { put("result", result) })
                if (result) {
                    // 切换期间先隐藏webview，延迟后恢复显示
                    webview.visibility = View.INVISIBLE
                    // Only state 0 shows the placeholder page. For state 0, the web view hides,
                    // the placeholder shows, and after 300 ms the web view shows again and the
                    // placeholder goes. Any other state just hides the web view for 300 ms.
                    if (state == 0) {
                        binding?.fakePage?.visibility = View.VISIBLE
                    }
                    webview.postDelayed({
                        webview.visibility = View.VISIBLE
                        binding?.fakePage?.visibility = View.GONE
                    }, 300L)
                }
            }
        }

        override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
            super.onEventAction(webview, callbackId, message)
            try {
                handleMessage(message, webview)
            } catch (e: Exception) {
                Log.errorWithException(TAG, "ActionBarChange, onEventAction: ", e)
            }
        }

        /**
         * The handler name is ignored, so both overloads handle a message the same way.
         */
        override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
            onEventAction(webview, callbackId, message)
        }
    }

    inner class TableHeadEditFragmentBinding(val rootView: ViewGroup) {
        val fakePage = rootView.findViewById<View>(R.id.fake_page)
        val browser = rootView.findViewById<Browser>(com.evtanix.form.R.id.browser)

        init {
            // 设置标题栏高度及背景色
            val titleBar = rootView.findViewById<View>(R.id.fake_title_bar)
            // Height is the status bar height plus the 44dp dimension, so the bar sits under the
            // status bar.
            titleBar.layoutParams.height =
                ScreenUtils.getStatusBarHeightFromSystem(requireContext()) + titleBar.resources.getDimensionPixelSize(com.fennevex.R.dimen.dp_44)
            titleBar.setBackgroundColor(
                getThemeColor(
                    requireContext(), R.color.tableHead_F03036
                )
            )
            fakePage.visibility = View.GONE
        }
    }

    /**
     * 处理web页通知的表头变更
     */
    inner class TableHeadChanged : PrinterJavaScriptInterface() {
        override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
            super.onEventAction(webview, callbackId, message)
            TableHeadPushHandler.handleMessage(message)
        }

        override fun onEventAction(webview: WebView?, callbackId: String?, handlerName: String?, message: String?) {
            onEventAction(webview, callbackId, message)
        }
    }

    private fun onWebEvent(event: ModelFromWeb?) {
        if (event == null) return
        val method = event.callbackMethod
        // Only "publisherBox" events are handled, in any letter case; all other methods are
        // dropped.
        if ("publisherBox".equals(method, ignoreCase = true)) {
            GlobalHandler.post {
                handleCallback(this@TableHeadEditFragment, method, event)
            }
        }
    }

    private fun handleCallback(fragment: TableHeadEditFragment, method: String, data: ModelFromWeb) {
        // Checked when the posted task runs, so an event that arrives before a pause is skipped.
        if (fragment.isResumed) {
            fragment.showInputBox2(method, data)
        }
    }
    // ---------- webview related end ----------

    /**
     * web信息返回创建处理器
     */
    private fun createWebHandler(): WebHandleEventDataListener {
        return WebHandleEventDataListener { record ->
            onWebEvent(record)
        }
    }

    // ---------- fragment related start ----------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives the fragment's view. Plugins and the listener are registered only
        // when it is first built.
        if (binding == null) {
            binding = inflater.inflate(R.layout.fake_page_container, container, false).let {
                it as ViewGroup
                TableHeadEditFragmentBinding(it)
            }.also { bind ->
                bind.browser.webViewJavaScriptBridge
                    .addPluginInterfacesCache(mapOf(
                        "ActionBarChange" to ActionBarChange(),
                        "NotifyTableHeadChanged" to TableHeadChanged()
                    ))
                bind.browser.webHandleEventDataListener = createWebHandler()
            }

            urlLoaded = false
        } else {
            // A reused root view is removed from its old parent first, because a view that already
            // has a parent cannot be added to a new container.
            binding!!.rootView.parent?.let {
                it as ViewGroup
                it.removeView(binding!!.rootView)
            }
        }
        binding?.apply {
            // Runs on every view creation, so the theme color is looked up again each time.
            browser?.setBackgroundColor(getThemeColor(requireContext(), R.color.search2_F5F5F5))
        }
        return binding!!.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are removed before the browser is destroyed, and the binding is cleared so the
        // next onCreateView builds a new browser.
        getBrowser()?.removeAllListener()
        getBrowser()?.onRemove()
        getBrowser()?.destroy()

        urlLoaded = false
        binding = null
    }

    override fun onPause() {
        super.onPause()
        getBrowser()?.onBackground()
        KeyBackUtil.removeListener(keyBackListener)
    }

    override fun onResume() {
        super.onResume()
        // loadPage does nothing after the first load, so later resumes only bring the browser back
        // to the foreground.
        loadPage()
        getBrowser()?.onForeground()
        KeyBackUtil.addListener(keyBackListener)
    }
}
