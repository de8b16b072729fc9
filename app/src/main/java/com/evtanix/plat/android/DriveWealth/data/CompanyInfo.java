/*
 * Mutable holder for one set of employment and company answers: a work status, several int
 * indexes, a company name, a stock name with code and a relationship string, each with a plain
 * getter and setter. LocalCacheUtil copies every field to SharedPreferences and back.
 */
package com.evtanix.plat.android.DriveWealth.data;

public class CompanyInfo {
    public int getWorkStatus() {
        return workStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getFinraIndex() {
        return finraIndex;
    }

    public int getGuGongIndex() {
        return guGongIndex;
    }

    public int getOfficialIndex() {
        return officialIndex;
    }

    public String getRelationShip() {
        return relationShip;
    }

    public int getSocialIndex() {
        return socialIndex;
    }

    public String getStockNameWithCode() {
        return stockNameWithCode;
    }

    public int getCompanyIndex() {
        return companyIndex;
    }

    /**
     * No range is checked. A record loaded from the cache gets 0 for any int key that was never
     * written.
     */
    private int workStatus;
    private int companyIndex;
    private String companyName;
    private int finraIndex;
    private int guGongIndex;

    /**
     * Strings stay null until set. Saving a null removes that key, so the value loads back as an
     * empty string.
     */
    private String stockNameWithCode;
    private int officialIndex;
    private String relationShip;
    private int socialIndex;

    public void setCompanyIndex(int mCompanyIndex) {
        this.companyIndex = mCompanyIndex;
    }

    public void setCompanyName(String mCompanyName) {
        this.companyName = mCompanyName;
    }

    public void setFinraIndex(int mFINRAIndex) {
        this.finraIndex = mFINRAIndex;
    }

    public void setGuGongIndex(int mGuGongIndex) {
        this.guGongIndex = mGuGongIndex;
    }

    public void setOfficialIndex(int mOfficialIndex) {
        this.officialIndex = mOfficialIndex;
    }

    public void setRelationShip(String mRelationShip) {
        this.relationShip = mRelationShip;
    }

    public void setSocialIndex(int mSocialIndex) {
        this.socialIndex = mSocialIndex;
    }

    public void setStockNameWithCode(String mStockNameWithCode) {
        this.stockNameWithCode = mStockNameWithCode;
    }

    public void setWorkStatus(int mWorkStatus) {
        this.workStatus = mWorkStatus;
    }
}
