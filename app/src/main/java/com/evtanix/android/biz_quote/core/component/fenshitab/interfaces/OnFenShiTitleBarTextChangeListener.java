/*
 * Callback told of a scroll status change, carrying an isLandScape flag.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.interfaces;

public interface OnFenShiTitleBarTextChangeListener {
    void notifyScrollStatusChanged(boolean isLandScape);
}
