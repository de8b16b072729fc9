/*
 * Adapts the common page's retry callback to a card web view: every retry() call asks the held
 * HXCardTypeWebView to reload through retryLoad().
 */
package com.evtanix.hexinuilib.component.webview;

import com.evtanix.hexinuilib.component.commonpage.controller.ICommonPageRetryListener;

/**
 * 重试时让卡片网页重新加载
 */
public final class WebViewRetryListener implements ICommonPageRetryListener {
    public final HXCardTypeWebView webView;

    public WebViewRetryListener(HXCardTypeWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void retry() {
        webView.retryLoad();
    }
}
