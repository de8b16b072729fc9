/*
 * Stand-in for VasSonic (com.tencent.sonic:sdk; no registry serves it). Sonic speeds up web pages
 * with its own cache and server protocol; it is not rebuilt: the engine creates no session, so
 * pages load straight in the WebView.
 */
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/** What the host app gives the engine (the short names are its callers'). */
public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Whether Sonic may take over this URL. */
    public abstract boolean isSonicUrl(String url);

    /** Posts work after a delay. */
    public abstract void postTaskToThread(Runnable runnable, long delay);

    /** Cookie of a URL. */
    public abstract String getCookie(String url);

    /** Reports a session error. */
    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    /** Logs. */
    public abstract void log(String tag, int logLevel, String message);

    /** Current user's id. */
    public abstract String getCurrentUserAccount();

    /** Shows a toast. */
    public abstract void showToast(CharSequence text, int duration);

    /** User agent. */
    public abstract String getUserAgent();

    /** Stores cookies of a URL. */
    public abstract boolean setCookie(String url, List<String> cookies);

    /** Host directory for a key. */
    public abstract String getHostDirectAddress(String key);

    /** Builds a web resource response. */
    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers);

    /** Whether the network is usable. */
    public abstract boolean isNetworkValid();

    /** Cache directory (the app's cache, folder "sonic", unless overridden). */
    public File getSonicCacheDir() {
        File dir = new File(context.getCacheDir(), "sonic");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
