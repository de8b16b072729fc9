/*
 * Mutable holder of eight int indexes for one set of investment answers, each with a plain getter
 * and setter and no validation. LocalCacheUtil saves them all in a per-phone preference file and
 * restores them.
 */
package com.evtanix.plat.android.DriveWealth.data;

public class InvestmentInfo {
    public int getExperienceIndex() {
        return experienceIndex;
    }

    public int getIncomeIndex() {
        return incomeIndex;
    }

    public int getJinIndex() {
        return jinIndex;
    }

    public int getLimitIndex() {
        return limitIndex;
    }

    public int getLiuDongIndex() {
        return liuDongIndex;
    }

    public int getRequestIndex() {
        return requestIndex;
    }

    public int getRiskIndex() {
        return riskIndex;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    /**
     * Every field starts at 0, the same value a missing key gives on load. An unset field and a
     * stored 0 look the same.
     */
    private int targetIndex;
    private int experienceIndex;
    private int incomeIndex;
    private int liuDongIndex;
    private int jinIndex;
    private int riskIndex;
    private int limitIndex;
    private int requestIndex;

    public void setExperienceIndex(int mExperienceIndex) {
        this.experienceIndex = mExperienceIndex;
    }

    public void setIncomeIndex(int mIncomeIndex) {
        this.incomeIndex = mIncomeIndex;
    }

    public void setJinIndex(int mJinIndex) {
        this.jinIndex = mJinIndex;
    }

    public void setLimitIndex(int mLimitIndex) {
        this.limitIndex = mLimitIndex;
    }

    public void setLiuDongIndex(int mLiuDongIndex) {
        this.liuDongIndex = mLiuDongIndex;
    }

    public void setRequestIndex(int mRequestIndex) {
        this.requestIndex = mRequestIndex;
    }

    public void setRiskIndex(int mRiskIndex) {
        this.riskIndex = mRiskIndex;
    }

    public void setTargetIndex(int mTargetIndex) {
        this.targetIndex = mTargetIndex;
    }
}
