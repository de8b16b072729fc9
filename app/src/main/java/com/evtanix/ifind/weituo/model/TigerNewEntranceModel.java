/*
 * Holds four strings for one entry: a score name, a URL, a hide value and an id. They are set
 * through the constructor or the setters. isValid requires all four to be non-null and non-blank
 * after trimming, and toString prints all four.
 */
package com.evtanix.ifind.weituo.model;

import android.text.TextUtils;

public class TigerNewEntranceModel {
    public final static String DEFAULT_VALUE = "0";

    private String mScoreName;
    private String mScoreUrl;
    private String mScoreHide;
    private String mId;

    public TigerNewEntranceModel(String scoreName, String scoreUrl, String scoreHide, String id) {
        this.mScoreName = scoreName;
        this.mScoreUrl = scoreUrl;
        this.mScoreHide = scoreHide;
        this.mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getScoreHide() {
        return mScoreHide;
    }

    public String getScoreName() {
        return mScoreName;
    }

    public String getScoreUrl() {
        return mScoreUrl;
    }

    public boolean isValid() {
        // Null is checked first so the trim calls below cannot throw. For example, mScoreHide "  "
        // is rejected after trimming, while "0" passes.
        if (this.mScoreName == null || this.mScoreUrl == null || this.mId == null || this.mScoreHide == null) {
            return false;
        }
        if (TextUtils.isEmpty(this.mScoreName.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(this.mScoreUrl.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(this.mId.trim())) {
            return false;
        }
        if (TextUtils.isEmpty(this.mScoreHide.trim())) {
            return false;
        }
        return true;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setScoreHide(String mScoreHide) {
        this.mScoreHide = mScoreHide;
    }

    public void setScoreName(String mScoreName) {
        this.mScoreName = mScoreName;
    }

    public void setScoreUrl(String mScoreUrl) {
        this.mScoreUrl = mScoreUrl;
    }

    @Override
    public String toString() {
        return "TigerNewEntranceModel{" +
                "mScoreName='" + mScoreName + '\'' +
                ", mScoreUrl='" + mScoreUrl + '\'' +
                ", mScoreHide='" + mScoreHide + '\'' +
                ", mId='" + mId + '\'' +
                '}';
    }
}
