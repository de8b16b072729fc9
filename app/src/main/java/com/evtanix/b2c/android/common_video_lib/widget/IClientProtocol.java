package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.webkit.WebView;

/**
 * Takes over the url jumps of a BaseWebView: returns true when it handled the url itself.
 */
public interface IClientProtocol {

    boolean handleUrl(Context context, WebView view, String url);
}
