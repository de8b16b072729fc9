/*
 * Turns a buy/sell point's deal time into the period key used for a weekly bar. Historical points
 * are keyed by whatever KlineBsPointDateUtil.getMondayOfWeek returns for the yyyyMMdd form of the
 * time, so points from the same week can share one key. Today's points instead keep their own
 * yyyyMMdd date. The constructor only forwards the curve type and stock info to the superclass.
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
 * 周K线 买卖点数据处理
 */
public class WeekKlineBsPointDataProcessor extends AbstractKlineBsPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String LOG_TAG = "WeekKlineBsPointDataProcessor";

    public WeekKlineBsPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }

    @Override
    public String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData) {
        // When the patch hook reports the call as supported, its result replaces the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14803, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The two branches give different granularity: historical data is collapsed to its week,
        // while today's data stays keyed per day.
        if (!isTodayBsData) {
            return getMondayOfSpecifiedTime(dealTime);
        } else {
            return BSPointUtils.formatBsTime(dealTime, "yyyyMMdd");
        }
    }

    /**
     * 获取指定时间所在周的周一
     */
    private String getMondayOfSpecifiedTime(@NonNull String specifiedTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{specifiedTime}, this, changeQuickRedirect, false, 14804,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String specifiedDate = BSPointUtils.formatBsTime(specifiedTime, "yyyyMMdd");
        // When formatting yields nothing, the error is logged and an empty key is returned, which
        // callers must treat as having no period.
        if (TextUtils.isEmpty(specifiedDate)) {
            HXLog.indicatorLogger().e(LOG_TAG, "getMondayOfSpecifiedTime, specifiedDate is empty, specifiedTime = {}", specifiedTime);
            return "";
        }
        // 获取周一的日期
        return KlineBsPointDateUtil.getMondayOfWeek(specifiedDate, LOG_TAG);
    }
}
