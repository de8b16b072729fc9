/*
 * Holds one month's group row: the month label, which the list also uses as the key for that
 * month's stocks, and the month's profit or loss, where zero or more is shown as profit.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 月盈亏信息
 *
 */
public class QingCangStocksMonthYingkuiEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String monthDate;
    private double monthYingkui;

    public QingCangStocksMonthYingkuiEntity(String monthDate, double monthYingkui) {
        this.monthDate = monthDate;
        this.monthYingkui = monthYingkui;
    }

    public String getMonthDate() {
        return monthDate;
    }

    public double getMonthYingkui() {
        return monthYingkui;
    }

    public void setMonthDate(String monthDate) {
        this.monthDate = monthDate;
    }

    public void setMonthYingkui(double monthYingkui) {
        this.monthYingkui = monthYingkui;
    }
}
