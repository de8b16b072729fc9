/*
 * Exposes three read-only status queries: showing, available and loaded.
 */
package com.evtanix.android.biz_quote.dependproxy;

public interface ICurveAbstractHexin {

    boolean isShowing();
    boolean isAvailable();
    boolean isLoaded();
}
