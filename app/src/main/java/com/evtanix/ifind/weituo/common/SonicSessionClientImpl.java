/*
 * Adapts Sonic's session client to the app's Browser: each load request from a Sonic session is
 * passed on to the Browser given through setBrowser. Until setBrowser is called, the browser field
 * is null.
 */
package com.evtanix.ifind.weituo.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.util.HashMap;

/**
 * sonic客户端实现类
 */
public class SonicSessionClientImpl extends SonicSessionClient {

    private Browser browser;

    @Override
    public void loadUrl(String s, Bundle bundle) {
        browser.loadCustomerUrl(s);
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        browser.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadDataWithBaseUrlAndHeader(
        String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers) {
        // The headers map is dropped, and only the five body arguments reach the Browser.
        this.loadDataWithBaseUrl(baseUrl,data,mimeType,encoding,historyUrl);
    }

    public void setBrowser(Browser browser) {
        this.browser = browser;
    }

    /**
     * Nulling the field after destroy makes a second call do nothing and lets the Browser be
     * released.
     */
    public void destroyBrowser(){
        if(browser != null){
            browser.destroy();
            browser = null;
        }
    }

    /**
     * The Browser is returned typed as a WebView.
     */
    public WebView getBrowser() {
        return this.browser;
    }
}
