package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.hkdpbidyd.entity;

/**
 * One point of an index's call-auction run chart: its place on the time axis, the price and the
 * change percent there, and the push action ("clear", "add" or "change") that carried it.
 */
public class CallAuctionStockIndexBean extends BaseRemoteBean {

    private String action;
    private int position;
    private double price;
    private double profitPer;

    public String getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }

    public double getPrice() {
        return price;
    }

    public double getProfitPer() {
        return profitPer;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProfitPer(double profitPer) {
        this.profitPer = profitPer;
    }
}
