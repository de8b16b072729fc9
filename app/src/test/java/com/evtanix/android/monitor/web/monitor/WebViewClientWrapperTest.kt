/*
 * Checks that the WebViewClient returned by WebPageMonitor.wrapClient passes page callbacks
 * through to the client it wraps. The inner client records onPageStarted and onPageFinished with
 * their URLs, so the test sees both that each call was forwarded and the order of the calls. It
 * also checks that the wrapper hands back the inner client's shouldOverrideUrlLoading result.
 */
package com.evtanix.android.monitor.web.monitor

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewClientWrapperTest {

    @Test
    fun wrappedClientStillGetsEveryCallback() {
        val calls = mutableListOf<String>()
        val client = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                calls.add("started $url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                calls.add("finished $url")
            }

            // Returning true, not the default false of WebViewClient, lets the last assertion tell
            // a forwarded result from the base class's own.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean = true
        }
        val monitor = WebPageMonitor.create(RuntimeEnvironment.getApplication(), PerformDataPacker("web", null))
        val wrapper = monitor.wrapClient(client)
        val webView = WebView(RuntimeEnvironment.getApplication())
        wrapper.onPageStarted(webView, "https://a.example/", null)
        wrapper.onPageFinished(webView, "https://a.example/")
        assertEquals(listOf("started https://a.example/", "finished https://a.example/"), calls)
        assertTrue(wrapper.shouldOverrideUrlLoading(webView, "https://b.example/"))
    }
}
