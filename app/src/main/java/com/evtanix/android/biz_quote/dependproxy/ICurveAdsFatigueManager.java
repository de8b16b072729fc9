/*
 * Records each ad impression and each ad click, keyed by a position string and the ad.
 */
package com.evtanix.android.biz_quote.dependproxy;

import com.evtanix.android.component.adnew.NewAdModel;

public interface ICurveAdsFatigueManager {

    void recordAdShown(String position, NewAdModel.BaseAd baseAd);

    void recordAdClicked(String position, NewAdModel.BaseAd baseAd);

}
