/*
 * Entry points for applying or saving a fatigue rule (repeat count, start and stop times,
 * FatigueDegree) and for recording an ad's show or click under an indicator code; every body is
 * empty, so calls have no effect.
 */
package com.evtanix.android.component.ads;

import com.evtanix.android.component.adnew.NewAdModel;

/**
 * 此模块实现广告位的播放或者点击上限处理
 */
public class AdsFatigueManager {

    public void applyFatigueRule(String indicatorCode, String pushId, int repeat, long start, long stop, FatigueDegree fatigueDegree) {
    }

    public void saveFatigueRule(String indicatorCode, String pushType, int repeat, long start, long stop, FatigueDegree fatigueDegree) {
    }

    public void recordAdShow(String indicatorCode, NewAdModel.BaseAd ad) {

    }

    public void recordAdClick(String indicatorCode, NewAdModel.BaseAd ad) {
    }

}
