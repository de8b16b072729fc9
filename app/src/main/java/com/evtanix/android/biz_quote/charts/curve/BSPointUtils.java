/*
 * Builds the buy/sell point data for an intraday curve and supplies helpers around it.
 * loadBSPointData passes only on a trade date that is not before the open, with an account, with
 * isBsPointSupported true and with a supported market. It keeps the previous model only while all
 * of its points carry the current stock code and its account matches the latest one, then fetches
 * a fresh list from WeiTuoUtil. fillTimeInMinutes gives each point a minute index through
 * getMinutesSinceOpen, which reduces a time to HH:mm with formatBsTime and formatTime and counts
 * minutes from the 9:30 open, or from 13:00 plus the session length. The remaining methods map
 * type strings to B or S and scale dimensions.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.text.TextUtils;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.EQConstants;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.weituo.WeiTuoUtil;
import com.evtanix.android.weituo.model.BSPointModel;
import com.evtanix.android.weituo.yyb.BaseAccount;
import com.evtanix.android.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.DataSizeUtils;
import com.landevex.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

/**
 * desc   : 买卖点功能通用逻辑
 */

public class BSPointUtils {

    /**
     * Checked against the end of a type string by getBsTypeBySuffix; the buy suffix is tested
     * first.
     */
    static final String BUY_TYPE_SUFFIX = "1";
    static final String SELL_TYPE_SUFFIX = "2";
    public static final String BUY_FLAG = "B";
    public static final String SELL_FLAG = "S";
    private static final String BUY_KEYWORD = "买";
    private static final String SELL_KEYWORD = "卖";
    /**
     * Lengths of HH:mm and HH:mm:ss text, the two shapes formatTime distinguishes.
     */
    private static final int MINUTE_TIME_LENGTH = 5;
    private static final int FULL_TIME_LENGTH = 8;
    private static final float DIMEN_SCALE_BASE = 4.8f;

    /**
     * getSessionMinutes adds the A-share or HK value to offsets measured from the afternoon open,
     * so 13:00 maps to index 121 for A-shares and 151 for HK stocks.
     */
    public static final int A_SHARE_SESSION_MINUTES = 121;
    public static final int HK_SESSION_MINUTES = 151;
    public static final int FUTURE_SESSION_MINUTES = 191;

    private static final int MARKET_OPEN_HOUR = 9;
    private static final int AFTERNOON_OPEN_HOUR = 13;
    private static final int MARKET_OPEN_MINUTE = 30;
    private static final int AFTERNOON_OPEN_MINUTE = 0;
    private static final int MILLIS_PER_MINUTE = 1000 * 60;
    public static final String TAG = "FenshiBSPoints";

    private BSPointUtils() {
        // nothing to do
    }

    /**
     * 将设计稿中480分辨率屏幕下的dimen转换为当前屏幕
     */
    public static float scaleDimen(float dimenOn480) {
        // Example: 48 on the 480 design at density 3 gives 48 / 4.8 * 3 = 30.
        return (dimenOn480 / DIMEN_SCALE_BASE) * EQConstants.screenDensity;
    }

    /**
     * 根据类型字段的结尾获取买卖点类型
     *
     * @return “B”、“S”，无法识别时为 null
     */
    public static String getBsTypeBySuffix(String type) {
        String result = null;
        if (TextUtils.isEmpty(type)) {
            return result;
        } else if (type.endsWith(BSPointUtils.BUY_TYPE_SUFFIX)) {
            result = BUY_FLAG;
        } else if (type.endsWith(BSPointUtils.SELL_TYPE_SUFFIX)) {
            result = SELL_FLAG;
        }
        return result;
    }

