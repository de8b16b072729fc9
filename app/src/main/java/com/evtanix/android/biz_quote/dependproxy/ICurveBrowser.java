/*
 * Loads a URL, reports the current one and the page-loaded state, takes a key listener, and can be
 * destroyed.
 */
package com.evtanix.android.biz_quote.dependproxy;

import android.view.View;

public interface ICurveBrowser {

    boolean isPageLoaded();

    void setOnKeyListener(View.OnKeyListener keyListener);

    void destroy();

    String getUrl();

    void loadUrl(String url);
}
