/*
 * Chooses the buy/sell point processor for a kline type and passes the type and stock info through
 * to that processor's constructor. The checks run in a fixed order: type 5 first, then any type
 * that KlineBSPointUtils.isBsPointKlineType accepts, and only after those the permission-gated
 * types 6 to 9. Callers receive null when no branch matches, so they must check the result before
 * use.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.factory;

import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.AbstractKlineBsPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.DayKlineBSPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.MinuteKlineBSPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.MonthKlineBsPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.QuarterKlineBsPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.WeekKlineBsPointDataProcessor;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess.YearKlineBsPointDataProcessor;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 各种类型K线用到的 买卖点数据处理器 Factory
 */
public final class KlineBsPointDataProcessorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The private constructor means the class is used only through its static factory method.
     */
    private KlineBsPointDataProcessorFactory() {

    }

    /**
     * 日K、分钟K直接创建对应处理器，周K、月K、季K、年K需要买卖点权限
     *
     * @param klineType 需要获取的买卖点K线类型
     * @return 买卖点数据处理器
     */
    public static AbstractKlineBsPointDataProcessor createProcessor(int klineType, EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(klineType), stockInfo}, null,
                changeQuickRedirect, true, 14807, new Class[]{int.class, EQBasicStockInfo.class},
                AbstractKlineBsPointDataProcessor.class);
        if (result.isSupported) {
            return (AbstractKlineBsPointDataProcessor) result.result;
        }

        // Because this test comes first, type 5 always gets the day processor, whatever
        // isBsPointKlineType says about it.
        if (klineType == 5) {
            return new DayKlineBSPointDataProcessor(klineType, stockInfo);
        } else if (KlineBSPointUtils.isBsPointKlineType(klineType)) {
            return new MinuteKlineBSPointDataProcessor(klineType, stockInfo);
        } else if (KlineBSPointUtils.hasBsPointPermission()) {
            switch (klineType) {
                case 6:
                    return new WeekKlineBsPointDataProcessor(klineType, stockInfo);
                case 7:
                    return new MonthKlineBsPointDataProcessor(klineType, stockInfo);
                case 8:
                    return new QuarterKlineBsPointDataProcessor(klineType, stockInfo);
                case 9:
                    return new YearKlineBsPointDataProcessor(klineType, stockInfo);
                default:
                    break;
            }
        }

        return null;
    }
}
