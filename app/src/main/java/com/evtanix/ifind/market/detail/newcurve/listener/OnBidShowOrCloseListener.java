/*
 * Callback with one method taking an open-or-close flag and one taking an int title type.
 */
package com.evtanix.ifind.market.detail.newcurve.listener;

public interface OnBidShowOrCloseListener {
    void closeOrOpenBid(boolean isOpen);

    void notifyShowTitle(int titleType);
}
