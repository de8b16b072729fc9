/*
 * Single callback carrying a boolean flag that asks to show or hide.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

public interface OnDSTXShowOrCloseListener
{
    void showDSTX(boolean isShow);
}
