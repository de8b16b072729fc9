/*
 * Bridges table-head pushes to a web page. When the page's script fires this event, it waits until
 * the Browser has a bound fragment. It then subscribes to TableHeadPushHandler's LiveData under
 * that fragment's lifecycle and forwards each pushed message to the web as an
 * observeTableHeadEvent client event. The three-argument onEventAction is the entry point, and the
 * two longer overloads delegate to it. Binding runs through the WebView's post queue, and
 * currentPage ensures that only the first bound fragment subscribes.
 */
package com.evtanix.android.component.selfcode.tableHead.js

import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.evtanix.android.component.selfcode.tableHead.repo.TableHeadPushHandler
import com.evtanix.android.component.webjs.PrinterJavaScriptInterface
import com.evtanix.android.webviewjsinterface.WebViewJavaScriptBridgePlus
import com.evtanix.hexinuilib.component.webview.Browser
import com.evtanix.util.Log
import org.json.JSONObject

private const val LOG_TAG = "ObserveTHEvent"

/**
 * 监听表头变化事件
 * 事件名称：observeTableHeadEvent
 */
class ObserveTableHeadEvent : PrinterJavaScriptInterface() {
    /**
     * Lifecycle owner of the subscription. Once it is set, later page changes and repeated web
     * calls return early, so one instance subscribes at most once.
     */
    private var currentPage: Fragment? = null

    private fun handlePageChanged(fragment: Fragment?, browser: Browser) {
        // 只处理第一次绑定的 page
        if (currentPage != null) {
            return
        }
        currentPage = fragment
        fragment?.let {
            observeTableHead(it, browser)
        }
        Log.verbose(LOG_TAG, "onChanged")
    }

    private fun observeTableHead(fragment: Fragment, browser: Browser) {
        // With the fragment as lifecycle owner, messages arrive only while it is active, and the
        // observer is dropped when it is destroyed.
        TableHeadPushHandler.getLiveData().observe(fragment) {
            sendUpdateToWeb(it, browser)
        }
    }

    private fun sendUpdateToWeb(message: String, browser: Browser) {
        // Round-trips the message through JSONObject so that only text parsing as a JSON object is
        // forwarded. On a parse error the event is still sent, with a null payload.
        val jsonStr = try {
            JSONObject(message).toString()
        } catch (e: Exception) {
            Log.errorWithException(LOG_TAG, "onReceiveGroup: $message", e)
            null
        }
        Log.verbose(LOG_TAG, "handleUpdate, send event to web: $jsonStr")
        WebViewJavaScriptBridgePlus.sendClientEventToWeb(browser, "observeTableHeadEvent", jsonStr)
    }

    override fun onEventAction(webview: WebView?, callbackId: String?, message: String?) {
        super.onEventAction(webview, callbackId, message)
        if (webview is Browser) {
            // 监听表头变化需要一个 page，当前 webview 可能尚未绑定 page
            // 因此如果 livePage 未就绪，则在监听到 page 之后再执行
            // 重复处理是没有问题的
            val livePage = webview.livePage.value
            if (livePage != null) {
                // Both branches post, so binding happens later on the WebView's queue rather than
                // inside the bridge call itself.
                webview.post {
                    handlePageChanged(livePage, webview)
                }
            } else {
                webview.post {
                    waitForPage(webview, this)
                }
            }
        }
    }

    private fun waitForPage(webview: Browser, event: ObserveTableHeadEvent) {
        // observeForever has no owner, so the observer removes itself on its first onChanged. If
        // that first value is null, the wait ends without binding.
        webview.livePage.observeForever(object : Observer<Fragment?> {
            override fun onChanged(fragment: Fragment?) {
                webview.livePage.removeObserver(this)
                if (fragment != null) {
                    event.handlePageChanged(fragment, webview)
                }
            }
        })
    }

    override fun onEventAction(
        webview: WebView?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        // The handler name is ignored, and this behaves exactly like the three-argument form.
        onEventAction(webview, callbackId, message)
    }

    override fun onEventAction(
        webview: WebView?,
        onlineId: String?,
        callbackId: String?,
        handlerName: String?,
        message: String?
    ) {
        onEventAction(webview, callbackId, message)
    }
}
