package com.evtanix.ifind.weituo.ykfx;

/**
 * One business record of the statement; note defaults to "" rather than null.
 */
public class DuiZhangDanDataItemModel {
    public String businessDate;
    public String businessCode;
    public String stockCode;
    public String stockName;
    public int businessType;
    public double quantity;
    public double amount;
    public double price;
    public String currency;
    public String market;
    public int status;
    public String remark;

    public String note = "";
    /** Row kind in the statement list: "0" a record, "1" the no-record placeholder of a month. */
    public String dataType;
}
