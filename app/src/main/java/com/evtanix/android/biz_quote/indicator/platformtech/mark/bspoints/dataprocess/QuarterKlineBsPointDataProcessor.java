/*
 * Quarter K-line processor: history deals are keyed by the start date of their quarter, and
 * today's deals by their own yyyyMMdd day. getQuarterFirstDay reduces the time to yyyyMM and lets
 * KlineBsPointDateUtil.getQuarterStartDate map that month to the quarter's start. An empty month
 * string is logged and gives an empty key, which groupDataByPeriod drops.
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
 * 季K线买卖点数据处理
 */
public class QuarterKlineBsPointDataProcessor extends AbstractKlineBsPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG5 = "QuarterKlineBsPointDataProcessor";

    public QuarterKlineBsPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }

    @Override
    public String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14801, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Today's deals are grouped by their day, not by the quarter key that the history deals
        // use.
        if (isTodayBsData) {
            return BSPointUtils.formatBsTime(dealTime, "yyyyMMdd");
        } else {
            return getQuarterFirstDay(dealTime);
        }
    }

    /**
     * 获取所在季度的起始日期作为周期key
     */
    private String getQuarterFirstDay(String dealTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime}, this, changeQuickRedirect, false, 14802,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only the year and month matter here, because any day within a month lies in the same
        // quarter.
        String specifiedMonth = BSPointUtils.formatBsTime(dealTime, "yyyyMM");
        if (TextUtils.isEmpty(specifiedMonth)) {
            HXLog.xcsKbsLogger().e(TAG5, "getFirstDayOfQuarterOfSpecifiedTime, specifiedMonth is empty, specifiedTime = {}", dealTime);
            return "";
        }
        // TAG5 is passed along with the month so the helper can log under this class's tag. Each
        // month of a quarter maps to the same key, so all of a quarter's history deals share one
        // list.
        return KlineBsPointDateUtil.getQuarterStartDate(specifiedMonth, TAG5);
    }
}
