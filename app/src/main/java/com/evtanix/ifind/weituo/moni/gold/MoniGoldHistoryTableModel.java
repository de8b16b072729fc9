/*
 * Plain holder for one history order or fill row, with every value kept as a display-ready string.
 * The constructor sets six fields and leaves other null until setOther is called. The adapter
 * reads name, time, price, count, type and other, while orderNumber is only stored here.
 */
package com.evtanix.ifind.weituo.moni.gold;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 历史委托, 成交
 */
public class MoniGoldHistoryTableModel {
    /**
     * Hook field read by PatchProxy; no method here uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 名称
     */
    private String name;
    /**
     * 时间
     */
    private String time;
    /**
     * 价格
     */
    private String price;
    /**
     * 数量
     */
    private String count;
    /**
     * 买涨，买跌
     */
    private String type;
    /**
     * 委托编号
     */
    private String orderNumber;
    /**
     * 无字段时使用
     */
    private String other;

    public MoniGoldHistoryTableModel(String name, String time, String price, String count,
                                     String type, String orderNumber) {
        this.name = name;
        this.time = time;
        this.price = price;
        this.count = count;
        this.type = type;
        this.orderNumber = orderNumber;
    }

    public String getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOther() {
        return other;
    }

    public String getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    /**
     * The adapter tests this value with contains to pick the 多 or 空 icon, so it should not be null
     * once the row is shown.
     */
    public String getType() {
        return type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Fills the last column of the row. Without this call it stays null.
     */
    public void setOther(String other) {
        this.other = other;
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
