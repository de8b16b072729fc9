/*
 * Computes the display text for one zone statistic over a selected range of chart bars, using the
 * range held in a ZoneStatHeadInfo and the data series held by a CurveObj. computeZoneStat sets
 * the item to "--" first, then picks one calculator by statistic id. Each calculator checks the
 * range against its series, reads or totals the values, and returns formatted text, or "--" when
 * any input is unusable. The price helpers report unusable data by throwing ValidPriceException,
 * which the calculators catch and turn into "--". Ratio results pass through formatChangeRate and
 * calculateChangeRatio; sums pass through HXMath.formatDecimal and appendUnit.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj.EQCurveItemData;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatItem;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ZoneStatComputeUtil {

    private static final String TAG = "ZoneStatComputeUtil";

    /**
     * Placeholder text returned by every calculator on any failure, and preset on the item before
     * computing.
     */
    private static final String EMPTY_VALUE = "--";
    private static final String PERCENT_BASE = "100";
    /**
     * DecimalFormat pattern with at least one integer digit and exactly two fraction digits, so
     * 9.5 becomes "9.50" and 0.456 becomes "0.46".
     */
    private static final String ZERO_FORMAT_PATTERN = "0.00";
    /**
     * Returned by the two time lookups when no time value matches the requested date-time.
     */
    private static final int INVALID_INDEX = -1;
    private static final int DECIMAL_DIGITS = 2;
    private static final int VOLUME_DECIMAL_DIGITS = DECIMAL_DIGITS;
    private static final int MAX_DECIMAL_DIGITS = 4;

    /**
     * Handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Only static helpers live here, so no instances are created.
     */
    private ZoneStatComputeUtil() {
    }

    /**
     * Parses the buffer's current text as a double. Only when the absolute value is at least
     * 100000 does it pass the value and the same buffer to CurveObj.formatAmountUnit, then append
     * the returned unit unless it is null. So "99999.00" is left as it is, while "250000.00" gets
     * a unit. Text that does not parse is logged and left unchanged.
     */
    private static void appendUnit(StringBuffer buff) {
        // When the Robust PatchProxy reports the call as supported, the method returns its result
        // (or just returns) without running the body below. Every method in this class opens with
        // the same guard.
        if (PatchProxy.proxy(new Object[]{buff}, null, changeQuickRedirect, true, 9883,
                new Class[]{StringBuffer.class}, void.class).isSupported) {
            return;
        }
        try {
            // Double.valueOf throws NumberFormatException on non-numeric text; the catch below
            // absorbs it, so the caller still gets the plain number.
            double temp = Double.valueOf(buff.toString());
            if (Math.abs(temp) >= 100000) {
                String unit = CurveObj.formatAmountUnit(temp, buff);
                if (unit != null) {
                    buff.append(unit);
                }
            }
        } catch (NumberFormatException e) {
            HXLog.zonestatLogger().e(TAG, "appendBuffUnit except:{}", e.getMessage());
        }
    }

    /**
     * 指标统计 获取数据
     *
     * @param curveObj          K线图绘图数据
     * @param zoneStatItem      指标数据
     * @param zoneStartEndInfo  指标统计数据
     * @param id                统计项id
     */
    public static void computeZoneStat(@NonNull CurveObj curveObj,
                                       @Nullable ZoneStatItem zoneStatItem,
                                       @Nullable ZoneStatHeadInfo zoneStartEndInfo,
                                       int id) {
        if (PatchProxy.proxy(new Object[]{curveObj, zoneStatItem, zoneStartEndInfo, id}, null,
                changeQuickRedirect, true, 9864,
                new Class[]{CurveObj.class, ZoneStatItem.class, ZoneStatHeadInfo.class, int.class},
                void.class).isSupported) {
            return;
        }
        // A null item or range makes the call do nothing, and the item keeps whatever value it had
        // before.
        if (zoneStatItem == null || zoneStartEndInfo == null) return;
        // Presetting "--" means the item still shows the placeholder if a calculator throws an
        // unchecked exception before the value is set below.
        zoneStatItem.setValue(EMPTY_VALUE);
        String value = EMPTY_VALUE;
        // The mapping is fixed: 100001 increase, 100002 high, 100003 low, 100004 amplitude, 100005
        // turnover rate, 100006 trade amount sum, 100007 large-order sum.
        switch (id) {
            case 100001:
                value = calculateIncrease(curveObj, zoneStartEndInfo);
                break;
            case 100002:
                value = calculateHigh(curveObj, zoneStartEndInfo);
                break;
            case 100003:
                value = calculateLow(curveObj, zoneStartEndInfo);
                break;
            case 100004:
                value = calculateAmplitude(curveObj, zoneStartEndInfo);
                break;
            case 100005:
                value = calculateTurnoverRate(curveObj, zoneStartEndInfo);
                break;
            case 100006:
                value = calculateTradeVolumes(curveObj, zoneStartEndInfo);
                break;
            case 100007:
                value = calculateLargeOrder(curveObj, zoneStartEndInfo);
                break;
            // An unknown id leaves value as "--", so the item shows the placeholder.
            default:
                break;
        }
        zoneStatItem.setValue(value);
    }

    /**
     * 振幅
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateAmplitude(@NonNull CurveObj curveObj,
                                             @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9871,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        double startData;
        double highData;
        double lowData;
        // The highest value comes from series 8 and the lowest from series 9. Both series are
        // checked separately, because either one can be missing or shorter than the range.
        EQCurveItemData highItemData = curveObj.getEqCurveItemData(8);
        EQCurveItemData lowItemData = curveObj.getEqCurveItemData(9);

        // 参数不合法
        if (isInvalidZoneStatData(zoneStartEndInfo, highItemData)) {
            HXLog.zonestatLogger().w(TAG, "calculateAmplitude invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }
        if (isInvalidZoneStatData(zoneStartEndInfo, lowItemData)) {
            HXLog.zonestatLogger().w(TAG, "calculateAmplitude invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }

        try {
            highData = getHighestPrice(highItemData, zoneStartEndInfo);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().w(TAG, "calculateAmplitude high data invalid except:{}", e.getMessage());
            return EMPTY_VALUE;
        }
        HXLog.zonestatLogger().d(TAG, "calculateAmplitude highData:{}", highData);

        try {
            lowData = getLowestPrice(lowItemData, zoneStartEndInfo);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().w(TAG, "calculateAmplitude low data invalid except:{}", e.getMessage());
            return EMPTY_VALUE;
        }
        HXLog.zonestatLogger().d(TAG, "calculateAmplitude lowData:{}", lowData);

        try {
            // The divisor is the reference price for the left end of the range, not the low
            // itself.
            startData = getStartIndexPrice(curveObj, zoneStartEndInfo.absLeftIndex);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().d(TAG, "valid price exception:{}", e.getMessage());
            return EMPTY_VALUE;
        }
        HXLog.zonestatLogger().d(TAG, "calculateAmplitude startData:{}", startData);

        // The call passes low as start and high as end, so the result is (high - low) * 100 /
        // reference. For example, high 11, low 9 and reference 10 gives 2 * 100 / 10 = "20.00%". A
        // reference of 0 or less gives "--".
        return formatChangeRate(lowData, highData, startData);
    }

    /**
     * 最高
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateHigh(@NonNull CurveObj curveObj,
                                        @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9869,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        double highData;

        // Reads series 8 and reports the largest valid value in the range.
        EQCurveItemData highItemData = curveObj.getEqCurveItemData(8);

        // 参数不合法
        if (isInvalidZoneStatData(zoneStartEndInfo, highItemData)) {
            HXLog.zonestatLogger().w(TAG, "calculateHigh invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }

        try {
            highData = getHighestPrice(highItemData, zoneStartEndInfo);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().w(TAG, "calculateHigh data invalid except:{}", e.getMessage());
            return EMPTY_VALUE;
        }

        StringBuffer buff = new StringBuffer();

        // The number of decimal places follows the curve's sub type, capped at 4. Sub type 2
        // prints two digits, and sub type 6 prints four.
        int sub = curveObj.getSubType() <= 4 ? curveObj.getSubType() : 4;
        // formatDecimal writes its output into buff, which is then returned as text.
        HXMath.formatDecimal(highData, sub, true, buff);
        return buff.toString();
    }

    /**
     * 涨幅
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateIncrease(@NonNull CurveObj curveObj,
                                            @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9868,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // 获取开始位置
        int startIndex = zoneStartEndInfo.absLeftIndex;
        // Only negative ends are rejected here; the upper-bound checks happen inside
        // getSpecIndexPriceImpl when each price is read.
        int endIndex = zoneStartEndInfo.absRightIndex;
        if (startIndex < 0 || endIndex < 0) {
            HXLog.zonestatLogger().w(TAG, "calculateIncrease invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }

        double startData;
        double endData;

        try {
            // The reference price comes from the bar before the left end, or from the special
            // first-bar sources when the left end is 0. The end price is the series 11 value at
            // the right end.
            startData = getStartIndexPrice(curveObj, startIndex);
            endData = getEndIndexPrice(curveObj, endIndex);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().d(TAG, "calculateIncrease invalid price exception:{}", e.getMessage());
            return EMPTY_VALUE;
        }

        // startData serves as both the base and the divisor, giving (end - start) * 100 / start.
        // For example, 10 to 11 gives "10.00%", and 10 to 9.5 gives "-5.00%".
        return formatChangeRate(startData, endData, startData);
    }

    /**
     * 大单净量
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateLargeOrder(@NonNull CurveObj curveObj,
                                              @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9876,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sums series 33009, but finds the range by matching time values instead of using
        // absLeftIndex and absRightIndex.
        EQCurveItemData largeOrderData = curveObj.getEqCurveItemData(33009);
        // Whatever getEqDataTable().get(1) returns is cast to EQCurveItemData and used as the time
        // column that the date-times are matched against.
        EQCurveItemData timeItemData = (EQCurveItemData) curveObj.getEqDataTable().get(1);
        // 参数不合法
        if (timeItemData == null || timeItemData.data == null || timeItemData.data.length < 2) {
            HXLog.zonestatLogger().w(TAG, "calculateLargeOrder invalid timeItem return");
            return EMPTY_VALUE;
        }
        int startIndex = getLargerOrderStartIndex(timeItemData, zoneStartEndInfo);
        int endIndex = getLargerOrderEndIndex(timeItemData, zoneStartEndInfo);
        // Either date-time not being found, or a matched position past the end of the large-order
        // data, yields "--". If startIndex is greater than endIndex the loop below runs zero times
        // and also ends in "--".
        if (startIndex == INVALID_INDEX || endIndex == INVALID_INDEX || largeOrderData == null
                || largeOrderData.data == null || startIndex >= largeOrderData.data.length
                || endIndex >= largeOrderData.data.length) {
            return EMPTY_VALUE;
        }
        HXLog.zonestatLogger().d(TAG, "calculateLargeOrder startIndex:{} endIndex:{}",
                startIndex, endIndex);
        BigDecimal bigDecimal = BigDecimal.ZERO;
        boolean valid = false;
        for (int i = startIndex; i <= endIndex; i++) {
            // Invalid entries are skipped instead of failing the whole sum, unlike the turnover
            // rate calculation.
            if (i >= largeOrderData.data.length || CurveObj.isInvalidValue(largeOrderData.data[i])) {
                continue;
            }
            // new BigDecimal(double) keeps the exact binary value of each element, so no rounding
            // builds up until the single conversion back to double.
            BigDecimal copy = new BigDecimal(largeOrderData.data[i]);
            bigDecimal = bigDecimal.add(copy);
            valid = true;
        }

        // When every element in the range was skipped there is no sum to show.
        if (!valid) {
            HXLog.zonestatLogger().d(TAG, "calculateLargeOrder all data invalid return");
            return EMPTY_VALUE;
        }
        double sum = bigDecimal.doubleValue();
        StringBuffer buff = new StringBuffer();
        if (!Double.isNaN(sum)) {
            // Prints two decimals, then appendUnit adds a unit once the magnitude reaches 100000.
            HXMath.formatDecimal(sum, DECIMAL_DIGITS, true, buff);
            appendUnit(buff);
        } else {
            return EMPTY_VALUE;
        }

        return buff.toString();
    }

    /**
     * Scans the time column from the start and returns the first position whose value equals
     * rightDateTime once spaces, slashes and colons are removed. For example, "12/34 56:78"
     * becomes 12345678.0. If nothing matches, INVALID_INDEX is returned.
     */
    private static int getLargerOrderEndIndex(EQCurveItemData timeItemData,
                                              @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeItemData, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9875,
                new Class[]{EQCurveItemData.class, ZoneStatHeadInfo.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int endIndex = INVALID_INDEX;
        for (int j = 0; j < timeItemData.data.length; j++){
            // The same stripped text is rebuilt on every pass; its value does not depend on j.
            String rightTime = zoneStartEndInfo.rightDateTime.replace(" ","")
                    .replace("/","")
                    .replace(":","");
            double rightTimeValue = 0;
            try {
                // Text that still is not a number after stripping throws NumberFormatException.
                // The catch stops the scan at the first element, leaving INVALID_INDEX.
                rightTimeValue = Double.valueOf(rightTime);
                HXLog.zonestatLogger().d(TAG, "getLargerOrderEndIndex rightTime:{}", rightTime);
                // Both sides go through BigDecimal.valueOf and compareTo, so the match is numeric
                // equality regardless of scale.
                if (BigDecimal.valueOf(timeItemData.data[j]).compareTo(BigDecimal.valueOf(rightTimeValue)) == 0){
                    // Breaking on the first hit means that when a time value is repeated, only its
                    // earliest position is used.
                    endIndex = j;
                    break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
        }
        return endIndex;
    }

    /**
     * Mirrors getLargerOrderEndIndex but matches leftDateTime. It returns the earliest position
     * with that time value, or INVALID_INDEX when there is no match or the text fails to parse.
     */
    private static int getLargerOrderStartIndex(@NonNull EQCurveItemData timeItemData,
                                                @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeItemData, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9874,
                new Class[]{EQCurveItemData.class, ZoneStatHeadInfo.class},
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int startIndex = INVALID_INDEX;
        for (int j = 0; j < timeItemData.data.length; j++){
            String leftTime = zoneStartEndInfo.leftDateTime.replace(" ","")
                    .replace("/","")
                    .replace(":","");
            double leftTimeValue = 0;
            try {
                leftTimeValue = Double.valueOf(leftTime);
                if (BigDecimal.valueOf(timeItemData.data[j]).compareTo(BigDecimal.valueOf(leftTimeValue)) == 0){
                    startIndex = j;
                    HXLog.zonestatLogger().d(TAG, "getLargerOrderStartIndex timeItemData.data[j]:{} leftDateTime:{}", timeItemData.data[j], zoneStartEndInfo.leftDateTime);
                    break;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                break;
            }
        }
        return startIndex;
    }

    /**
     * 最低
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateLow(@NonNull CurveObj curveObj,
                                       @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9870,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        double lowData = .0;

        // Reads series 9 and reports the smallest valid value in the range.
        EQCurveItemData lowItemData = curveObj.getEqCurveItemData(9);
        // 参数不合法
        if (isInvalidZoneStatData(zoneStartEndInfo,lowItemData)){
            HXLog.zonestatLogger().w(TAG, "calculateLow invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }

        try {
            lowData = getLowestPrice(lowItemData, zoneStartEndInfo);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().w(TAG, "calculateLow lowData invalid except:{}" ,e.getMessage());
            return EMPTY_VALUE;
        }
        // Unlike calculateHigh, precision does not follow the sub type; the result always has two
        // decimals, so 9.5 prints as "9.50".
        DecimalFormat decimalFormat = new DecimalFormat(ZERO_FORMAT_PATTERN);
        return decimalFormat.format(lowData);
    }

    /**
     * 交易额
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateTradeVolumes(@NonNull CurveObj curveObj,
                                                @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9873,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sums series 19 over the inclusive index range, skipping invalid entries.
        EQCurveItemData tradeAmountData = curveObj.getEqCurveItemData(19);
        // 参数不合法
        if (isInvalidZoneStatData(zoneStartEndInfo, tradeAmountData)) {
            HXLog.zonestatLogger().w(TAG, "calculateTradeVolumes invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }
        BigDecimal bigDecimal = BigDecimal.ZERO;
        boolean valid = false;
        // isInvalidZoneStatData has already checked that both ends lie inside the data. If
        // absLeftIndex is greater than absRightIndex the loop does nothing and the result is "--".
        for (int i = zoneStartEndInfo.absLeftIndex; i <= zoneStartEndInfo.absRightIndex; i++) {
            if (CurveObj.isInvalidValue(tradeAmountData.data[i])) {
                continue;
            }
            BigDecimal copy = new BigDecimal(tradeAmountData.data[i]);
            bigDecimal = bigDecimal.add(copy);
            valid = true;
        }

        if (!valid) {
            HXLog.zonestatLogger().d(TAG, "calculateTradeVolumes all data invalid return");
            return EMPTY_VALUE;
        }

        double sum = bigDecimal.doubleValue();
        StringBuffer buff = new StringBuffer();
        if (!Double.isNaN(sum)) {
            HXMath.formatDecimal(sum, VOLUME_DECIMAL_DIGITS, true, buff);
            // Formatted with VOLUME_DECIMAL_DIGITS decimals, then a unit is appended once the
            // magnitude reaches 100000.
            appendUnit(buff);
        } else {
            return EMPTY_VALUE;
        }

        return buff.toString();
    }

    /**
     * 换手率
     *
     * @param curveObj         K线绘图数据
     * @param zoneStartEndInfo 指标统计数据
     */
    private static String calculateTurnoverRate(@NonNull CurveObj curveObj,
                                                @NonNull ZoneStatHeadInfo zoneStartEndInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9872,
                new Class[]{CurveObj.class, ZoneStatHeadInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Sums series 34312 over the inclusive index range.
        EQCurveItemData turnoverRate = curveObj.getEqCurveItemData(34312);
        // 参数不合法
        if (isInvalidZoneStatData(zoneStartEndInfo, turnoverRate)) {
            HXLog.zonestatLogger().w(TAG, "calculateTurnoverRate invalid zoneStartEndInfo:{} return",
                    zoneStartEndInfo.toString());
            return EMPTY_VALUE;
        }

        BigDecimal bigDecimal = BigDecimal.ZERO;
        // A single invalid value anywhere in the range makes the whole result "--". An empty range
        // (left greater than right) adds nothing and prints "0.00%".
        for (int i = zoneStartEndInfo.absLeftIndex; i <= zoneStartEndInfo.absRightIndex; i++) {
            if (CurveObj.isInvalidValue(turnoverRate.data[i])) {
                HXLog.zonestatLogger().d(TAG, "calculateTurnoverRate one data invalid return");
                return EMPTY_VALUE;
            }
            BigDecimal copy = new BigDecimal(turnoverRate.data[i]);
            bigDecimal = bigDecimal.add(copy);
        }

        DecimalFormat decimalFormat = new DecimalFormat(ZERO_FORMAT_PATTERN);
        // The sum is printed as it is, with no scaling, and "%" is appended. For example, 1.2 plus
        // 0.35 gives "1.55%".
        return decimalFormat.format(bigDecimal.doubleValue()) + "%";
    }

    /**
     * 获取结束位置的价格
     *
     * @param curveObj         K线绘图数据
     * @param index            结束位置索引
     */
    private static double getEndIndexPrice(@NonNull CurveObj curveObj, int index)
            throws ValidPriceException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, index}, null, changeQuickRedirect, true,
                9866, new Class[]{CurveObj.class, int.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // A negative index is rejected before any series is read, because getSpecIndexPriceImpl
        // only checks the upper bound.
        if (index < 0) {
            HXLog.zonestatLogger().w(TAG, "getEndIndexPrice invalid index:{}", index);
            throw new ValidPriceException("无效价格");
        }

        // The end price is the series 11 value at the index itself, while getStartIndexPrice reads
        // the same series at index - 1.
        EQCurveItemData curPriceData = curveObj.getEqCurveItemData(11);

        try {
            return getSpecIndexPriceImpl(curPriceData, index);
        } catch (ValidPriceException e) {
            HXLog.zonestatLogger().d(TAG, "getEndIndexPrice invalid currentPrice exception:{}", e.getMessage());
        }

        // Reached only when the read failed. The inner exception is logged, and a new one is
        // thrown for the caller to catch.
        throw new ValidPriceException("无效价格");
    }

    /**
     * 获取一个eqCurveItemData中第一个有效数据
     *
     * @param eqCurveItemData  数据
     * @param zoneStartEndInfo 统计信息
     */
    private static double getFirstValidPrice(@NonNull EQCurveItemData eqCurveItemData,
                                             @NonNull ZoneStatHeadInfo zoneStartEndInfo)
            throws ValidPriceException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqCurveItemData, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9880,
                new Class[]{EQCurveItemData.class, ZoneStatHeadInfo.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        boolean valid = false;
        double firstValidData = 0;
        // Walks the inclusive range from left to right and keeps the first value that
        // CurveObj.isInvalidValue does not reject. Callers must have bounds-checked the range
        // first, because the indices are used without checks.
        for (int j = zoneStartEndInfo.absLeftIndex; j <= zoneStartEndInfo.absRightIndex; j++) {
            if (!CurveObj.isInvalidValue(eqCurveItemData.data[j])) {
                // 找到第一个有效数字后作为初始值
                firstValidData = eqCurveItemData.data[j];
                valid = true;
                break;
            }
        }

        // Thrown when every value in the range is invalid or the range is empty, so high and low
        // never start from the default 0.
        if (!valid) {
            throw new ValidPriceException("无效值");
        }
        return firstValidData;
    }

    /**
     * 返回 (endData - startData) * 100 / divisionData，保留两位小数
     */
    public static BigDecimal calculateChangeRatio(double startData, double endData,
                                            double divisionData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startData, endData, divisionData}, null,
                changeQuickRedirect, true, 9878,
                new Class[]{double.class, double.class, double.class},
                BigDecimal.class);
        if (result.isSupported) {
            return (BigDecimal) result.result;
        }

        // Each double goes through string concatenation, which uses Double.toString. This way 0.1
        // becomes BigDecimal 0.1 instead of its long binary expansion, keeping the hundredths
        // exact.
        BigDecimal divisionData1 = new BigDecimal("" + divisionData);
        BigDecimal startData1 = new BigDecimal("" + startData);
        BigDecimal endData1 = new BigDecimal("" + endData);
        BigDecimal subtract = endData1.subtract(startData1);
        BigDecimal multiply = subtract.multiply(new BigDecimal(PERCENT_BASE));
        // The divisor must be non-zero, or divide throws ArithmeticException; formatChangeRate
        // checks this before calling. HALF_UP to two places turns (4 - 3) * 100 / 3 = 33.333...
        // into 33.33, and rounds -0.005 to -0.01.
        BigDecimal rateData1 = multiply.divide(divisionData1, DECIMAL_DIGITS, RoundingMode.HALF_UP);
        return rateData1;
    }

    /**
     * 获取各种涨幅统计的值 ： (end - start) * 100 / divisionData，除数不大于0时返回"--"
     */
    @NonNull
    private static String formatChangeRate(double startData, double endData, double divisionData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startData, endData, divisionData}, null,
                changeQuickRedirect, true, 9877,
                new Class[]{double.class, double.class, double.class},
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        BigDecimal bigDecimal = BigDecimal.valueOf(divisionData);
        // A reference of zero or below cannot serve as a percentage base, so "--" is returned
        // before any division.
        if (bigDecimal.compareTo(BigDecimal.ZERO) <= 0) {
            return EMPTY_VALUE;
        }

        BigDecimal rateData = calculateChangeRatio(startData, endData, divisionData);
        DecimalFormat decimalFormat = new DecimalFormat(ZERO_FORMAT_PATTERN);
        // rateData already has scale 2, and the "0.00" pattern keeps both digits, so -3.1 prints
        // as "-3.10%".
        return decimalFormat.format(rateData) + "%";
    }

    /**
     * 获取符合条件的最高价格
     *
     * @param eqCurveItemData  数据
     * @param zoneStartEndInfo 统计信息
     */
    private static double getHighestPrice(@NonNull EQCurveItemData eqCurveItemData,
                                          @NonNull ZoneStatHeadInfo zoneStartEndInfo)
            throws ValidPriceException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqCurveItemData, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9881,
                new Class[]{EQCurveItemData.class, ZoneStatHeadInfo.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }

        // Seeding with the first valid value means invalid placeholder values can never be taken
        // as the maximum. This call also throws when the range holds no valid data.
        double highData = getFirstValidPrice(eqCurveItemData, zoneStartEndInfo);
        // The loop scans the whole range again, including the seed element, which cannot change
        // the result.
        for (int j = zoneStartEndInfo.absLeftIndex; j <= zoneStartEndInfo.absRightIndex; j++) {
            if (CurveObj.isInvalidValue(eqCurveItemData.data[j])) {
                continue;
            }
            if (eqCurveItemData.data[j] > highData) {
                highData = eqCurveItemData.data[j];
            }
        }
        return highData;
    }

    /**
     * 获取符合条件的最低价格
     *
     * @param eqCurveItemData  数据
     * @param zoneStartEndInfo 统计信息
     */
    private static double getLowestPrice(@NonNull EQCurveItemData eqCurveItemData,
                                         @NonNull ZoneStatHeadInfo zoneStartEndInfo)
            throws ValidPriceException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqCurveItemData, zoneStartEndInfo}, null,
                changeQuickRedirect, true, 9882,
                new Class[]{EQCurveItemData.class, ZoneStatHeadInfo.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Seeded the same way as getHighestPrice, so invalid placeholders never become the
        // minimum. A range with no valid value throws instead.
        double lowData = getFirstValidPrice(eqCurveItemData, zoneStartEndInfo);
        for (int j = zoneStartEndInfo.absLeftIndex; j <= zoneStartEndInfo.absRightIndex; j++) {
            if (CurveObj.isInvalidValue(eqCurveItemData.data[j])) {
                continue;
            }
            if (eqCurveItemData.data[j] < lowData) {
                lowData = eqCurveItemData.data[j];
            }
        }
        return lowData;
    }

    /**
     * Returns data[index] from the given series. It throws ValidPriceException when the series or
     * its data is null, when the index is past the end, or when the value is invalid. Callers
     * reject negative indices before calling.
     */
    private static double getSpecIndexPriceImpl(EQCurveItemData eqCurveItemData, int index)
            throws ValidPriceException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eqCurveItemData, index}, null, changeQuickRedirect, true,
                9867, new Class[]{EQCurveItemData.class, int.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (eqCurveItemData == null || eqCurveItemData.data == null
                || eqCurveItemData.data.length <= index) {
            HXLog.zonestatLogger().w(TAG, "getSpecIndexPriceImpl eqCurveItemData invalid return");
            throw new ValidPriceException("无效价格");
        }

        if (CurveObj.isInvalidValue(eqCurveItemData.data[index])) {
            HXLog.zonestatLogger().d(TAG, "getSpecIndexPriceImpl invalid eqCurveItemData first data:{}",
                    eqCurveItemData.data[index]);
            throw new ValidPriceException("无效价格");
        }
        return eqCurveItemData.data[index];
    }


    /**
     * 获取开始位置的价格
     *
     * @param curveObj K线绘图数据
     * @param index    开始位置索引
     */
    private static double getStartIndexPrice(@NonNull CurveObj curveObj, int index)
            throws ValidPriceException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{curveObj, index}, null, changeQuickRedirect, true,
                9865, new Class[]{CurveObj.class, int.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (index < 0) {
            HXLog.zonestatLogger().w(TAG, "getStartIndexPrice invalid index:{}", index);
            throw new ValidPriceException("无效价格");
        }

        // The first bar has no previous bar, so its reference price comes from the base file's ext
        // data 33285, with series 7 at index 0 as the fallback.
        if (index == 0) {
            // 发行价数据位于base文件中，通过getExtData获取
            double extDataValue = (Double) curveObj.getBaseFile().getExtData(33285);
            // A valid ext value is returned at once, and series 7 is only read when it is invalid.
            if (!CurveObj.isInvalidValue(extDataValue)) {
                HXLog.zonestatLogger().d(TAG, "valid issuePrice:{}", extDataValue);
                return extDataValue;
            }
            EQCurveItemData openPriceData = curveObj.getEqCurveItemData(7);
            try {
                return getSpecIndexPriceImpl(openPriceData, index);
            } catch (ValidPriceException e) {
                HXLog.zonestatLogger().d(TAG, "invalid openPrice");
            }
        } else {
            // For later bars the reference is the series 11 value of the previous bar. For
            // example, index 5 reads element 4.
            EQCurveItemData closePriceData = curveObj.getEqCurveItemData(11);
            int lastPosPrice = index - 1;
            try {
                return getSpecIndexPriceImpl(closePriceData, lastPosPrice);
            } catch (ValidPriceException e) {
                HXLog.zonestatLogger().d(TAG, "invalid yesterdayClosePrice");
            }
        }
        // Reached when the chosen source fails. There is no cross fallback, so an invalid previous
        // value at index above 0 never tries series 7.
        throw new ValidPriceException("无效价格");
    }

    /**
     * Returns true when the series or its data is null, or when either range end is negative or
     * not below the data length. It does not require left to be at most right; the callers' loops
     * simply run zero times in that case.
     */
    private static boolean isInvalidZoneStatData(@NonNull ZoneStatHeadInfo zoneStartEndInfo,
                                                 @Nullable EQCurveItemData eqCurveItemData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{zoneStartEndInfo, eqCurveItemData}, null,
                changeQuickRedirect, true, 9879,
                new Class[]{ZoneStatHeadInfo.class, EQCurveItemData.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (eqCurveItemData == null || eqCurveItemData.data == null
                || zoneStartEndInfo.absLeftIndex >= eqCurveItemData.data.length
                || zoneStartEndInfo.absRightIndex >= eqCurveItemData.data.length) {
            HXLog.zonestatLogger().d(TAG, "isInvalidZoneStatData param invalid return");
            return true;
        }
        if (zoneStartEndInfo.absLeftIndex < 0 || zoneStartEndInfo.absRightIndex < 0) {
            HXLog.zonestatLogger().d(TAG, "isInvalidZoneStatData index invalid return");
            return true;
        }
        return false;
    }
}