    //计算相对开盘的分钟数，可以处理早盘或午盘开盘前有数据的情况 竖屏分时点
    public static int getMinutesSinceOpen(String time, boolean isUseNewMinute, boolean isHkStock) {
        //默认不显示
        int minutesSinceOpen = -1;
        // A millisecond string of ten or more characters becomes HH:mm:ss through formatBsTime,
        // and formatTime then cuts it to HH:mm; shorter strings go to formatTime unchanged.
        String timeStr = formatTime(BSPointUtils.formatBsTime(time, "HH:mm:ss"));

        if (timeStr == null || timeStr.isEmpty()) {
            return minutesSinceOpen;
        }
        String[] timeArray = timeStr.split(":");

        if (DataSizeUtils.sizeOfArray(timeArray) >= 2 && StringUtils.areAllNumeric(timeArray)) {
            int hour = Integer.valueOf(timeArray[0]);
            int minute = Integer.valueOf(timeArray[1]);
            // The calendar keeps today's date and the current seconds and milliseconds across all
            // three readings, so those parts cancel out in each difference.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            long eventDataTimeStart = calendar.getTimeInMillis();

            calendar.set(Calendar.HOUR_OF_DAY, MARKET_OPEN_HOUR);
            calendar.set(Calendar.MINUTE, MARKET_OPEN_MINUTE);
            long amOpenTime = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, AFTERNOON_OPEN_HOUR);
            calendar.set(Calendar.MINUTE, AFTERNOON_OPEN_MINUTE);
            long pmOpenTime = calendar.getTimeInMillis();
            // Points before 9:30 are clamped to the open and get index 0.
            eventDataTimeStart = eventDataTimeStart < amOpenTime ? amOpenTime : eventDataTimeStart;//早上数据错位 以开盘时间为起点
            if (eventDataTimeStart < pmOpenTime) {//点在午盘开盘前
                // Example: 10:15 is 45 minutes after 9:30, giving index 45; every time before
                // 13:00 is counted from the morning open this way.
                minutesSinceOpen = (int) (((eventDataTimeStart - amOpenTime) / MILLIS_PER_MINUTE));

            } else {
                //使用新分钟规则时，午盘开盘之后的点偏移一个位置
                boolean isAfternoonFirstEvent = isUseNewMinute && eventDataTimeStart != pmOpenTime;
                //点在午盘开盘后 计算离午盘开盘偏移
                final int minutesOffset = isAfternoonFirstEvent ? 1 : 0;
                // Example for an A-share at 13:05: 5 + 121 = 126 under the old rule and 125 with
                // isUseNewMinute; 13:00 itself gives 121 either way, because the offset applies
                // only after the open minute.
                minutesSinceOpen = (int) (((eventDataTimeStart - pmOpenTime) / MILLIS_PER_MINUTE + getSessionMinutes(isHkStock) - minutesOffset));
            }
        }

