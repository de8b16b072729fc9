/*
 * Acts as the WebViewClient that follows loads of the layout's targetUrl and writes the outcome
 * into the layout's fields. A start of the target calls startLoading. A finish sets pageLoaded and
 * drops every pending timeoutHandler message. A main-frame or target-URL error stores the result
 * of buildErrorPage("shibai") in errorPage. Each callback lets the Browser.SSLWebViewClient base
 * handle the event first.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HKUSCommonBrowserLayout$1 extends Browser.SSLWebViewClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The layout whose targetUrl is matched and whose pageLoaded, errorPage and timeoutHandler
     * fields are written.
     */
    final HKUSCommonBrowserLayout browserLayout;

    HKUSCommonBrowserLayout$1(final HKUSCommonBrowserLayout browserLayout, Browser browser) {
        // SSLWebViewClient is an inner class of Browser
        browser.super();
        this.browserLayout = browserLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 94046, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageFinished(view, url);
        // Only the target URL counts, so other pages finishing do not cancel the timeout. With no
        // timeoutHandler, pageLoaded stays false.
        if (HKUSCommonBrowserLayout.isTargetUrl(url, browserLayout.targetUrl) && browserLayout.timeoutHandler != null) {
            browserLayout.pageLoaded = true;
            browserLayout.timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 94045, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPageStarted(view, url, favicon);
        if (HKUSCommonBrowserLayout.isTargetUrl(url, browserLayout.targetUrl)) {
            browserLayout.startLoading();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 94048, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(view, request, error);
        // The request-based callbacks exist only from API 21, hence SDK_INT > 20. The main-frame
        // check keeps a failed sub-resource, such as an image or script, from setting the error
        // page.
        if (android.os.Build.VERSION.SDK_INT > 20 && request != null && browserLayout.isMainFrameRequest(request)) {
            browserLayout.errorPage = browserLayout.buildErrorPage("shibai");
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (PatchProxy.proxy(new Object[]{view, request, errorResponse}, this, changeQuickRedirect, false, 94047, new Class[]{WebView.class, WebResourceRequest.class, WebResourceResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedHttpError(view, request, errorResponse);
        if (android.os.Build.VERSION.SDK_INT > 20 && request != null && browserLayout.isMainFrameRequest(request)) {
            browserLayout.errorPage = browserLayout.buildErrorPage("shibai");
        }
    }

    /**
     * This older callback carries no request, so the failing URL is matched against targetUrl
     * instead.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 94049, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (HKUSCommonBrowserLayout.isTargetUrl(failingUrl, browserLayout.targetUrl)) {
            browserLayout.errorPage = browserLayout.buildErrorPage("shibai");
        }
    }
}
