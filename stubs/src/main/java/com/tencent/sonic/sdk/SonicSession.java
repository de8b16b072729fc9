/*
 * Stand-in for VasSonic (com.tencent.sonic:sdk; no registry serves it). Sonic speeds up web pages
 * with its own cache and server protocol; it is not rebuilt: the engine creates no session, so
 * pages load straight in the WebView.
 */
package com.tencent.sonic.sdk;

/** A page session. */
public class SonicSession {

    protected final String url;
    private SonicSessionClient client;
    private boolean destroyed;

    SonicSession(String url) {
        this.url = url;
    }

    /** Binds the client; answers whether it was bound. */
    public boolean e(SonicSessionClient client) {
        if (this.client != null || client == null) {
            return false;
        }
        this.client = client;
        client.bind(this);
        return true;
    }

    /** The bound client. */
    public SonicSessionClient t() {
        return client;
    }

    public SonicSessionClient getSessionClient() {
        return client;
    }

    void onClientReady() {
        if (client != null && !destroyed) {
            client.loadUrl(url, null);
        }
    }

    /** Destroys the session. */
    public void j() {
        destroyed = true;
        client = null;
    }
}
