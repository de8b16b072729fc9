/*
 * Stand-in for VasSonic (com.tencent.sonic:sdk; no registry serves it). Sonic speeds up web pages
 * with its own cache and server protocol; it is not rebuilt: the engine creates no session, so
 * pages load straight in the WebView.
 */
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        /** build */
        public SonicConfig a() {
            return new SonicConfig();
        }
    }
}
