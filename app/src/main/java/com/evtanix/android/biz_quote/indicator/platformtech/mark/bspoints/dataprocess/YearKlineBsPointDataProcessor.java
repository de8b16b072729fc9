/*
 * Turns a buy/sell point's deal time into the period key for a yearly bar. Historical points are
 * reduced to their four-digit year and passed to KlineBsPointDateUtil.getYearStartDate, so every
 * point of one year shares a key. Today's points instead keep their own yyyyMMdd date. A time that
 * cannot be formatted produces an empty key after logging.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBsPointDateUtil;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 年K 线买卖点数据处理
 */
public class YearKlineBsPointDataProcessor extends AbstractKlineBsPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "YearKlineBsPointDataProcessor";

    public YearKlineBsPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }


    @Override
    public String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14805, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!isTodayBsData) {
            // Only the year part reaches the date helper, so a deal time in March and one in
            // November of the same year map to the same key.
            return getStartDateOfYear(dealTime);
        } else {
            return BSPointUtils.formatBsTime(dealTime, "yyyyMMdd");
        }
    }

    /**
     * 获取指定时间所在年的第1天
     */
    private String getStartDateOfYear(@NonNull String specifiedTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specifiedTime}, this, changeQuickRedirect, false, 14806,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Formatting with yyyy drops month and day before the start date is computed, and an empty
        // result is logged and returned as an empty key.
        String specifiedYear = BSPointUtils.formatBsTime(specifiedTime, "yyyy");
        if (TextUtils.isEmpty(specifiedYear)) {
            HXLog.indicatorLogger().e(LOG_TAG, "getMondayOfSpecifiedDay, specifiedYear is empty, specifiedTime = {}", specifiedTime);
            return "";
        }

        return KlineBsPointDateUtil.getYearStartDate(specifiedYear, LOG_TAG);
    }

}
