/*
 * Single callback passing two ints, an id and a techId.
 */
package com.evtanix.android.biz_quote.charts.curve.view.listener;

public interface OnPeroidTechL2ButtonListListener
{
    void onPeroidOrTechChanage(int id,int techId);
}
