/*
 * Stand-in for VasSonic (com.tencent.sonic:sdk; no registry serves it). Sonic speeds up web pages
 * with its own cache and server protocol; it is not rebuilt: the engine creates no session, so
 * pages load straight in the WebView.
 */
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

/** The WebView side of a session: it loads what the session hands it. */
public abstract class SonicSessionClient {

    private SonicSession session;

    void bind(SonicSession session) {
        this.session = session;
    }

    /** Loads a URL. */
    public abstract void loadUrl(String url, Bundle extra);

    /** Loads data with a base URL. */
    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    /** Loads data with a base URL and headers. */
    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType, String encoding, String historyUrl, HashMap<String, String> headers);

    /** The WebView is ready to load. */
    public void clientReady() {
        if (session != null) {
            session.onClientReady();
        }
    }

    /** The response for a request of the page, or null to let the WebView fetch it. */
    public Object requestResource(String url) {
        return null;
    }

    /** The page finished loading. */
    public void pageFinish(String url) {
    }
}
