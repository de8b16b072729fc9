/*
 * Models a response whose data is a list of rows, which Gson fills through the @SerializedName
 * keys into Data, each with a nested StockInfo and a list of DealRecord. Nearly every value stays
 * as the raw JSON string; only dealNum is an int. Validity comes from two fields: getIsValid
 * prefers subValid over isValid, and isShowEmpty tests subValid for "2". Each method with logic
 * asks PatchProxy first and returns that result when it is supported. clone makes a shallow copy,
 * so a copy shares its DealRecord list and StockInfo with the row it came from.
 */
package com.evtanix.ifind.market.bond.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.evtanix.request.model.NewBaseResponseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The base response's data is a list, one Data per element of the JSON array.
 */
@KeepNotProguard
public class MatrixDataResponseModel extends NewBaseResponseModel<List<MatrixDataResponseModel.Data>> {
    @KeepNotProguard
    public class Data{
        /**
         * Public and static, so all Data instances share it; every PatchProxy.proxy call in this
         * class passes it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("bondAbbreviation")
        private String bondAbbreviation;

        @SerializedName("bondType")
        private String bondType;

        @SerializedName("bp")
        private String bp;

        @SerializedName("cbValuation")
        private String cbValuation;

        @SerializedName("chargeId")
        private String chargeId;

        /**
         * 成交数量
         */
        @SerializedName("dealNum")
        private int dealNum;

        /**
         * Nested array parsed into DealRecord objects; clone shares this list reference rather
         * than copying it.
         */
        @SerializedName("dealRecords")
        private List<DealRecord> dealRecords;

        @SerializedName("financialBondType")
        private String financialBondType;

        @SerializedName("id")
        private String id;

        @SerializedName("isCityInvestment")
        private String isCityInvestment;

        /**
         * Fallback only: getIsValid returns this field just when subValid is null or empty.
         */
        @SerializedName("isValid")
        private String isValid;

        @SerializedName("prePrice")
        private String prePrice;

        @SerializedName("price")
        private String price;

        @SerializedName("remainingMaturity")
        private String remainingMaturity;

        /**
         * Nested object, null when absent; clone copies only the reference, so both copies point
         * at one StockInfo.
         */
        @SerializedName("stockInfo")
        private StockInfo stockInfo;

        /**
         * When non-empty it overrides isValid in getIsValid, and the exact value "2" makes
         * isShowEmpty true.
         */
        @SerializedName("subValid")
        private String subValid;

        @SerializedName("thsCode")
        private String thsCode;

        @SerializedName("time")
        private String time;

        @SerializedName("x")
        private String x;

        @SerializedName("y")
        private String y;

        public String getBondAbbreviation() {
            return bondAbbreviation;
        }

        public String getBondType() {
            return bondType;
        }

        public String getBp() {
            return bp;
        }

        public String getCbValuation() {
            return cbValuation;
        }

        public String getChargeId() {
            return chargeId;
        }

        public int getDealNum() {
            return dealNum;
        }

        public List<DealRecord> getDealRecords() {
            return dealRecords;
        }

        public String getFinancialBondType() {
            return financialBondType;
        }

        public String getId() {
            return id;
        }

        public String getIsCityInvestment() {
            return isCityInvestment;
        }

