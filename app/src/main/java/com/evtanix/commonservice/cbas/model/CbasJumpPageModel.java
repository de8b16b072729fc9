/*
 * Page-jump record for CBAS tracking that both Gson and Moshi map under the same field names. It
 * carries the frame id, CBAS object, stock code, web resource id and source flags, plus an Extra
 * object that holds flgid and targid. Callers reach the extras through the wrapper setters and
 * getters. clearExtra resets only the ids whose clear flag is still true, so an id survives a
 * clear if its flag was turned off first.
 */
package com.evtanix.commonservice.cbas.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class CbasJumpPageModel {
    @SerializedName("mFrameId")
    @Json(name = "mFrameId")
    private String mFrameId;

    /**
     * 当前页面的cbas obj
     */
    @SerializedName("mCbasObj")
    @Json(name = "mCbasObj")
    private String mCbasObj;

    /**
     * 当前页面的自定义cbasObj
     */
    @SerializedName("mSpecialCbasObj")
    @Json(name = "mSpecialCbasObj")
    private String mSpecialCbasObj;
    
    /**
     * stockcode
     */
    @SerializedName("mStockCode")
    @Json(name = "mStockCode")
    private String mStockCode;

    /**
     * Public and defaulting to 0, so callers read and write it directly instead of through an
     * accessor.
     */
    @SerializedName("mBackType")
    @Json(name = "mBackType")
    public int mBackType = 0;

    /**
     * 标识资源是否是来自H5页面的
     */
    @SerializedName("isFromWeb")
    @Json(name = "isFromWeb")
    private boolean isFromWeb = false;

    /**
     * 标识资源是否是从client返回给Web使用的
     */
    @SerializedName("isFromClient2Web")
    @Json(name = "isFromClient2Web")
    public boolean isFromClient2Web = false;

    /**
     * 标识该资源是从APP推送内容点击进入的
     */
    @SerializedName("isFromPushClick")
    @Json(name = "isFromPushClick")
    public boolean isFromPushClick = false;

    /**
     * 标识该资源是否需要被忽略
     */
    @SerializedName("mIgnore")
    @Json(name = "mIgnore")
    private boolean mIgnore = false;

    /**
     * 存储其他需要请求发送CBAS的参数，如targid、flgid
     */
    @SerializedName("mExtra")
    @Json(name = "mExtra")
    protected Extra mExtra = new Extra();

    @SerializedName("mWebResourceId")
    @Json(name = "mWebResourceId")
    private String mWebResourceId;

    /**
     * Sets only the frame id; every other string stays null and mExtra is a fresh Extra with both
     * clear flags on.
     */
    public CbasJumpPageModel(String mFrameId) {
        this.mFrameId = mFrameId;
    }

    public CbasJumpPageModel(String mFrameId, String mCbasObj, String mWebResourceId) {
        this.mFrameId = mFrameId;
        this.mCbasObj = mCbasObj;
        this.mWebResourceId = mWebResourceId;
    }

    public CbasJumpPageModel() {
    }

    /**
     * Guards against a null mExtra, which deserialization can produce from a JSON null; in that
     * case clearing does nothing.
     */
    public void clearExtra() {
        if (mExtra == null) {
            return;
        }
        mExtra.clear();
    }

    public static class Extra {
        private String flgid;

        private String targid;

        /**
         * Both flags start true, so by default clear() wipes both ids; setting a flag to false
         * makes that id survive clear().
         */
        private boolean targidClear = true;
        private boolean flgidClear = true;

        Extra() {
        }

        /**
         * Example: with targidClear false and flgidClear true, clear() keeps targid and sets flgid
         * to null.
         */
        public void clear() {
            if (targidClear) {
                targid = null;
            }
            if (flgidClear) {
                flgid = null;
            }
        }

        /**
         * Returns "" instead of null, so callers can compare or concatenate without a null check.
         */
        @NonNull
        public String getFlgid() {
            return flgid == null ? "" : flgid;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so the result is never null; outside this
         * package it is reached through getExtraTargid.
         */
        String getTargid() {
            return TextUtils.isEmpty(targid) ? "" : targid;
        }

        public void setFlgid(String mFlgid) {
            flgid = mFlgid;
        }

        public void setFlgidClear(boolean mFlgidIsClear) {
            this.flgidClear = mFlgidIsClear;
        }

        public void setTargid(String targid) {
            this.targid = targid;
        }

        public void setTargidClear(boolean clear) {
            this.targidClear = clear;
        }
    }

    /**
     * Delegates to mExtra, so the result is "" rather than null when no flgid has been set.
     */
    public String getExtraFlagId() {
        return mExtra.getFlgid();
    }

    public String getExtraTargid() {
        return mExtra.getTargid();
    }

    public String getSpecialCbasObj() {
        return mSpecialCbasObj;
    }

    public String getmCbasObj() {
        return mCbasObj;
    }

    public String getmFrameId() {
        return mFrameId;
    }

    public String getmStockCode() {
        return mStockCode;
    }

    public String getmWebResourceId() {
        return mWebResourceId;
    }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public boolean isIgnore() {
        return mIgnore;
    }

    /**
     * These setters write into mExtra; the two IsClear setters decide which ids a later clearExtra
     * discards.
     */
    public void setExtraFlagid(String flagid) {
        mExtra.setFlgid(flagid);
    }

    public void setExtraFlgidIsClear(boolean mFlgidIsClear) {
        this.mExtra.setFlgidClear(mFlgidIsClear);
    }

    public void setExtraTargid(String targid) {
        mExtra.setTargid(targid);
    }

    public void setExtraTargidIsClear(boolean clear) {
        this.mExtra.setTargidClear(clear);
    }

    public void setFromWeb(boolean fromWeb) {
        isFromWeb = fromWeb;
    }

    public void setIgnore(boolean mIgnore) {
        this.mIgnore = mIgnore;
    }

    public void setSpecialCbasObj(String mSpecialCbasObj) {
        this.mSpecialCbasObj = mSpecialCbasObj;
    }

    public void setmCbasObj(String mCbasObj) {
        this.mCbasObj = mCbasObj;
    }

    public void setmFrameId(String mFrameId) {
        this.mFrameId = mFrameId;
    }

    public void setmStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }

    public void setmWebResourceId(String mWebResourceId) {
        this.mWebResourceId = mWebResourceId;
    }

}
