/*
 * Told of a page change as snap2Next starts its animation.
 */
package com.evtanix.hexinuilib.component.viewscroller;

public interface OnPreViewChangeListener {
    void onPreViewChange2(boolean b, int cnt, int cunrrentScreen);
}