        return minutesSinceOpen;
    }



    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // Examples: "09:35:20" gives "09:35"; "093520" becomes "09:3520" and gives "09:35";
            // the five-character "93520" becomes "9:3520" and gives "9:35".
            if (time.length() == FULL_TIME_LENGTH) {
                return time.substring(0, MINUTE_TIME_LENGTH);
            } else if (time.length() < FULL_TIME_LENGTH) {
                StringBuilder stringBuilder = new StringBuilder(time);
                // Inputs shorter than four characters make the insert index negative; that
                // exception is caught and null is returned, as it is for inputs longer than eight.
                stringBuilder.insert(time.length() - 4, ":");
                if (time.length() == MINUTE_TIME_LENGTH) {
                    return stringBuilder.substring(0, 4);
                }
                return stringBuilder.substring(0, MINUTE_TIME_LENGTH);
            }
        } catch (Exception e) {
            // nothing to do
        }
        return null;
    }

    /**
     * 根据类型名称中的买卖关键字获取买卖点类型
     *
     * @return “B”、“S”，无法识别时为 null
     */
    public static String getBsTypeByKeyword(String type) {
        String result = null;
        if (TextUtils.isEmpty(type)) {
            return result;
        } else if (type.contains(BUY_KEYWORD)) {
            result = BUY_FLAG;
        } else if (type.contains(SELL_KEYWORD)) {
            result = SELL_FLAG;
        }
        return result;
    }

    public static CurveGraph.BSPointDataModel loadBSPointData(CurveGraph.BSPointDataModel oldBsPointDataModel,
                                                               EQBasicStockInfo stockInfo, boolean isUseNewMinuteRule, boolean isCheckValidate) {
        // Each early return yields null and drops the old model, so the caller gets no points
        // outside trading time or when a gate fails.
        if (!isBsPointTime()) {
            HXLog.xcsKbsLogger().i(TAG,  "it's not time to show bspoint");
            return null;
        }

        if (!hasWeituoAccount() || !isBsPointSupported() || !isSupportedStock(stockInfo)) {
            HXLog.xcsKbsLogger().i(TAG,  "bspoint no account or switch off or not support");
            return null;
        }

        CurveGraph.BSPointDataModel bsPointDataModel = oldBsPointDataModel;

        // An invalid old model is discarded, so a new one is created below with the current
        // account.
        if (!isOldDataValid(bsPointDataModel, stockInfo)) {
            HXLog.xcsKbsLogger().i(TAG,  "old bspoint is invalid");
            bsPointDataModel = null;
        }
        List<BSPointModel> bsPointModelList = WeiTuoUtil.getBsPointList(stockInfo, isCheckValidate);
        HXLog.xcsKbsLogger().i(TAG, "WeituoUtil getBSPointList: new bsPointModelList size is " + (bsPointModelList != null ? bsPointModelList.size() : 0));
        // A null list keeps whatever old model survived validation, which may itself be null.
        if (bsPointModelList == null) {
            return bsPointDataModel;
        }
        fillTimeInMinutes(bsPointModelList, isUseNewMinuteRule, WeiTuoUtil.isHKStock(stockInfo));
        if (bsPointDataModel == null) {
            // A new model is bound to the latest account, which isOldDataValid compares on the
            // next load.
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            bsPointDataModel = new CurveGraph.BSPointDataModel(account, bsPointModelList);
        } else {
            // A reused model keeps its account and only swaps in the new points.
            bsPointDataModel.pointList = bsPointModelList;
        }
        return bsPointDataModel;
    }

    private static void fillTimeInMinutes(List<BSPointModel> bsPointModelList, boolean isUseNewMinuteRule, boolean isHKStock) {
        if (bsPointModelList == null) {
            return;
        }
        for (int i = 0; i < bsPointModelList.size(); i++) {
            BSPointModel bsPointModel = bsPointModelList.get(i);
            if (bsPointModel != null) {
                // Each point's index is its minute offset from the open, or -1 when its time
                // cannot be parsed; null entries are skipped.
                bsPointModel.setIndex(getMinutesSinceOpen(bsPointModel.getTime(), isUseNewMinuteRule, isHKStock));
            }
        }
    }

    public static int getMaxMinutes(boolean isHKStock) {
        int maxMinutes;
        if (isHKStock) {
            maxMinutes = 342;
        } else {
            maxMinutes = 242;
        }
        return maxMinutes;
    }

    private static int getSessionMinutes(boolean isHKStock) {
        int sessionMinutes;
        if (isHKStock) {
            sessionMinutes = HK_SESSION_MINUTES;
        } else {
            sessionMinutes = A_SHARE_SESSION_MINUTES;
        }
        return sessionMinutes;
    }

    /**
     * Returns false for a null array, true for an empty one, and false as soon as any value equals
     * zero, e.g. (2f, 0f) gives false.
     */
    public static boolean isAllNonZero(float... dimens) {
        if (dimens == null) {
            return false;
        }
        for (float value : dimens) {
            if (value == 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSupportedStock(EQBasicStockInfo stockInfo) {
        // A null stockInfo counts as supported.
        return stockInfo == null ||
                HexinUtils.isSupportedMarket(stockInfo.mMarket) || StockMarketUtils.isMarket16Or20Or32Or36(stockInfo.mMarket) ||
                StockMarketUtils.isS0Market(stockInfo.mMarket) ||
                StockMarketUtils.isStockNotBlankMarketT0(stockInfo);
    }

    private static boolean hasWeituoAccount() {
        return WeituoAccountUtils.getLatestAccount(119) != null;
    }

    public static boolean isBsPointEnabled(EQBasicStockInfo stockInfo) {
        return isSupportedStock(stockInfo) && isBsPointSupported();
    }

    public static boolean isBsPointSupported() {
        return false;
    }

    private static boolean isOldDataValid(CurveGraph.BSPointDataModel oldBsPointDataModel, EQBasicStockInfo stockInfo) {
        if (oldBsPointDataModel == null) {
            HXLog.xcsKbsLogger().i(TAG, "the oldBsPointDataModel is null");
            // A missing old model counts as valid, so loadBSPointData keeps the null and builds a
            // fresh model later.
            return true;
        }
        List<BSPointModel> bsPointModelList = oldBsPointDataModel.pointList;
        // An empty point list skips the stock-code check, leaving only the account comparison.
        if (DataSizeUtils.sizeOfList(bsPointModelList) > 0) {
            for (BSPointModel bsPointModel : bsPointModelList) {
                if (bsPointModel == null || bsPointModel.getCode() == null || stockInfo == null || !bsPointModel.getCode().equals(stockInfo.mStockCode)) {
                    HXLog.xcsKbsLogger().i(TAG, "the old bspoint size is " + bsPointModelList.size() + "but not valid for stockcode");
                    return false;
                }
            }
        }

        return WeituoAccountUtils.isSameAccount(oldBsPointDataModel.account, WeituoAccountUtils.getLatestAccount(119));
    }

    private static boolean isBsPointTime() {
        long nowInMillis = WeituoDateTimeManager.getInstance().getServerTimeMillis();
        // Uses server time and WeituoDateTimeManager's trade-date check, not the device clock.
        return WeituoDateTimeManager.getInstance().isTradeDate(true) && !WeituoDateTimeManager.getInstance().isBeforeOpen(nowInMillis);
    }

    /**
     * 时间LONG型数据转换成String型
     */
    public static String formatBsTime(String bsTime, String pattern) {
        if (TextUtils.isEmpty(bsTime) || TextUtils.isEmpty(pattern)) {
            return bsTime;
        }
        // Strings shorter than ten characters are returned unchanged for formatTime to parse as
        // clock text; a longer non-numeric string yields an empty string, which formatTime turns
        // into null.
        if (bsTime.length() < 10) {
            return bsTime;
        }
        try {
            return DateUtil.formatMillisAs(Long.parseLong(bsTime), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
