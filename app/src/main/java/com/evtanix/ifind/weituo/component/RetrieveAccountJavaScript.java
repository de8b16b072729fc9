/*
 * JavaScript bridge whose two @JavascriptInterface methods let page script hand an account string
 * or the page HTML to one native listener. Account strings must be non-empty and digits only, and
 * HTML must be non-empty; anything else is dropped. onBrowserQuit clears the listener, so calls
 * after the browser quits go nowhere.
 */
package com.evtanix.ifind.weituo.component;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.evtanix.hexinuilib.component.webview.Browser;

public class RetrieveAccountJavaScript implements Browser.OnBrowserQuiteListener {

    /**
     * These names match the two bridge methods below.
     */
    static final String ACCOUNT_CALLBACK_NAME = "getAccountFromWebView";
    static final String HTML_CALLBACK_NAME = "getHtmlFromWebView";

    private RetrieveAccountResultListener resultListener;

    public void setResultListener(RetrieveAccountResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onBrowserQuit() {
        resultListener = null;
    }

    @JavascriptInterface
    public void getAccountFromWebView(String accountStr) {
        if (!TextUtils.isEmpty(accountStr) && TextUtils.isDigitsOnly(accountStr)) {
            // Reading the field once into a local keeps the null check and the call on the same
            // reference, because bridge calls arrive on a WebView background thread while
            // onBrowserQuit can clear the field.
            RetrieveAccountResultListener listener = resultListener;
            if (listener != null) {
                listener.onAccountReceived(accountStr);
            }
        }
    }

    @JavascriptInterface
    public void getHtmlFromWebView(String html) {
        if (!TextUtils.isEmpty(html)) {
            RetrieveAccountResultListener listener = resultListener;
            if (listener != null) {
                listener.onHtmlReceived(html);
            }
        }
    }

    public interface RetrieveAccountResultListener {
        void onAccountReceived(String accountStr);

        void onHtmlReceived(String html);
    }

}
