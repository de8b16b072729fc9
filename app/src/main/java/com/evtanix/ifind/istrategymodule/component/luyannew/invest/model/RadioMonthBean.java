/*
 * Mutable holder pairing a month string with an integer sum; month stays null and sum 0 until
 * their setters run, and neither value is validated.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.invest.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 作用：投资电台-电台列表月份对象
 */
public class RadioMonthBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String month;
    private int sum;

    public String getMonth() {
        return month;
    }

    public int getSum() {
        return sum;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
