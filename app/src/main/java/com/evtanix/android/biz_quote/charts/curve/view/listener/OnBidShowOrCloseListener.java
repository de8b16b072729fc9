/*
 * Two callbacks: one passes an int type, the other a close flag.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

public interface OnBidShowOrCloseListener
{
    void notifyShowTitle(int type);
    void closeOrOpenBid(boolean isClose);
}
