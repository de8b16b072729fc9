/*
 * Plain order record filled by Gson through the SerializedName bindings; its helpers derive the
 * unfilled quantity from orderNum minus dealDoneNum and read the side from orderOpt.
 */
package com.evtanix.android.biz_hstrade.after_trade.order.bean;

import com.google.gson.annotations.SerializedName;
import com.landevex.utils.StringUtils;

public class OrderInfo {

    @SerializedName("orderNum")
    public int orderNum;
    @SerializedName("orderOpt")
    public int orderOpt;
    @SerializedName("dealDoneNum")
    public int dealDoneNum;
    @SerializedName("contractNo")
    public String contractNo;
    @SerializedName("stockCode")
    public String stockCode;
    @SerializedName("stockName")
    public String stockName;
    @SerializedName("orderPrice")
    public String orderPrice;
    @SerializedName("stockMarket")
    public String stockMarket;
    @SerializedName("requestCount")
    public int requestCount;
    @SerializedName("orderTime")
    public String orderTime;

    /**
     * Integer division truncates toward zero: orderNum 1000 and dealDoneNum 250 leave 750, giving
     * 7 hands with the odd 50 dropped; overfilled orders give zero or a negative count.
     */
    public int getHandCount() {
        return (orderNum - dealDoneNum) / 100;
    }

    public int getRemainingNum() {
        return orderNum - dealDoneNum;
    }

    /**
     * Also true when dealDoneNum exceeds orderNum, since the remainder is then negative.
     */
    public boolean isAllDealt() {
        return getRemainingNum() <= 0;
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean hasOrderPrice() {
        return StringUtils.isNumeric(orderPrice);
    }

    /**
     * 是否是买
     */
    public boolean isBuy() {
        // Only the value 1 counts as buy; any other orderOpt, including the int default 0 when the
        // JSON lacks the field, reads as not buy.
        return 1 == orderOpt;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "stockCode='" + stockCode + '\'' +
                ", stockName='" + stockName + '\'' +
                ", stockMarket='" + stockMarket + '\'' +
                ", orderNum=" + orderNum +
                ", dealDoneNum=" + dealDoneNum +
                ", orderPrice='" + orderPrice + '\'' +
                ", orderOpt=" + orderOpt +
                ", contractNo='" + contractNo + '\'' +
                ", requestCount=" + requestCount +
                '}';
    }

}
