/*
 * WebView client for PublishPreview's Browser. It ties the publish button to page loading: the
 * button is disabled through setProgressVisibility(true) when a page starts, and re-enabled when
 * the page finishes or fails.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;

public class PublishPreview$1MyWebViewClient extends Browser.BrowserClient {
    final PublishPreview publishPreview;

    public PublishPreview$1MyWebViewClient(final PublishPreview publishPreview, Browser browser) {
        // BrowserClient is an inner class of Browser, so its constructor has to be called on a
        // Browser instance using the qualified browser.super() form.
        browser.super();
        this.publishPreview = publishPreview;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        this.publishPreview.setProgressVisibility(false);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        this.publishPreview.setProgressVisibility(true);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The superclass result is ignored. The client loads every URL itself in the same WebView
        // and returns true, so the WebView never handles the navigation on its own.
        super.shouldOverrideUrlLoading(webView, url);
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        this.publishPreview.setProgressVisibility(false);
    }
}
