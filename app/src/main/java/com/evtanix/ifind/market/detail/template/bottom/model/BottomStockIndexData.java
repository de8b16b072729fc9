/*
 * Plain public-field holder for one stock index entry, with no validation; fields stay zero or
 * null until assigned.
 */
package com.evtanix.ifind.market.detail.template.bottom.model;

public class BottomStockIndexData {

    // 股票指数名称
    public String name;
    // 股票指数code
    public String code;
    // 股票指数是否显示
    public int status;
    // 股票指数所属的市场
    public String market;
    public int precision;
    // 股票指数的单位
    public String unit;
    public int sortOrder;

}
