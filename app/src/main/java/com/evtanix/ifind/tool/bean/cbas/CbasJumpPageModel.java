/*
 * Carries page-jump context for an analytics event: frame id, event object, web resource id, stock
 * code, origin flags and a nested Extra with target id, flag id and page-queue-tab settings. Each
 * field is mapped to the same JSON key for both Gson and Moshi, so either library reads and writes
 * the same shape. Every constructor creates a fresh Extra, and the Extra accessors on the outer
 * class just delegate to it. clearExtra resets the target id and queue-tab flag unless
 * setExtraTargidIsClear(false) was called first; the flag id always survives a reset.
 */
package com.evtanix.ifind.tool.bean.cbas;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

@KeepNotProguard
public class CbasJumpPageModel {
    public static final int ACTION_EVENT_NORM_DEFAULT = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    @Json(name = "mFrameId")
    @SerializedName("mFrameId")
    private String mFrameId;
    @Json(name = "mCbasObj")
    @SerializedName("mCbasObj")
    private String mCbasObj;
    @Json(name = "mWebResourceId")
    @SerializedName("mWebResourceId")
    private String mWebResourceId;
    @Json(name = "mStockCode")
    @SerializedName("mStockCode")
    private String mStockCode;
    @Json(name = "mBackType")
    @SerializedName("mBackType")
    public int mBackType = 0;
    @Json(name = "isFromWeb")
    @SerializedName("isFromWeb")
    private boolean isFromWeb = false;
    @Json(name = "isFromClient2Web")
    @SerializedName("isFromClient2Web")
    public boolean isFromClient2Web = false;
    @Json(name = "isFromPushClick")
    @SerializedName("isFromPushClick")
    public boolean isFromPushClick = false;

    @Json(name = "mIgnore")
    @SerializedName("mIgnore")
    private boolean mIgnore = false;

    /**
     * Set by every constructor; only clearExtra checks it for null, and the other delegating
     * accessors dereference it directly.
     */
    @Json(name = "mExtra")
    @SerializedName("mExtra")
    private Extra mExtra;

    @Json(name = "mSpecialCbasObj")
    @SerializedName("mSpecialCbasObj")
    private String mSpecialCbasObj;
    @Json(name = "isOtherActivity")
    @SerializedName("isOtherActivity")
    private boolean isOtherActivity = false;


    /**
     * Only sets the page-queue-tab flag; frame id and the other strings stay null.
     */
    public CbasJumpPageModel(boolean appendPageQueueTab) {
        mExtra = new Extra();
        mExtra.setAppendPageQueueTab2(appendPageQueueTab);
    }

    /**
     * Frame id only; the page-queue-tab flag starts false from Extra's constructor.
     */
    public CbasJumpPageModel(String mFrameId) {
        mExtra = new Extra();
        this.mFrameId = mFrameId;
    }

    public CbasJumpPageModel(String mFrameId, String mCbasObj, String mWebResourceId) {
        mExtra = new Extra();
        this.mFrameId = mFrameId;
        this.mCbasObj = mCbasObj;
        this.mWebResourceId = mWebResourceId;
    }

    /**
     * Used by sendPushCbas, which then fills the target id.
     */
    public CbasJumpPageModel() {
        mExtra = new Extra();
    }

    /**
     * Unlike the Extra accessors, this and the other plain field accessors skip the PatchProxy
     * check.
     */
    public void setFromWeb(boolean fromWeb) {
        isFromWeb = fromWeb;
    }

