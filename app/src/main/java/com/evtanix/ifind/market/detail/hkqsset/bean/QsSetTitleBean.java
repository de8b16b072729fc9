/*
 * One price level on the buy or sell side. Price, display color, level index, trade count and
 * broker count all arrive from JSON as strings, and list holds the brokers at that level.
 * getBrokerCountText wraps the broker count for display. buyStatus has no SerializedName, so it is
 * filled by setBuyStatus or by a JSON key with the same name.
 */
package com.evtanix.ifind.market.detail.hkqsset.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * desc 券商重仓title bean:买入/卖出 价格、券商列表等
 */
public class QsSetTitleBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("price")
    private String price;// 当前价格
    @SerializedName("color")
    private String color;// 价格颜色
    @SerializedName("stall")
    private String stall;// 档位序号
    @SerializedName("count")
    private String count;// 成交数
    @SerializedName("list")
    private List<QsSetNameBean> list;// 券商列表
    /**
     * The capitalised key must match the JSON exactly, since Gson matches names case-sensitively.
     */
    @SerializedName("BrokerCount")
    private String brokerCount;//券商数量
    private boolean buyStatus;
    public String getPrice() {
        return this.price;
    }
    public String getColor() {
        return this.color;
    }
    public String getStall() {
        return this.stall;
    }
    public String getBrokerCountText() {
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74171, new Class[0],
              String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Plain concatenation: "12" becomes "(12)", and a null brokerCount becomes the text
        // "(null)".
        return "(" + this.brokerCount + ")";
    }
    public List<QsSetNameBean> getList() {
        return this.list;
    }
    public String getCount() {
        return this.count;
    }
    public boolean isBuyStatus() {
        return this.buyStatus;
    }
    public void setBuyStatus(boolean buyStatus) {
        this.buyStatus = buyStatus;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setColor(String color) {
        this.color = color;
    }
    public void setStall(String stall) {
        this.stall = stall;
    }
    public void setBrokerCount(String brokerCount) {
        this.brokerCount = brokerCount;
    }
    public void setList(List<QsSetNameBean> list) {
        this.list = list;
    }
    public void setCount(String count) {
        this.count = count;
    }
}
