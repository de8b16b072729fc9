/*
 * Stand-in for VasSonic (com.tencent.sonic:sdk; no registry serves it). Sonic speeds up web pages
 * with its own cache and server protocol; it is not rebuilt: the engine creates no session, so
 * pages load straight in the WebView.
 */
package com.tencent.sonic.sdk;

import java.util.HashMap;
import java.util.Map;

public class SonicSessionConfig {

    final boolean acceptDiff;
    final Map<String, String> customRequestHeaders;

    private SonicSessionConfig(Builder b) {
        acceptDiff = b.acceptDiff;
        customRequestHeaders = b.headers;
    }

    public static class Builder {
        private boolean acceptDiff;
        private Map<String, String> headers = new HashMap<>();

        /** Whether the session accepts page diffs. */
        public Builder p(boolean acceptDiff) {
            this.acceptDiff = acceptDiff;
            return this;
        }

        /** Extra request headers. */
        public Builder h(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /** build */
        public SonicSessionConfig a() {
            return new SonicSessionConfig(this);
        }
    }
}
