/*
 * Callback interface that is given a boolean flag and a content string.
 */
package com.evtanix.android.component.search.fullsite;

public interface AnalystChangeListener {
    void onAnalystChanged(boolean isSearch, String content);
}
