/*
 * Day K-line processor: a deal's period key is its calendar day, produced by
 * BSPointUtils.formatBsTime with the yyyyMMdd pattern, so all deals of one day form one group.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DayKlineBSPointDataProcessor extends AbstractKlineBsPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DayKlineBSPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }

    @Override
    public String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14785, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // isTodayBsData is ignored here, unlike in the month and quarter processors, because a day
        // key already keeps today apart from earlier days.
        return BSPointUtils.formatBsTime(dealTime, "yyyyMMdd");
    }
}
