/*
 * Callback taking an indicator code and the list of ads for that code.
 */
package com.evtanix.android.component.ads;

import com.evtanix.android.component.adnew.NewAdModel;

import java.util.List;

public interface OnAdsDataUpdateListener {

    public void onAdsDataUpdate(String indicatorCode, List<NewAdModel.BaseAd> baseAds);
}
