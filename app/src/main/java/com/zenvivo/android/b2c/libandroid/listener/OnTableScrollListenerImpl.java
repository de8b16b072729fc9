/*
 * Implements every OnTableScrollListener method with an empty body, so a subclass overrides only
 * the callbacks it needs.
 */
package com.zenvivo.android.b2c.libandroid.listener;

public class OnTableScrollListenerImpl implements OnTableScrollListener {
    @Override
    public void onScrolled(int scrollX, int offset) {
    }

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }
}
