/*
 * Holds fixed five-day window sizes as static values: 5 days of 240 minutes, so getWindowDataCount
 * gives 1200 unless PatchProxy supplies a result. The graphs use these values when no base file
 * gives a per-day count.
 */
package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 五日分时参数类，提供点数计算等参数。
 */
public final class FiveDayParam {

    /** 每屏显示天数（固定 5 天） */
    public static final int WINDOW_DAYS = 5;
    /** 每日交易分钟数 */
    public static final int MINUTES_PER_DAY = 240;
    /** 默认数据量 */
    public static final int DEFAULT_DATA_COUNT = 50;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private constructor; only the static members are used.
     */
    private FiveDayParam() {
    }

    /**
     * 当前窗口点数 = 5 天 × 每日分钟数。
     */
    public static int getWindowDataCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 9639, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return getMinutesPerDay() * WINDOW_DAYS;
    }

    /** 每日交易分钟数 */
    public static int getMinutesPerDay() {
        int fenshiMinisCount = MINUTES_PER_DAY;
        return fenshiMinisCount;
    }

    /** 初始周期 */
    public static int getInitialPeriod() {
        // FenshiFiveDayPage sends this as the period string "1".
        return 1;
    }
}
