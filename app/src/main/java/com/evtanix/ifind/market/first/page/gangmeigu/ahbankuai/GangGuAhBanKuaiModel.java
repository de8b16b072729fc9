/*
 * Models a status-and-data response whose data holds a list of A/H sector rows, with Gson mapping
 * JSON keys to fields through @SerializedName. The outer object carries status_code and status_msg
 * beside data. Data wraps the raw list, and getFilteredList gives callers only the rows that carry
 * a sector name. Each row pairs A-side and H-side sector and market codes with stock names and
 * rates.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.ahbankuai;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * AH板块
 *
 */
public class GangGuAhBanKuaiModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status values are kept as the strings that were sent, so any numeric comparison is left to
     * the caller.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_msg")
    private String statusMsg;
    /**
     * Stays null when the response has no data key, and getData passes that null straight through.
     */
    @SerializedName("data")
    private AhBanKuaiModel data;

    public AhBanKuaiModel getData() {
        return data;
    }

    public void setData(AhBanKuaiModel data) {
        this.data = data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public static class AhBanKuaiModel {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Raw list as deserialized; it may be null or hold rows without a sector name, which
         * getFilteredList screens out.
         */
        @SerializedName("list")
        private List<AhStockInfo> list;

        public List<AhStockInfo> getList() {
            return list;
        }

        /**
         * Builds a fresh list on every call, so changes to the result never reach the stored list;
         * a null list yields an empty list, never null. For example, rows whose sector names are
         * "X", "" and null give a one-element result holding the "X" row, in the original order.
         */
        @NonNull
        public List<AhStockInfo> getFilteredList() {
            // When PatchProxy reports isSupported through changeQuickRedirect, its result replaces
            // the filtering and is returned as is.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81761, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            } else {
                List<AhStockInfo> bankuaiList = new ArrayList<>();
                if (list != null) {
                    for (AhStockInfo info : list) {
                        // TextUtils.isEmpty treats both null and "" as empty, so either kind of
                        // row is dropped.
                        if (!TextUtils.isEmpty(info.getSectorName())) {
                            bankuaiList.add(info);
                        }
                    }
                }
                return bankuaiList;
            }
        }

        public void setList(List<AhStockInfo> list) {
            this.list = list;
        }

        public static class AhStockInfo {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("sector_name")
            private String sectorName;
            @SerializedName("h_sector_code")
            private String hSectorCode;
            @SerializedName("a_sector_code")
            private String aSectorCode;
            @SerializedName("a_market_code")
            private String aMarketCode;
            @SerializedName("h_market_code")
            private String hMarketCode;
            private String aguStockName;
            private String hkStockName;
            private String aguStockRate;
            private String hkStockRate;

            public String getSectorName() {
                return sectorName;
            }

            public void setSectorName(String sectorName) {
                this.sectorName = sectorName;
            }

            public String getHSectorCode() {
                return hSectorCode;
            }

            public void setHSectorCode(String hkStockCode) {
                this.hSectorCode = hkStockCode;
            }

            public String getASectorCode() {
                return aSectorCode;
            }

            public void setASectorCode(String aguStockCode) {
                this.aSectorCode = aguStockCode;
            }

            public String getAMarketCode() {
                return aMarketCode;
            }

            public void setAMarketCode(String marketId) {
                this.aMarketCode = marketId;
            }

            public String getHMarketCode() {
                return hMarketCode;
            }

            public void setHMarketCode(String hkMarketId) {
                this.hMarketCode = hkMarketId;
            }

            public String getAguStockName() {
                return aguStockName;
            }

            public void setAguStockName(String aguStockName) {
                this.aguStockName = aguStockName;
            }

            public String getHkStockName() {
                return hkStockName;
            }

            public void setHkStockName(String hkStockName) {
                this.hkStockName = hkStockName;
            }

            public String getAguStockRate() {
                return aguStockRate;
            }

            public void setAguStockRate(String aguStockRate) {
                this.aguStockRate = aguStockRate;
            }

            public String getHkStockRate() {
                return hkStockRate;
            }

            public void setHkStockRate(String hkStockRate) {
                this.hkStockRate = hkStockRate;
            }
        }

    }
}
