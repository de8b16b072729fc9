/*
 * Static call that passes a vertical scroll offset to a scroll listener.
 */
package com.zenvivo.android.b2c.libandroid;

public final class VerticalScrollNotifier {

    public static void notifyVerticalScroll(final HXVerticalScrollView.OnVerticalScrollListener scrollListener, int verticalOffset) {
    }
}
