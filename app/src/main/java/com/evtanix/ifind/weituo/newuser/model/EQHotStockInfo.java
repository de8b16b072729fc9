/*
 * Holds one entry of a hot-stock list: on top of the name, code and market kept by
 * EQBasicStockInfo, it carries a description, a change-percentage string with its display color,
 * and a price string. isSelfStock passes the inherited code and market to TradeProxy.isSelfStock.
 */
package com.evtanix.ifind.weituo.newuser.model;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQHotStockInfo extends EQBasicStockInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /** 股票描述 */
    private String mStock_des;

    /** 股票涨跌幅 */
    private String mStock_zf;

    /** 涨跌幅颜色 */
    private int mZf_color;

    /** 股价 */
    private String mStrock_price;

    /**
     * Leaves every field of this class null or 0, so values must come through the setters
     * afterwards.
     */
    public EQHotStockInfo(){

    }

    public String getmStock_des() {
        return mStock_des;
    }

    public String getmStock_zf() {
        return mStock_zf;
    }

    public String getmStrock_price() {
        return mStrock_price;
    }

    public int getmZf_color() {
        return mZf_color;
    }

    /**
     * 判断是否是自选股
     */
    public boolean isSelfStock() {
        // When PatchProxy reports a supported replacement, its result is returned instead of the
        // TradeProxy check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96803, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TradeProxy.isSelfStock(mStockCode, mMarket);
    }

    public void setmStock_des(String mStock_des) {
        this.mStock_des = mStock_des;
    }

    public void setmStock_zf(String mStock_zf) {
        this.mStock_zf = mStock_zf;
    }

    public void setmStrock_price(String mStrock_price) {
        this.mStrock_price = mStrock_price;
    }

    public void setmZf_color(int mZf_color) {
        this.mZf_color = mZf_color;
    }

    /**
     * Sets every field but mStock_des, which stays null until setmStock_des is called; name, code
     * and market go to the parent constructor.
     */
    public EQHotStockInfo(String stockName, String stockCode, String market, String zdfValue, int
            zdfColor, String price) {
        super(stockName, stockCode, market);
        this.mStock_zf = zdfValue;
        this.mZf_color = zdfColor;
        this.mStrock_price = price;
    }

}
