/*
 * Connects a web view's progress callbacks to a progress bar inside a container view. Showing and
 * hiding toggle the container's visibility and pass the call on to the bar. Progress updates go
 * only to the bar. The bar is looked up once in the constructor, and every call checks it for
 * null, so a container without that child still shows and hides.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.view.View;

import com.evtanix.hexinuilib.component.webview.BrowserProgressBar;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.istrategymodule.R;

public class BrowserProgressBarHandler implements HxWebView.HxWebViewProgressBarListener {
    private View progressBarContainer;
    private BrowserProgressBar progressBar;


    public BrowserProgressBarHandler(View progressBarContainer) {
        this.progressBarContainer = progressBarContainer;
        // findViewById returns null when the container has no child with this id; the methods
        // below guard against that.
        this.progressBar = progressBarContainer.findViewById(R.id.progressbar);
    }


    @Override
    public void dismissHxWebViewProgressBar() {
        // The container is hidden even when no progress bar was found, and showing makes it
        // visible again.
        progressBarContainer.setVisibility(View.GONE);
        if (this.progressBar != null) {
            this.progressBar.dismissHxWebViewProgressBar();
        }
    }

    @Override
    public void setHxWebViewProgressBar(int progress) {
        // With no bar found, progress values are dropped and nothing else changes.
        if (this.progressBar != null) {
            this.progressBar.setHxWebViewProgressBar(progress);
        }
    }

    @Override
    public void showHxWebViewProgressBar() {
        progressBarContainer.setVisibility(View.VISIBLE);
        if (this.progressBar != null) {
            this.progressBar.showHxWebViewProgressBar();
        }
    }
}
