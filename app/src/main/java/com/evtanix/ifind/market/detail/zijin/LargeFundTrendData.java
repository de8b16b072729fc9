/*
 * Holds one large-fund trend record (a time string, two integer type codes, money, volume and
 * price) that FundAdapter binds to a list row. Equality and hashing cover time, detailType, money,
 * vol and price, and the hash is built to agree with equals for a zero price.
 */
package com.evtanix.ifind.market.detail.zijin;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LargeFundTrendData {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String time;
    private int detailType;
    private int type;
    private int money;
    private int vol;
    private double price;

    public LargeFundTrendData(String time, int detailType, int type, int money, int vol, double price) {
        this.time = time;
        this.detailType = detailType;
        this.type = type;
        this.money = money;
        this.vol = vol;
        this.price = price;
    }

    /**
     * Leaves every field at its default (null time, zero numbers) for callers that fill it through
     * setters.
     */
    public LargeFundTrendData() {
    }

    public int getDetailType() {
        return detailType;
    }

    public int getMoney() {
        return money;
    }

    public double getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 79537, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        } else if (!(obj instanceof LargeFundTrendData)) {
            // For any non-record argument this falls back to identity equality, which gives false
            // because obj cannot be this.
            return super.equals(obj);
        } else {
            LargeFundTrendData largeFundTrendData = (LargeFundTrendData) obj;
            // A null time only equals another null time. Doubles
            // are compared with !=, so two NaN prices never compare equal.
            if (!(this.time == null ? largeFundTrendData.getTime() == null : this.time.equals(largeFundTrendData.getTime())) || this.detailType != largeFundTrendData.getDetailType() || this.money != largeFundTrendData.getMoney() || this.vol != largeFundTrendData.getVol() || this.price != largeFundTrendData.getPrice()) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        // A null time hashes to 0, matching equals, where two null times count as equal.
        int result = time == null ? 0 : time.hashCode();
        result = 31 * result + detailType;
        result = 31 * result + money;
        result = 31 * result + vol;
        // -0.0 == 0.0 is true, so both become 0.0 before hashing; otherwise two records that
        // equals calls equal, one at 0.0 and one at -0.0, would hash differently.
        result = 31 * result + Double.valueOf(price == 0.0 ? 0.0 : price).hashCode();
        return result;
    }

    public int getVol() {
        return vol;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * The float widens to double, so 0.1f is stored as 0.10000000149011612 rather than 0.1, which
     * matters for the exact price comparison in equals.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }
}
