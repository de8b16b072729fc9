/*
 * Models a version response read from JSON: a status code and message, a string flag, and a Data
 * payload holding a list of BusinessInfo entries plus an isLatest string. isEnable turns the
 * string flag into a boolean, and BusinessInfo extends BaseBusinessBean with a match list and an
 * inner version string. BusinessInfo equality and hashing use the business name together with md5,
 * so two entries with the same name and md5 count as the same key in hash-based collections.
 */
package com.evtanix.android.bank.nativewebview.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 类描述：NW配置的version信息
 */
@Keep
public class NwVersionInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private Data data;

    @SerializedName("status_msg")
    private String msg;

    @SerializedName("status_code")
    private int statusCode;

    /**
     * Kept as a string from the JSON; isEnable interprets it rather than the parser.
     */
    @SerializedName("flag")
    private String flag;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Only the exact lowercase text true enables; a null, TRUE or any other value yields false.
     */
    public boolean isEnable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2461, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "true".equals(this.flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Keep
    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Left null when the JSON has no businessList, so callers must handle null as well as an
         * empty list.
         */
        @SerializedName("businessList")
        private List<BusinessInfo> businessList;
        @SerializedName("isLatest")
        private String isLatest;

        public List<BusinessInfo> getBusinessList() {
            return businessList;
        }

        public void setBusinessList(List<BusinessInfo> businessList) {
            this.businessList = businessList;
        }

        public String getIsLatest() {
            return isLatest;
        }

        public void setIsLatest(String isLatest) {
            this.isLatest = isLatest;
        }

    }

    @Keep
    public static class BusinessInfo extends BaseBusinessBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<String> match;
        private String innverVersion;

        public String getInnverVersion() {
            return innverVersion;
        }

        public void setInnverVersion(String innverVersion) {
            this.innverVersion = innverVersion;
        }

        public List<String> getMatch() {
            return match;
        }

        public void setMatch(List<String> match) {
            this.match = match;
        }

        @Override
        @NotNull
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2464, new Class[0], String.class);
            return result.isSupported ? (String) result.result : "BusinessInfo{" +
                    "md5='" + this.getMd5() + '\'' +
                    ", innverVersion='" + innverVersion + '\'' +
                    ", match=" + match +
                    '}' +
                    super.toString();
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2462, new Class[0], Integer.TYPE);
            return result.isSupported ? ((Integer) result.result).intValue() : getBusiness() != null ? (getBusiness() + getMd5()).hashCode() : super.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2463, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            } else if (obj == this) {
                return true;
            } else {
                if (obj == null) {
                    return false;
                }
                // Exact class comparison means an instance of any subclass is never equal to a
                // plain BusinessInfo, keeping equals symmetric.
                if (this.getClass() != obj.getClass()) {
                    return false;
                } else {
                    BusinessInfo info = (BusinessInfo) obj;
                    // TextUtils.equals treats two nulls as equal, so entries with null business
                    // names and matching md5 compare equal.
                    return TextUtils.equals(this.getBusiness(), info.getBusiness()) && TextUtils.equals(this.getMd5(), info.getMd5());
                }
            }
        }
    }
}
