/*
 * Two callbacks: an int title type, and a color passed as a String.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

public interface OnHKBidShowListener {
    void notifyHeadLineTitle(int type);
    void changeHKBidShowStatus(String hkBidColor);
}
