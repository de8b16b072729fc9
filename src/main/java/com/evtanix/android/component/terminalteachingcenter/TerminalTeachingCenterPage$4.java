package com.evtanix.android.component.terminalteachingcenter;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Page web client: after the base handling, a finished load and a failed load both call
 * cancelProgressDialog, so the progress dialog closes whether or not the page loaded.
 */
public class TerminalTeachingCenterPage$4 extends Browser.SSLWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final TerminalTeachingCenterPage outerPage;

    TerminalTeachingCenterPage$4(final TerminalTeachingCenterPage outerPage, Browser browser) {
        this.outerPage = outerPage;
        browser.super();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 36798, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(webView, url);
        // Runs after the base class has handled the finished page.
        MiddlewareProxy.cancelProgressDialog();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 36799, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        // Notifies the middleware only after the base class has handled the page start.
        MiddlewareProxy.notifyPageStarted();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 36800, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Same call as in onPageFinished, so the progress dialog still closes when the page fails to load.
        MiddlewareProxy.cancelProgressDialog();
    }
}
