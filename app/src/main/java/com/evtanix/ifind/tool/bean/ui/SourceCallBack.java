/*
 * Callback with one notification for a source that has loaded and one for a source that failed.
 */
package com.evtanix.ifind.tool.bean.ui;

public interface SourceCallBack {

    public void onSourceReady();

    public void onSourceError();
}
