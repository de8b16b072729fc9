/*
 * Groups K-line buy/sell deals by period, so that deals falling in the same period share one list.
 * groupDataByPeriod runs the shared loop, and each subclass supplies getPeriodKey to turn a deal
 * time into a period key. The isTodayBsData flag is passed through unchanged, so a subclass can
 * key today's deals differently from history. Deals whose time or key is empty are logged with the
 * curve type and dropped.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataManager;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * K线买卖点数据处理基类
 */
public abstract class AbstractKlineBsPointDataProcessor extends AbstractBSPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AbstractKlineBsPointDataProcessor";

    public AbstractKlineBsPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }

    /**
     * 不同的周期获取周期内标识，如日，使用天，月使用月份标识，季使用季的开始时间做标识
     * 小周期使用交易时间标识
     *
     * @param dealTime      交易时间
     * @param isTodayBsData 是否是当天买卖点
     * @return 周期内标识，以此为key将买卖点数据进行分组
     */
    public abstract String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData);

    /**
     * 以每个周期的标识作为key分组
     *
     * @param data          买卖点数据
     * @param isTodayBsData 是否是当天买卖点
     */
    @NonNull
    public HashMap<String, List<KlineBSPointDataManager.KlineBSDealModel>> groupDataByPeriod(List<KlineBSPointDataManager.KlineBSDealModel> data,
                                                                                             boolean isTodayBsData) {
        // If the patch proxy marks the call as supported, its result is returned and the grouping
        // below does not run.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14784, new Class[]{List.class, boolean.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // A new map is built on each call. Each list keeps its deals in input order, and an empty
        // input gives an empty map.
        HashMap<String, List<KlineBSPointDataManager.KlineBSDealModel>> dealGroupResultMap = new HashMap<>();
        for (KlineBSPointDataManager.KlineBSDealModel model : data) {
            String dealTime = model.getDealTime();
            // A deal without a time has no period, so it is skipped rather than grouped under an
            // empty key.
            if (TextUtils.isEmpty(dealTime)) {
                HXLog.xcsKbsLogger().e(TAG, "sortDataByPeriod, kline_type:{} dealTime is empty, isTodayBsData = {}", getCurveType(), isTodayBsData);
                continue;
            }
            String periodKey = getPeriodKey(dealTime, isTodayBsData);
            // Subclasses return an empty key when they cannot place the time, for example a minute
            // time shorter than yyyyMMddHHmm.
            if (TextUtils.isEmpty(periodKey)) {
                HXLog.xcsKbsLogger().e(TAG, "sortDataByPeriod, kline_type:{} periodKey is empty, dealTime = {}, isTodayBsData = {}",
                        getCurveType(), dealTime, isTodayBsData);
                continue;
            }
            // Example: two day-chart deals at 10:05 and 14:20 on the same day both get the same
            // yyyyMMdd key, so they end up in one list.
            if (dealGroupResultMap.containsKey(periodKey)) {
                List<KlineBSPointDataManager.KlineBSDealModel> list = dealGroupResultMap.get(periodKey);
                if (list != null) {
                    list.add(model);
                }
            } else {
                List<KlineBSPointDataManager.KlineBSDealModel> list = new ArrayList<>();
                list.add(model);
                dealGroupResultMap.put(periodKey, list);
            }
        }
        return dealGroupResultMap;
    }
}