    public void setExtraTargid(String targid) {
        if (PatchProxy.proxy(new Object[]{targid}, this, changeQuickRedirect, false, 84665, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mExtra.setTargid(targid);
    }

    /**
     * Never returns null, since Extra maps a null or empty target id to "".
     */
    public String getExtraTargid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84664, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mExtra.getTargid();
    }

    public void setExtraFlagid(String mFlgid) {
        if (PatchProxy.proxy(new Object[]{mFlgid}, this, changeQuickRedirect, false, 84667, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mExtra.setFlagId(mFlgid);
    }

    /**
     * Returns "" when no flag id was set.
     */
    public String getExtraFlagId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84666, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mExtra.getFlagId();
    }

    public void setAppendPageQueueTab(boolean appendPageQueueTab) {
        if (PatchProxy.proxy(new Object[]{new Byte(appendPageQueueTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84669, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExtra.setAppendPageQueueTab2(appendPageQueueTab);
    }

    public boolean isAppendPageQueueTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84668, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return mExtra.isAppendPageQueueTab2();
    }

    /**
     * Whether anything is cleared depends on Extra's clearable flag; a null mExtra is tolerated
     * here and nothing happens.
     */
    public void clearExtra() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mExtra != null) {
            mExtra.reset();
        }
    }

    /**
     * Passing false makes later clearExtra calls keep the target id and queue-tab flag; true
     * restores clearing.
     */
    public void setExtraTargidIsClear(boolean isTargidClear) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTargidClear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 84670, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mExtra.setClearable(isTargidClear);
    }

    public boolean isFromWeb() {
        return isFromWeb;
    }

    public void setIgnore(boolean ignore) {
        mIgnore = ignore;
    }

    public boolean isIgnore() {
        return mIgnore;
    }

    public void setSpecialCbasObj(String specialCbasObj) {
        mSpecialCbasObj = specialCbasObj;
    }

    public String getSpecialCbasObj() {
        return mSpecialCbasObj;
    }

    public boolean isOtherActivity() {
        return isOtherActivity;
    }

    public void setOtherActivity(boolean otherActivity) {
        isOtherActivity = otherActivity;
    }

    public String getmFrameId() {
        return mFrameId;
    }

    public void setmFrameId(String mFrameId) {
        this.mFrameId = mFrameId;
    }

    public String getmCbasObj() {
        return mCbasObj;
    }

    public void setmCbasObj(String mCbasObj) {
        this.mCbasObj = mCbasObj;
    }

    public String getmWebResourceId() {
        return mWebResourceId;
    }

    public void setmWebResourceId(String mWebResourceId) {
        this.mWebResourceId = mWebResourceId;
    }

    public String getmStockCode() {
        return mStockCode;
    }

    public void setmStockCode(String mStockCode) {
        this.mStockCode = mStockCode;
    }

    /**
     * Returns the same flag as isOtherActivity, so both getters change together through
     * setOtherActivity.
     */
    public boolean isShowGivenFrameId() {
        return this.isOtherActivity;
    }

    /**
     * Clearable starts true and the queue-tab flag false; flagId is never touched by reset.
     */
    public static class Extra {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String targid;
        private String flagId;
        private boolean appendPageQueueTab;
        private boolean clearable;

        public Extra() {
            appendPageQueueTab = false;
            clearable = true;
        }

        /**
         * With clearable false this is a no-op; with it true, targid becomes null and the
         * queue-tab flag false, while flagId keeps its value.
         */
        public void reset() {
            if (clearable) {
                targid = null;
                appendPageQueueTab = false;
            }
        }


        @NonNull
        public String getFlagId() {
            // Null becomes ""; any other value, empty included, is returned as stored.
            return flagId == null ? "" : flagId;
        }

        public void setFlagId(String mFlgid) {
            this.flagId = mFlgid;
        }

        public String getTargid() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 84671, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Both null and "" come back as "", so callers cannot tell an unset target id from an
            // empty one.
            return TextUtils.isEmpty(targid) ? "" : targid;
        }

        public void setTargid(String targid) {
            this.targid = targid;
        }

        public boolean isAppendPageQueueTab2() {
            return appendPageQueueTab;
        }

        public void setAppendPageQueueTab2(boolean appendPageQueueTab) {
            this.appendPageQueueTab = appendPageQueueTab;
        }

        public void setClearable(boolean clearable) {
            this.clearable = clearable;
        }
    }
}
