/*
 * Single callback with no arguments, so implementers learn only that an update happened.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

public interface OnMinMaxUpdateListener
{
    void onMinMaxUpdated();
}
