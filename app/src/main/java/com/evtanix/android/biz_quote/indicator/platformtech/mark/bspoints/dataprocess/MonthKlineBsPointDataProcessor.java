/*
 * Month K-line processor: history deals are keyed by their month through getMonthFirstDay, and
 * today's deals are keyed by their own yyyyMMdd day. An empty month string is logged, and the
 * empty key makes groupDataByPeriod drop the deal.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 月K线买卖点数据处理
 */
public class MonthKlineBsPointDataProcessor extends AbstractKlineBsPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG4 = "MonthKlineBsPointDataProcessor";

    public MonthKlineBsPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }

    @Override
    public String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14799, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Today's deals are grouped by their day, not by the month that the history deals use.
        if (isTodayBsData) {
            return BSPointUtils.formatBsTime(dealTime, "yyyyMMdd");
        } else {
            return getMonthFirstDay(dealTime);
        }
    }

    private String getMonthFirstDay(@NonNull String dealTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime}, this, changeQuickRedirect, false, 14800,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Cutting the time down to yyyyMM gives every day of a month the same string, so
        // DateUtil.toDisplayDate turns them into one shared key. For example, deals on the 3rd and
        // the 27th of a month fall into one group.
        String specifiedMonth = BSPointUtils.formatBsTime(dealTime, "yyyyMM");
        if (TextUtils.isEmpty(specifiedMonth)) {
            HXLog.xcsKbsLogger().e(TAG4, "getMonthFirstDayOfSpecifiedTime, specifiedMonth is empty, specifiedTime = {}", dealTime);
            return "";
        }
        // The month string is passed on unchanged, so its form decides the form of every month key
        // in this processor.
        return DateUtil.toDisplayDate(specifiedMonth);
    }
}
