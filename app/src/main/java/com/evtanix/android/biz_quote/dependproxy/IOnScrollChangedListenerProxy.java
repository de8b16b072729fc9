/*
 * Callback that receives the new and previous x and y scroll positions.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface IOnScrollChangedListenerProxy {

    void onScrollChanged(final int x, final int y, final int oldX, final int oldY);

}
