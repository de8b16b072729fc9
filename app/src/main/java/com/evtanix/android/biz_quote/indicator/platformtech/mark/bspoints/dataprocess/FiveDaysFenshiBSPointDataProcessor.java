/*
 * Builds the buy/sell points for a five-day intraday chart and gives each point an index on the
 * axis that spans all the days. getBsPoints drives the work. loadBsPointData fills dayBsPointLists
 * one list per day, starting with the farthest day, using calculateDayCount to decide how many
 * history days to fetch; when today is a trading day, today's list is appended last.
 * assembleBsPoints then walks these lists in order, adding one full day's point count per list as
 * the offset that calculatePosition adds to the time-of-day slot.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.dataprocess;

import com.evtanix.android.base_common_util.ServerTimeProvider;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointDataManager;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ListUtils;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.landevex.utils.DataSizeUtils;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//五日分时买卖点处理类
public class FiveDaysFenshiBSPointDataProcessor extends AbstractBSPointDataProcessor {
    public static ChangeQuickRedirect changeQuickRedirect;

    //A股每天分时数据48的点，港股每天68个点
    private static final int POINTS_PER_DAY_A_SHARE = 48;
    /**
     * getPointCount uses this count when WeiTuoUtil.isStockSupported is true for the stock, and
     * the 48-point count otherwise.
     */
    private static final int POINTS_PER_DAY_HK = 68;

    /**
     * Each intraday point covers five minutes, and calculatePosition divides elapsed time by this
     * span.
     */
    private static final long FIVE_MINUTES_MILLIS = 1000 * 60 * 5;

    /**
     * Holds one list per loaded day, in load order. Days without data hold an empty list, which
     * keeps the per-day offsets aligned.
     */
    private List<List<BSPointModel>> dayBsPointLists = new ArrayList<>();

    //无效position
    public static final int INVALID_POSITION = -1;

    /**
     * Its getShouldDrawCount limits how many days are loaded. When it is null, the default of five
     * days applies.
     */
    private CurveObj curveObj;

    public FiveDaysFenshiBSPointDataProcessor(EQBasicStockInfo stockInfo, CurveObj curveObj) {
        super(stockInfo);
        this.curveObj = curveObj;
    }

    private void loadBsPointData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14786, new Class[0], void.class).isSupported) {
            return;
        }
        // On a trading day, today's points come from WeiTuoUtil and the history covers one day
        // fewer; on other days, every day comes from history.
        boolean isTransactionDay = TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true);
        if (isTransactionDay) {
            //当天是一个交易日，历史天数减1
            loadHistoryBsPoints(false);
            //加载当天买卖点
            loadTodayBsPoints();
        } else {
            loadHistoryBsPoints(true);
        }
    }

    /**
     * 加载过去若干个交易日的买卖点数据
     *
     * @param includeToday false 时天数减1，当天的数据另行加载
     */
    private void loadHistoryBsPoints(boolean includeToday) {
        if (PatchProxy.proxy(new Object[]{new Byte(includeToday ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 14788, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Counting down adds the farthest day first, so the lists run oldest to newest and today's
        // list, if loaded, comes last. With a count of 0, no history is loaded.
        for (int i = calculateDayCount(includeToday); i > 0; i--) {
            String day = TradeDateHelper.getWeituoTradeDateHelper().getTradeDateBefore(i);
            int serverTime = com.evtanix.ifind.tool.date.ServerTimeProvider.Companion.getYear();
            // The current year from the server time provider is placed in front of the trade date
            // to form the date passed to getBsPointData.
            String curDate = serverTime + day;
            KlineBSPointDataManager mgr = KlineBSPointDataManager.getInstance();
            List<BSPointModel> data = mgr.getBsPointData(getStockInfo(), curDate);
            // A missing day still adds an empty list, so assembleBsPoints still counts a full day
            // for it.
            if (data != null) {
                dayBsPointLists.add(data);
            } else {
                dayBsPointLists.add(new ArrayList<BSPointModel>());
            }
        }
    }

    /**
     * 计算五日分时买卖点数据需要累加的天数
     *
     * @param isTodayTransactionDay false 时天数减1
     *                              参见{@link #loadHistoryBsPoints(boolean)}方法
     */
    private int calculateDayCount(boolean isTodayTransactionDay) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isTodayTransactionDay ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14789, new Class[]{boolean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // This default is kept when there is no curve object, or when even five days cannot hold
        // the points to draw.
        int dayCount = 5;
        CurveDataBase curveData = this.curveObj;
        if (curveData != null) {
            int riseCount = curveData.getShouldDrawCount();
            //找出能容纳全部点数的最少天数
            for (int i = 1; i <= 5; i++) {
                // Finds the fewest days whose full-day points cover the points to draw. Example
                // for A-shares: a full day is 49 points, so a count of 100 gives 3, since 98 < 100
                // <= 147.
                if (getPointCount(false) * i >= riseCount) {
                    dayCount = i;
                    break;
                }
            }
        }
        // A true argument returns the full count. A false one subtracts the day that
        // loadTodayBsPoints supplies, so a count of 1 loads no history.
        return isTodayTransactionDay ? dayCount : dayCount - 1;
    }

    /**
     * 根据买卖点数据时间，计算它处于整个五日分时的第几个位置
     * <p>
     * 返回-1表示无效position
     *
     * @param time          买卖点数据时间
     * @param accumulateCnt 累计个数
     */
    private int calculatePosition(String time, int accumulateCnt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{time, new Integer(accumulateCnt)}, this, changeQuickRedirect,
                false, 14791, new Class[]{String.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        //时间需要经过一次转换，才是当前指数分时的时间
        String formatTime = BSPointUtils.formatBsTime(time, "HH:mm:ss");
        // When the time cannot be converted, it has no slot, so -1 (INVALID_POSITION) is returned.
        formatTime = BSPointUtils.formatTime(formatTime);
        if (formatTime == null || formatTime.isEmpty()) {
            return -1;
        }
        String[] split = formatTime.split(":");
        if (DataSizeUtils.sizeOfArray(split) < 2) {
            return -1;
        }
        // Guards the parseInt calls below against empty hour or minute fields.
        if (!StringUtils.areAllNotEmpty(split)) {
            return -1;
        }
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);

        //下面使用毫秒时间戳进行比较
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute are set on the same calendar instance, so the date and seconds
        // are the same in all three timestamps and cancel out in the differences.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        //传入时间
        long millisParam = calendar.getTimeInMillis();

        //上午开盘,9:30
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        long MillisAMOpen = calendar.getTimeInMillis();

        //下午开盘13:00
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        long MillisPMOpen = calendar.getTimeInMillis();

        // Times before the morning open are clamped to 9:30, which maps them to the first slot of
        // the day.
        if (millisParam < MillisAMOpen) {
            millisParam = MillisAMOpen;
        }
        // Example for A-shares with accumulateCnt 0: 10:07 is 37 minutes after 9:30, and 37/5 = 7
        // gives position 8. 13:12 gives 12/5 = 2, plus the half-day 24, which is position 27.
        if (millisParam < MillisPMOpen) {
            //上午市场
            return ((int) ((millisParam - MillisAMOpen) / FIVE_MINUTES_MILLIS)) + accumulateCnt + 1;
        } else {
            //下午市场
            return ((int) ((millisParam - MillisPMOpen) / FIVE_MINUTES_MILLIS)) + getPointCount(true) + accumulateCnt + 1;
        }
    }

    /**
     * 一天有多少个点
     */
    private int getPointCount(boolean isHalfPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isHalfPosition ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 14792, new Class[]{boolean.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int position = WeiTuoUtil.isStockSupported(getStockInfo()) ? POINTS_PER_DAY_HK : POINTS_PER_DAY_A_SHARE;
        // Half a day (24 or 34) is the offset for afternoon slots. A full day adds one point,
        // giving 49 or 69, which is the per-day stride used in calculateDayCount and
        // assembleBsPoints.
        if (isHalfPosition) {
            position = position / 2;
        } else {
            position++;
        }
        return position;
    }

    /**
     * 加载当天买卖点数据
     */
    private void loadTodayBsPoints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Today's list is appended after the history days, so it gets the largest offset.
        List<BSPointModel> data = WeiTuoUtil.getBsPointList(getStockInfo(), true);
        if (data != null) {
            dayBsPointLists.add(data);
        } else {
            dayBsPointLists.add(new ArrayList<BSPointModel>());
        }
    }

    /**
     * 将所有天的数据取出来，赋予position，最终拼装成一个list返回
     * 没有数据的天只累加点数，比如5天全部都没有买卖点数据，返回一个size为0的list
     */
    private List<BSPointModel> assembleBsPoints() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14790, new Class[0],
                List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        List<BSPointModel> result = new ArrayList<>();
        if (ListUtils.isEmptyList(dayBsPointLists)) {
            return result;
        }
        //从前往后加载，每过一天累加一天的点数
        int accumulateDayCnt = 0;
        // List i starts at offset i times the full-day count, whether or not earlier days had
        // data; for A-shares, the third list starts at 98.
        for (int i = 0; i < dayBsPointLists.size(); i++) {
            //进行position计算
            List<BSPointModel> aDaysData = dayBsPointLists.get(i);
            if (ListUtils.isEmptyList(aDaysData)) {
                //i天没有数据，直接累加
                accumulateDayCnt += getPointCount(false);
                continue;
            }
            for (int j = 0; j < aDaysData.size(); j++) {
                BSPointModel bsPointModel = aDaysData.get(j);
                if (bsPointModel != null) {
                    // The index is written into the loaded models themselves. Null entries get no
                    // index but are still copied into the result by addAll.
                    int position = calculatePosition(bsPointModel.getTime(), accumulateDayCnt);
                    bsPointModel.setIndex(position);
                }
            }
            result.addAll(aDaysData);
            accumulateDayCnt += getPointCount(false);
        }
        return result;
    }

    /**
     * Each call loads data into dayBsPointLists and then assembles it. The returned models carry
     * the indexes set by calculatePosition.
     */
    public List<BSPointModel> getBsPoints() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14793, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        loadBsPointData();
        return assembleBsPoints();
    }
}
