/*
 * Groups the header's four price strings in one holder with public mutable fields. Constructor
 * arguments come in the order price, change ratio, up limit, down limit.
 */
package com.evtanix.android.biz_quote.core.templatemodule.price;

public class HeadPriceInfo {
    //最新价
    public String price;
    //涨跌幅
    public String changeRatio;
    //涨停价
    public String upLimitPrice;
    //	跌停价
    public String downLimitPrice;

    public HeadPriceInfo(String price, String changeRatio, String upLimitPrice, String downLimitPrice) {
        this.price = price;
        this.changeRatio = changeRatio;
        this.upLimitPrice = upLimitPrice;
        this.downLimitPrice = downLimitPrice;
    }
}