        /**
         * subValid 不为空时优先返回 subValid，否则返回 isValid
         * @return isValid
         */
        public String getIsValid() {
            // PatchProxy.proxy is asked first with this instance, changeQuickRedirect and a fixed
            // id; when its result has isSupported set, that value is returned and the line below
            // is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71177,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // TextUtils.isEmpty treats null and "" alike. For example, subValid null with isValid
            // "1" gives "1", while subValid "2" gives "2" whatever isValid holds, which is the
            // same case isShowEmpty reports as true.
            return TextUtils.isEmpty(subValid) ? isValid : subValid;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public String getPrice() {
            return price;
        }

        public String getRemainingMaturity() {
            return remainingMaturity;
        }

        public StockInfo getStockInfo() {
            return stockInfo;
        }

        public String getSubValid() {
            return subValid;
        }

        public String getThsCode() {
            return thsCode;
        }

        public String getTime() {
            return time;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public void setBondAbbreviation(String bondAbbreviation) {
            this.bondAbbreviation = bondAbbreviation;
        }

        public void setBondType(String bondType) {
            this.bondType = bondType;
        }

        public void setBp(String bp) {
            this.bp = bp;
        }

        public void setCbValuation(String cbValuation) {
            this.cbValuation = cbValuation;
        }

        public void setChargeId(String chargeId) {
            this.chargeId = chargeId;
        }

        public void setDealNum(int dealNum) {
            this.dealNum = dealNum;
        }

        public void setDealRecords(List<DealRecord> dealRecords) {
            this.dealRecords = dealRecords;
        }

        public void setFinancialBondType(String financialBondType) {
            this.financialBondType = financialBondType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsCityInvestment(String isCityInvestment) {
            this.isCityInvestment = isCityInvestment;
        }

        /**
         * While subValid is non-empty, a value set here is not seen through getIsValid.
         */
        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public void setPrePrice(String prePrice) {
            this.prePrice = prePrice;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRemainingMaturity(String remainingMaturity) {
            this.remainingMaturity = remainingMaturity;
        }

        public void setStockInfo(StockInfo stockInfo) {
            this.stockInfo = stockInfo;
        }

        /**
         * subValid 为 "2" 时展示为空
         * @return 是否展示为空
         */
        public boolean isShowEmpty() {
            // Same PatchProxy check as in getIsValid; a supported result is unboxed from Boolean
            // before it is returned.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71178,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Putting the constant first means a null subValid returns false instead of throwing;
            // only the exact string "2" matches, so " 2" or "02" do not.
            return "2".equals(subValid);
        }

        /**
         * A non-empty value here changes what getIsValid returns, and "2" turns isShowEmpty true.
         */
        public void setSubValid(String subValid) {
            this.subValid = subValid;
        }

        public void setThsCode(String thsCode) {
            this.thsCode = thsCode;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setX(String x) {
            this.x = x;
        }

        public void setY(String y) {
            this.y = y;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71180,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Only six fields are printed, with bondAbbreviation labelled "name" and null fields
            // shown as "null"; 60 is only the starting capacity, and the builder grows past it.
            return new StringBuilder(60).append("x = ").append(x).append(", ")
                    .append("y = ").append(y).append(", ")
                    .append("thsCode = ").append(thsCode).append(", ")
                    .append("name = ").append(bondAbbreviation).append(", ")
                    .append("dealNum = ").append(dealNum).append(", ")
                    .append("subValid = ").append(subValid)
                    .toString();
        }

        @Override
        public Data clone() {
            // When PatchProxy reports support, its result replaces the copy built below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71179,
                    new Class[0], Data.class);
            if (result.isSupported) {
                return (Data) result.result;
            }
            // Inside the inner class, new Data() binds the copy to the same enclosing
            // MatrixDataResponseModel; no super.clone() call is made, so Cloneable is not needed.
            Data data = new Data();
            data.bondAbbreviation = bondAbbreviation;
            data.bondType = bondType;
            data.bp = bp;
            data.cbValuation = cbValuation;
            data.chargeId = chargeId;
            data.dealNum = dealNum;
            // The list reference is shared, not copied: adding or removing DealRecords through the
            // copy also changes the original row.
            data.dealRecords = dealRecords;
            data.financialBondType = financialBondType;
            data.id = id;
            data.isCityInvestment = isCityInvestment;
            data.isValid = isValid;
            data.subValid = subValid;
            data.prePrice = prePrice;
            data.price = price;
            data.remainingMaturity = remainingMaturity;
            // Shared reference as well; setters called on this StockInfo affect both rows.
            data.stockInfo = stockInfo;
            data.thsCode = thsCode;
            data.time = time;
            data.x = x;
            data.y = y;

            return data;
        }
    }
    /**
     * Nested object of a Data row; it holds its own thsCode, separate from Data's thsCode, and
     * neither one is synced with the other.
     */
    @KeepNotProguard
    public class StockInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("anotherOther")
        private String anotherOther;

        @SerializedName("hqCode")
        private String hqCode;

        @SerializedName("marketId")
        private String marketId;

        @SerializedName("other")
        private String other;

        @SerializedName("thsCode")
        private String thsCode;

        @SerializedName("tpl")
        private String tpl;

        public String getAnotherOther() {
            return anotherOther;
        }

        public String getHqCode() {
            return hqCode;
        }

        public String getMarketId() {
            return marketId;
        }

        public String getOther() {
            return other;
        }

        public String getThsCode() {
            return thsCode;
        }

        public String getTpl() {
            return tpl;
        }

        public void setAnotherOther(String anotherOther) {
            this.anotherOther = anotherOther;
        }

        public void setHqCode(String hqCode) {
            this.hqCode = hqCode;
        }

        public void setMarketId(String marketId) {
            this.marketId = marketId;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public void setThsCode(String thsCode) {
            this.thsCode = thsCode;
        }

        public void setTpl(String tpl) {
            this.tpl = tpl;
        }
    }

    /**
     * One entry of dealRecords; all four values, price and time included, stay as raw JSON strings
     * for callers to parse.
     */
    @KeepNotProguard
    public class DealRecord {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("id")
        private String id;

        @SerializedName("price")
        private String price;

        @SerializedName("time")
        private String time;

        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
