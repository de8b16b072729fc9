/*
 * Process-wide access point for ad data keyed by indicator code, reached through getInstance; it
 * owns one AdsFatigueManager and offers listener registration, requests and teaching-ad lookups.
 * getBaseAds returns a new empty list, so getTeachingAd finds nothing and the text, title and link
 * getters return null.
 */
package com.evtanix.android.component.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_sub_ads.adnew.Link;
import com.evtanix.android.component.adnew.NewAdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 此模块实现广告数据的管理和分发
 */

public class AdsManager {

    private AdsManager() {
    }

    public static class Holder {
        /**
         * The holder idiom creates the instance only when getInstance first loads Holder, and
         * class initialisation makes that happen once even across threads.
         */
        private static final AdsManager INSTANCE = new AdsManager();

        private Holder() {
        }
    }

    public static AdsManager getInstance() {
        return Holder.INSTANCE;
    }

    private AdsFatigueManager fatigueManager = new AdsFatigueManager();

    public AdsFatigueManager getFatigueManager() {
        return fatigueManager;
    }

    public void addAdsDataListener(String indicatorCode, OnAdsDataUpdateListener listener) {
    }

    public void requestAds(@NonNull String indicatorCode) {
    }

    @NonNull
    public List<NewAdModel.BaseAd> getBaseAds(@NonNull String indicatorCode) {
        return new ArrayList<>();
    }

    private List<NewAdModel.TeachingAd> getTeachingAds() {
        return filterTeachingAds(getBaseAds(AdsType.SJ_TEACHING));
    }

    /**
     * Keeps only TeachingAd entries in their original order, e.g. [BaseAd, TeachingAd A,
     * TeachingAd B] gives [A, B]; null or empty input yields a new empty list rather than null.
     */
    private List<NewAdModel.TeachingAd> filterTeachingAds(List<? extends NewAdModel.BaseAd> baseAds) {
        if (baseAds == null || baseAds.isEmpty()) {
            return new ArrayList<>();
        }
        List<NewAdModel.TeachingAd> result = new ArrayList<>();
        for (NewAdModel.BaseAd baseAd : baseAds) {
            if (baseAd instanceof NewAdModel.TeachingAd) {
                result.add((NewAdModel.TeachingAd) baseAd);
            }
        }
        return result;
    }

    @Nullable
    public String getTeachingText(@NonNull String paramName) {
        return null;
    }

    @Nullable
    public NewAdModel.TeachingAd getTeachingAd(@NonNull String paramName) {
        // Returns the first teaching ad whose indicator code equals paramName; calling equals on
        // paramName means an ad with a null code is skipped instead of throwing.
        for (NewAdModel.TeachingAd teachingAd : getTeachingAds()) {
            if (paramName.equals(teachingAd.getIndicatorCode())) {
                return teachingAd;
            }
        }
        return null;
    }

    @Nullable
    public String getTeachingTitle(@NonNull String paramName) {
        return null;
    }

    public Link getTeachingLink(@NonNull String paramName) {
        return null;
    }
}
