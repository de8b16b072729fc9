/*
 * Stand-in for WMRouter's DefaultRootUriHandler (not served by any registry). The app routes no
 * page through WMRouter, so it only keeps the context and the default scheme and host.
 */
package com.sankuai.waimai.router.common;

import android.content.Context;

public class DefaultRootUriHandler {

    private final Context context;
    private final String defaultScheme;
    private final String defaultHost;

    public DefaultRootUriHandler(Context context, String defaultScheme, String defaultHost) {
        this.context = context;
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    public Context getContext() {
        return context;
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }

    public String getDefaultHost() {
        return defaultHost;
    }
}
