/*
 * Maps each minute-K-line deal to the time of the bar that covers it, as a yyyyMMddHHmm key.
 * getPeriodKey trims the deal time and then branches on WeiTuoUtil.isHKStock. Other stocks are
 * bucketed within the 9:30–11:30 or 13:00–15:00 session. Stocks where isHKStock is true are
 * bucketed within 9:30–12:00 or 13:00–16:10, with extra midday rules for curve types 4 and 10.
 * calculateBucketTime rounds up from the session start by the interval that getIntervalMillis
 * derives from the curve type, capped at the session end.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataManager;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 分钟K线买卖点数据处理
 */
public class MinuteKlineBSPointDataProcessor extends AbstractKlineBsPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG3 = "MinuteKlineBSPointDataProcessor";

    /**
     * Session bounds are kept as HHmm strings. They are parsed with Integer.parseInt for
     * comparisons, and appended to a yyyyMMdd day for millisecond arithmetic.
     */
    private static final String MORNING_OPEN_TIME = "0930";
    private static final String MORNING_CLOSE_TIME = "1130";

    private static final String HK_NOON_CLOSE_TIME = "1200";

    private static final String AFTERNOON_OPEN_TIME = "1300";
    private static final String AFTERNOON_CLOSE_TIME = "1500";

    private static final String HK_CLOSE_TIME = "1610";


    /**
     * For curve type 4 with isHKStock true, deals from 11:30 up to 13:30 go to the 13:30 bar, and
     * later deals are bucketed from 13:30.
     */
    private static final String TRADE_BREAK_START_TIME = "1130";
    private static final String HK_AFTERNOON_OPEN_TIME = "1330";


    /**
     * For curve type 10 with isHKStock true, deals from 11:30 up to 14:30 go to the 14:30 bar, and
     * later deals are bucketed from 14:30.
     */
    private static final String SPECIAL_BREAK_START_TIME = "1130";
    private static final String SPECIAL_OPEN_TIME = "1430";

    private static final long ONE_MINUTE_MILLIS = 1000 * 60;
    private static final long FIVE_MINUTES_MILLIS = ONE_MINUTE_MILLIS * 5;
    private static final long FIFTEEN_MINUTES_MILLIS = ONE_MINUTE_MILLIS * 15;
    private static final long THIRTY_MINUTES_MILLIS = ONE_MINUTE_MILLIS * 30;
    private static final long ONE_HOUR_MILLIS = ONE_MINUTE_MILLIS * 60;
    private static final long TWO_HOURS_MILLIS = ONE_HOUR_MILLIS * 2;

    public MinuteKlineBSPointDataProcessor(int curveType, EQBasicStockInfo stockInfo) {
        super(curveType, stockInfo);
    }

    @Override
    public String getPeriodKey(@NonNull String dealTime, boolean isTodayBsData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dealTime, new Byte(isTodayBsData ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 14794, new Class[]{String.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //去除秒和毫秒
        String time = KlineBSPointDataManager.getInstance().trimDealTime(dealTime);
        // Fewer than 12 characters cannot hold yyyyMMddHHmm. The method returns an empty key, and
        // groupDataByPeriod then drops the deal.
        if (time.length() < 12) {
            HXLog.xcsKbsLogger().e(TAG3, "dealTime:{} is empty", time);
            return "";
        }
        if (WeiTuoUtil.isHKStock(getStockInfo())) {
            return calculateHkDealDataPosition(time);
        } else {
            return calculateDealDataPosition(time);
        }
    }

    /**
     * 按上午、下午两个交易时段计算分桶时间
     */
    private String calculateDealDataPosition(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 14795,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        //截取小时分钟
        String hm = time.substring(8, 12);
        // A non-numeric HHmm gives an empty key instead of a parse exception.
        if (!StringUtils.isInt(hm)) {
            HXLog.xcsKbsLogger().e(TAG3, "calculDealDataPosition, hm is not integer value = {}", hm);
            return "";
        }
        int hmInt = Integer.parseInt(hm);
        String startTime;
        String endTime;
        // Everything before 13:00, including the 11:30–13:00 break, falls in the morning session,
        // so a break time is capped to 11:30.
        if (hmInt < Integer.parseInt(AFTERNOON_OPEN_TIME)) {
            startTime = MORNING_OPEN_TIME;
            endTime = MORNING_CLOSE_TIME;
        } else {
            startTime = AFTERNOON_OPEN_TIME;
            endTime = AFTERNOON_CLOSE_TIME;
        }
        return calculateBucketTime(time, startTime, endTime);
    }

    /**
     * 从起始时间按周期间隔向上取整，不超过结束时间
     */
    private String calculateBucketTime(String time, String startTimeStr, String endTimeStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, startTimeStr, endTimeStr}, this,
                changeQuickRedirect, false, 14797, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The first eight characters are the day, and the session bounds are built on that same
        // day, so every timestamp here falls within one date.
        String timeSuffix = time.substring(0, 8);
        long timeParamMillis = DateUtil.parseTimeMillis(time, "yyyyMMddHHmm");
        long startTimeMillis = DateUtil.parseTimeMillis(timeSuffix + startTimeStr, "yyyyMMddHHmm");
        long endTimeMills = DateUtil.parseTimeMillis(timeSuffix + endTimeStr, "yyyyMMddHHmm");
        // After integer division a whole interval is added, so a time that lies exactly on a
        // boundary moves to the next bar. Example, 5-minute: 10:02 gives 9:30 + (32/5 + 1)*5 =
        // 10:05, and 10:05 gives 10:10.
        long closestTimeParam = startTimeMillis + ((timeParamMillis - startTimeMillis) / getIntervalMillis() + 1) * getIntervalMillis();
        // The cap keeps late times on the session's last bar. On a 30-minute chart, 11:28 maps to
        // 11:30, and a non-HK 12:10 would round to 12:30 but is capped to 11:30.
        long bucketTimeMillis = Math.min(closestTimeParam, endTimeMills);
        return DateUtil.formatMillisAs(bucketTimeMillis, "yyyyMMddHHmm");
    }


    /**
     * 港股按上午、下午两个时段计算，60分钟和120分钟K线对中午时段单独处理
     *
     * @param time 时间，去除秒和毫秒
     */
    private String calculateHkDealDataPosition(String time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 14796,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String currentDay = time.substring(0, 8);
        String hm = time.substring(8, 12);
        if (!StringUtils.isInt(hm)) {
            HXLog.xcsKbsLogger().e(TAG3, "calculateHkDealDataPosition, hm is not integer value = {}", hm);
            return "";
        }
        int hmInt = Integer.parseInt(hm);
        String startTime;
        String endTime;
        // With isHKStock true, the morning session closes at 12:00 and the afternoon at 16:10.
        // Times before 13:00 use the morning bounds.
        if (hmInt < Integer.parseInt(AFTERNOON_OPEN_TIME)) {
            startTime = MORNING_OPEN_TIME;
            endTime = HK_NOON_CLOSE_TIME;
        } else {
            startTime = AFTERNOON_OPEN_TIME;
            endTime = HK_CLOSE_TIME;
        }

        // Curve types 4 and 10 have 60- and 120-minute intervals in getIntervalMillis, and here
        // they move the start for afternoon bucketing to 13:30 or 14:30.
        int curveType = getCurveType();
        //60分钟K线
        if (curveType == 4) {
            //11:30-13:30之间，直接归档到13:30的线上
            if (hmInt >= Integer.parseInt(TRADE_BREAK_START_TIME) && hmInt < Integer.parseInt(HK_AFTERNOON_OPEN_TIME)) {
                // The 13:30 time is parsed and formatted again, so this key has the same
                // yyyyMMddHHmm form as the bucketed keys.
                return DateUtil.formatMillisAs(DateUtil.parseTimeMillis(currentDay + HK_AFTERNOON_OPEN_TIME, "yyyyMMddHHmm"), "yyyyMMddHHmm");
            } else if (hmInt >= Integer.parseInt(HK_AFTERNOON_OPEN_TIME)) {
                //按照13:30为起始点，计算时间间隔的分桶时间
                return calculateBucketTime(time, HK_AFTERNOON_OPEN_TIME, endTime);
            }
        } else if (curveType == 10) {
            //120分钟K线，11:30-14:30之间，直接归档到14:30的线上
            if (hmInt >= Integer.parseInt(SPECIAL_BREAK_START_TIME) && hmInt < Integer.parseInt(SPECIAL_OPEN_TIME)) {
                return DateUtil.formatMillisAs(DateUtil.parseTimeMillis(currentDay + SPECIAL_OPEN_TIME, "yyyyMMddHHmm"), "yyyyMMddHHmm");
            } else if (hmInt >= Integer.parseInt(SPECIAL_OPEN_TIME)) {
                // Example, 120-minute: 15:10 gives 14:30 + (40/120 + 1)*120 = 16:30, which is
                // capped to 16:10.
                return calculateBucketTime(time, SPECIAL_OPEN_TIME, endTime);
            }
        }
        // Other curve types, and times before 11:30 for types 4 and 10, use the plain session
        // start. Example, 60-minute at 10:45: 9:30 + (75/60 + 1)*60 = 11:30, which stays under the
        // 12:00 cap.
        return calculateBucketTime(time, startTime, endTime);
    }

    private long getIntervalMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14798, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // calculateBucketTime uses this value as both the divisor and the step. Curve types 0, 1,
        // 2, 3, 4 and 10 map to 1, 5, 15, 30, 60 and 120 minutes; any other type gives -1.
        int curveType = getCurveType();
        switch (curveType) {
            case 0:
                return ONE_MINUTE_MILLIS;
            case 1:
                return FIVE_MINUTES_MILLIS;
            case 2:
                return FIFTEEN_MINUTES_MILLIS;
            case 3:
                return THIRTY_MINUTES_MILLIS;
            case 4:
                return ONE_HOUR_MILLIS;
            case 10:
                return TWO_HOURS_MILLIS;
            default:
                return -1;
        }
    }
}
