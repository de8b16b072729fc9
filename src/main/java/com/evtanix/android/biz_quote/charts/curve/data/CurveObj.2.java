package com.evtanix.android.biz_quote.charts.curve.data;

import androidx.annotation.NonNull;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.Arrays;

/**
 * 数据处理类
 */
public class CurveObj extends CurveDataBase implements ICurveDataRepo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MODE_NONE = 0;

    public static final int DEFAULT_LIMIT = 100;
    public static final int TYPE_THREE = 3;
    private static final int DEFAULT_FLAG = 1;
    public static final int SPECIAL_TECH_ID = 36908;
    /**
     * 指标计算器。
     */
    private IIndicatorCalculator calculator;
    /**
     * 最大值和最小值对象。
     */
    private TagMaxMin tagMaxMin = new TagMaxMin();

    public static final String HOU_FU_QUAN = "houFuQuan";
    public static final long SCALE_FACTOR = 10000000L;//10的7次方
    public static final int ADJ_THREE = 3;
    public static final String STR_SEVEN = "7";
    private volatile PriceLimit priceLimit;
    /**
     * dataOffset is kept per instance and is not touched by the methods in this file.
     */
    private int dataOffset;

    /**
     * 按时间对齐扩展数据，计算两组合计值、总和以及总和相对基础数据的百分比。
     *
     * @param lineDesc 线的描述文件
     */
    private void calculateKlineZlmm(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7181, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = this.baseFile;
        StuffCurveStruct extFile = this.extFile;
        if (baseFile == null || extFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateKline_zlmm");
            return;
        }
        double[] vol = null;
        double[] open = null;
        double[] close = null;
        double[] high = null;
        double[] zClose = null;
        for (int i = 0; i < dataIds.length; i++) {
            int index = dataIds[i];
            // Id 13 is read from baseFile and is kept as zClose. All other ids come from extFile,
            // and ids outside the four listed cases are ignored.
            StuffCurveStruct file = (index == 13) ? baseFile : extFile;
            double resultForDouble[] = file.getData(index);
            if (resultForDouble instanceof double[]) {
                double[] data = new double[resultForDouble.length];
                scaleToUnit(resultForDouble, data);
                if (index != 13) {
                    switch (index) {
                        case 34381:
                            vol = data;
                            break;
                        case 34382:
                            open = data;
                            break;
                        case 34383:
                            close = data;
                            break;
                        case 34384:
                            high = data;
                            break;
                        default:
                            break;
                    }
                } else {
                    zClose = data;
                }
            }
        }
        // All five series are required. If any id is missing or not numeric, nothing is built.
        if (vol == null || open == null || close == null || high == null || zClose == null) {
            Log.logVerbose("CurveObj", "data is null when calculateKline_zlmm");
            return;
        }

        final double[] time = baseFile.getData(1);
        final double[] timeResult = extFile.getData(1);
        if (time == null || timeResult == null) {
            Log.logVerbose("CurveObj", "time is null when calculateKline_zlmm");
            return;
        }

        // The four output slots are filled in this order: the first sum, the second sum, the
        // total, and the percentage.
        int[] toDrawable = {36910, 36911, 36912, 36913};
        double[][] resultData = new double[toDrawable.length][];
        final int length = time.length;
        for (int i1 = 0; i1 < toDrawable.length; i1++) {
            EQCurveItemData data7 = buildCurveItem(toDrawable[i1], length, 0, false);
            data7.symmetricalTag = true;
            data7.needFormat = true;
            resultData[i1] = data7.data;
        }
        int lastIndex = 0;
        for (int j = 0; j < length; j++) {
            // The search starts just after the previous match, so both time arrays must be
            // ascending. If they are not, later points will never match.
            int keyIndex = findIndexOfValue(lastIndex, toRealTime(time[j]), timeResult);
            if (keyIndex < 0) {
                resultData[0][j] = -2.147483648E9;
                resultData[1][j] = -2.147483648E9;
                resultData[2][j] = -2.147483648E9;
                resultData[3][j] = -2.147483648E9;
            } else {
                // The next search starts after this match, so one ext point cannot be matched
                // twice.
                lastIndex = keyIndex + 1;
                if (CurveUtilTool.isInvalidMarker(vol[keyIndex]) || CurveUtilTool.isInvalidMarker(open[keyIndex])
                        || CurveUtilTool.isInvalidMarker(close[keyIndex]) || CurveUtilTool.isInvalidMarker(high[keyIndex])) {
                    resultData[0][j] = -2.147483648E9;
                    resultData[1][j] = -2.147483648E9;
                    resultData[2][j] = -2.147483648E9;
                    resultData[3][j] = -2.147483648E9;
                } else {
                    double zm = vol[keyIndex] + open[keyIndex];
                    double pm = close[keyIndex] + high[keyIndex];
                    double result = zm + pm;
                    resultData[0][j] = zm;
                    resultData[1][j] = pm;
                    resultData[2][j] = result;
                    // When zm is negative, the percentage slot keeps whatever buildCurveItem
                    // filled it with. The other three slots still hold their sums.
                    if (zm < 0) {
                        continue;
                    }
                    // zClose is read at the base index j, while the other arrays use the matched
                    // ext index keyIndex. A zero zClose is replaced by 1 so the division cannot
                    // produce Infinity.
                    double percent = result * 100 / (zClose[j] == 0 ? 1.0 : zClose[j]);
                    resultData[3][j] = Math.abs(percent);
                }
            }
        }
    }

    /**
     * 查找时间的点，如果找不到则返回-1
     *
     * @param begin       开始计算的位置
     * @param keyTime     时间数据
     * @param resultTimes 结果时间
     * @return 结果时间的点，如果找不到则返回-1
     */
    private int findTimeIndex(int begin, double keyTime, double[] resultTimes) {
        for (int i = begin; i < resultTimes.length; i++) {
            final double time = resultTimes[i];
            // Times are taken as ascending, so once the search passes keyTime it stops early and
            // returns -1.
            if (time == keyTime) {
                return i;
            } else if (time > keyTime) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 从倒数第5个点开始，每隔20个点向前查找，最多查找10次，返回第一个绝对值超过阈值的点。
     *
     * @param todayOpenPrice 数据
     * @param todayOepnTime  时间
     * @return {value, time}，如果没有则返回null
     */
    private double[] findLastExtremeValue(double[] todayOpenPrice, double[] todayOepnTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{todayOpenPrice, todayOepnTime}, this, changeQuickRedirect, false, 7284, new Class[]{double[].class, double[].class}, double[].class);
        if (result.isSupported) {
            return (double[]) result.result;
        }
        // At least six points are needed so that length - 5 is a valid index. The two arrays must
        // have equal length because they are indexed together.
        if (todayOpenPrice == null || todayOepnTime == null || todayOpenPrice.length <= 5 || todayOepnTime.length != todayOpenPrice.length) {
            return null;
        }
        final int InternalNums = 10;
        int counter = 0;
        // The search starts five points from the end and steps back 20 points at a time, up to 10
        // probes. With a length of 100, the probes are indices 95, 75, 55, 35 and 15, and then the
        // search stops because the index goes below zero.
        int index = todayOpenPrice.length - 5;// 倒序遍历
        while (index >= 0 && counter < InternalNums) {
            if (Math.abs(todayOpenPrice[index]) > KlineDataExceptionLogMananger.MAX_LOG_SIZE) {
                return new double[]{todayOpenPrice[index], todayOepnTime[index]};
            }
            counter++;
            index = index - 20;
        }

        return null;
    }

    /**
     * 计算数据，并保存结果。
     *
     * @param lineDesc 线的描述
     */
    private void calculateLineValues(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7151, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        // For K-line data, the helper is tried first. If it handles the line, the generic
        // calculator is skipped.
        if (kline && CurveObjIFinDHelper.calculateIndicator(lineDesc, baseFile, eqDataTable)) {
            return;
        }
        if (calculator != null) {
            calculator.calculate2(this, lineDesc);
        } else {
            HXLog.indicatorLogger().e("CurveObj", "calculate() calculator is null." + "StockCode=" + stockCode + " techId=" + techType);
        }
    }

    /**
     * 计算昨收线：周期为5时每个点取前一个点的值，否则全部标记为无效。
     *
     * @param lineDesc desc
     */
    private void calculateKlineZuoshou(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7261, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateKline_zuoshou");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateKline_zuoshou");
            return;
        }
        double[] close = file.getData(dataIds[0]);
        if (close instanceof double[]) {
            final int length = close.length;
            EQCurveItemData equr = buildCurveItem(saveDataIds[0], length, 0, true);
            double[] result = equr.data;
            // Only period 5 gets real values. Point 0 takes the base value, or the marker when no
            // base is available, and each later point copies the previous close.
            if (kPeriod == 5) {
                final double base = getBaseValue();
                if (base == -2.147483648E9) {
                    result[0] = -2.147483647E9;//标记为无效标记
                } else {
                    result[0] = base;
                }
                // Starting at index 1 or later keeps index - 1 inside the array.
                final int firstIndex = Math.max(file.getFirstIndex(), 1);
                for (int index = firstIndex; index < length; index++) {
                    result[index] = close[index - 1];
                }
                equr.needFormat = true;
            } else {
                for (int i = 0; i < result.length; i++) {
                    result[i] = -2.147483647E9;//标记为无效标记
                }
            }
        }
    }

    /**
     * 计算委托分布数据，保存委托数量、委托价格、最后一个有效值和中间位置的价格。
     *
     * @param lineDesc desc
     */
    private void calculateWeiTuoDistri(@NonNull CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7191, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null) {
            return;
        }
        double[] close = file.getData(dataIds[0]);
        if (close == null) {
            return;
        }
        // 获取最后一个有效值
        double lastClose[] = {2.147483647E9};
        // This scans backward for the most recent valid close. If none is found, the initial value
        // 2.147483647E9 is kept.
        for (int i = close.length - 1; i >= 0; i--) {
            if (!CurveUtilTool.isInvalidValue(close[i])) {
                lastClose[0] = close[i];
                break;
            }
        }
        double lastPrice[] = {0};
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri drawids is null");
            return;
        }
        if (getWeituoValues2() == null) {
            return;
        }

        String[][] s = getWeituoValues2();
        if (isValuesElementsNull2(s)) {
            return;
        }
        String[] weituoAskPrices = s[0];
        String[] weituoAskAmounts = s[1];
        String[] weituoBidPrices = s[2];
        String[] weituoBidAmounts = s[3];
        // The output has twice as many slots as there are ask prices. Bids fill the first half in
        // reverse order, so bid[0] ends up at index length/2-1. Asks fill the second half in their
        // given order. The bid arrays are assumed to be at least as long as the ask arrays.
        int length = weituoAskPrices.length * 2;
        double[] weituoAmounts = new double[length];
        double[] weituoprices = new double[length];
        for (int i = 0; i < length / 2; i++) {
            String price = weituoBidPrices[length / 2 - i - 1];
            String amount = weituoBidAmounts[length / 2 - i - 1];
            // A bid whose price is "--" or parses to 0 gets the marker price. A valid price whose
            // amount is "--" leaves both slots at 0.
            if (!"--".equals(price) && StringUtils.parseWithUnitToDouble(price) != 0) {
                if (!"--".equals(amount)) {
                    weituoprices[i] = StringUtils.parseWithUnitToDouble(price);
                    weituoAmounts[i] = StringUtils.parseWithUnitToDouble(amount);
                }
            } else {
                weituoprices[i] = 2.147483647E9;
            }
        }
        for (int j = 0; j < length / 2; j++) {
            String price = weituoAskPrices[j];
            String amount = weituoAskAmounts[j];
            // The marker set here is overwritten by the parse below whenever the amount is not
            // "--".
            if ("--".equals(price)) {
                weituoprices[j + length / 2] = 2.147483647E9;
            }
            if (!"--".equals(amount)) {
                weituoprices[j + length / 2] = StringUtils.parseWithUnitToDouble(price);
                weituoAmounts[j + length / 2] = StringUtils.parseWithUnitToDouble(amount);
            }
        }
        // The last-price value is the slot at the middle boundary, which holds the first bid after
        // the reversal.
        lastPrice[0] = weituoprices[length / 2 - 1];
        HXLog.fenshiLogger().d("CurveObj", "calculateWeiTuoDistri weituoAmounts={},weituoprices={}", Arrays.toString(weituoAmounts), Arrays.toString(weituoprices));

        // Four draw ids are read here, so saveDataIds must have at least four entries even though
        // only emptiness is checked above.
        EQCurveItemData equr = buildCurveItem(saveDataIds[0], length, 0, false);
        EQCurveItemData percentU = buildCurveItem(saveDataIds[1], length, 0, false);
        EQCurveItemData lastClose7 = buildCurveItem(saveDataIds[2], 1, 0, false);
        EQCurveItemData lastPriceNew = buildCurveItem(saveDataIds[3], 1, 0, false);
        equr.data = weituoAmounts;
        percentU.data = weituoprices;
        lastClose7.data = lastClose;
        lastPriceNew.data = lastPrice;
    }

    /**
     * 绘制昨收数据，每个点取前一个点的值。
     *
     * @param lineDesc desc
     */
    private void calculateKlineZuoshouSeries(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7263, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateKline_zuoshou");
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateKline_zuoshou");
            return;
        }
        double[] close = file.getData(dataIds[0]);
        if (close instanceof double[]) {
            final int length = close.length;

            double[] result = buildCurveItem(saveDataIds[0], length, 0, true).data;
            // The first point has no previous close, so it is always set to the marker.
            result[0] = -2.147483648E9;
            final int firstIndex = Math.max(file.getFirstIndex(), 1);
            for (int index = firstIndex; index < length; index++) {
                setValueOrInvalid(index, close[index - 1], result);
            }
        }
    }

    /**
     * 复制时间数据；K线周期为5到9时按偏移处理。
     *
     * @param result 时间值
     */
    private void copyTimesWithOffset(double[] result, double[] dst, int offSet) {
        if (PatchProxy.proxy(new Object[]{result, dst, new Integer(offSet)}, this, changeQuickRedirect, false, 7267, new Class[]{double[].class, double[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only K-line periods 5 through 9 go through the offset copy. All other cases copy the
        // whole array unchanged, so dst must be at least as long as result.
        if (kline) {
            switch (kPeriod) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    stuffTimeOffset(result, dst, 8, offSet);
                    return;
            }
        }
        System.arraycopy(result, 0, dst, 0, result.length);
    }

    /**
     * 拷贝对应时间戳的值,这里在赋值后必须在时间相同的时候跳出循环。
     * 保证数据准确。
     *
     * @param resultTime 时间数据
     * @param source     数据
     * @param target     目标保存数组
     * @param firstIndex 开始查找的位置
     * @param index      索引的值
     * @return 下次查找的位置
     */
    private int copyAlignedValue(double[] resultTime, double[] source, double[] target, int firstIndex, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultTime, source, target, new Integer(firstIndex), new Integer(index)}, this, changeQuickRedirect, false, 7287, new Class[]{double[].class, double[].class, double[].class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The search continues from firstIndex, and the returned value is the position after the
        // match. Callers must pass it back in so the scan moves forward through sorted times.
        int nextStart = findIndexOfValue(firstIndex, toRealTime(resultTime[index]), resultTime);
        if (nextStart < 0) {
            target[index] = -2.147483648E9;
        } else {
            // 找到寻址的位置，并修正。
            firstIndex = nextStart + 1;
            // The bounds check leaves the target untouched when either array is too short, instead
            // of throwing.
            if (source.length > nextStart && target.length > index) {
                if (CurveUtilTool.isInvalidMarker(source[nextStart])) {
                    target[index] = -2.147483648E9;
                } else {
                    target[index] = source[nextStart];
                }
            }
        }
        return firstIndex;
    }

    /**
     * 按位域解码压缩的时间（分、时、日、月、年），组合为十进制数值；时间戳格式的值原样返回。
     */
    public static double decodeCompressedValue(double time, int period) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(time), new Integer(period)}, null, changeQuickRedirect, true, 7233, new Class[]{Double.TYPE, Integer.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        final long value = (long) time;
        if (!shouldUseTimestamp(value, period)) {
            int[] powers = CurveDataBase.POWERS_OF_TEN;
            // Unpacks the bit fields of a packed value: bits 0-5, 6-10, 11-15 and 16-19 are taken
            // as they are, and bits 20-27 have 90 subtracted. Each field is then scaled by an even
            // entry of POWERS_OF_TEN so the fields sit side by side as decimal digits. Values that
            // shouldUseTimestamp accepts skip this step and are returned unchanged.
            time = (0x3fL & value) + 0.0 + ((0x7c0L & value) >> 6) * powers[2] + ((0xf800L & value) >> 11) * powers[4]
                    + ((0xf0000L & value) >> 16) * powers[6] + (((0xff00000L & value) >> 20) - 90L) * powers[8];
        }
        return time;
    }

    /**
     * 计算小数位数。
     */
    private int countDecimalDigits(double dbl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(dbl)}, this, changeQuickRedirect, false, 7279, new Class[]{Double.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (dbl == (long) dbl) return 0;
        int d = 0;
        do {
            d++;
        } while (Math.pow(10, d) * dbl % 1 != 0);
        return d;
    }

    /**
     * 清除指定指标末尾的数据。
     *
     * @param post 待清除的技术指标
     * @param num  清除最后的个数，如果是-1则清除全部。
     */
    private void clearTailValues(int[] post, int num) {
        if (PatchProxy.proxy(new Object[]{post, new Integer(num)}, this, changeQuickRedirect, false, 7156, new Class[]{int[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (post == null || post.length <= 0) {
            return;
        }
        int max;
        for (int i = 0; i < post.length; i++) {
            EQCurveItemData itemData = getEqCurveItemData(post[i]);
            if (itemData != null && itemData.getData() != null) {
                double[] result = itemData.getData();
                if (result == null) {
                    continue;
                }
                max = result.length;
                if (max <= 0) {
                    continue;
                }
                // With max=10 and num=3, start becomes 7 and then 6, so indices 9 down to 6 are
                // cleared. That is one slot more than num. When num is max or larger, start is 0
                // and the whole array is cleared. A num of -1 is forced to clear everything.
                int start = max - num;
                start = start <= 0 ? 0 : start - 1;
                if (num == -1) {
                    start = 0;
                }
                for (int j = max - 1; j >= start; j--) {
                    result[j] = -2.147483648E9;
                }
            }
        }
    }

    /**
     * 按时间对齐，将扩展数据中的值填入绘制数据。
     *
     * @param lineDesc 线的描述文件
     */
    private void calculateDefaultPremium(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7207, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        final StuffCurveStruct baseFile = this.baseFile;
        final StuffCurveStruct extFile = this.extFile;
        if (baseFile == null || extFile == null) {
            return;
        }
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is null when calculateDefault_premium");
            return;
        }
        int[] resultDataIds = lineDesc.getDrawDataIds();
        if (resultDataIds == null || resultDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateDefault_premium");
            return;
        }
        if (dataIds.length != resultDataIds.length) {
            Log.logVerbose("CurveObj", "length is different when calculateDefault_premium");
            return;
        }
        double resultBaseDouble[] = baseFile.getData(1);
        // The instanceof test turns an unexpected type into null, which the guard just below then
        // rejects.
        resultBaseDouble = resultBaseDouble instanceof double[] ? resultBaseDouble : null;
        double resultDouble[] = extFile.getData(1);
        resultDouble = resultDouble instanceof double[] ? resultDouble : null;
        if (resultBaseDouble == null || resultDouble == null) {
            Log.logVerbose("CurveObj", "time is null when calculateDefault_premium");
            return;
        }
        double[] data = extFile.getData(dataIds[0]);
        if (data instanceof double[]) {
            int toDrawable = resultDataIds[0];
            // For tech types 8256 and 8257, the data is first scaled into a fresh copy, so the ext
            // file's array is not changed.
            boolean isHouFuQuan = lineDesc.getTechType() == 8256 || lineDesc.getTechType() == 8257;
            if (isHouFuQuan) {
                double tmp[] = new double[data.length];
                scaleToUnit(data, tmp);
                data = tmp;
            }
            // The loop starts from the smaller of the two first indices. Points before it keep the
            // values buildCurveItem gave them.
            int begin = Math.min(baseFile.getFirstIndex(), extFile.getFirstIndex());
            final int length = resultBaseDouble.length;
            // This guards against an empty base time array and a start index past its end.
            if (begin >= length || length == 0) {
                Log.logVerbose("CurveObj", "firstIndex is error when calculateDefault_premium");
                return;
            }
            EQCurveItemData item = buildCurveItem(toDrawable, length, 0, false);
            item.needFormat = true;
            double[] result = item.data;
            int nextStart = 0;
            for (int index = begin; index < length; index++) {
                int keyIndex = findIndexOfValue(nextStart, toRealTime(resultBaseDouble[index]), resultDouble);
                if (keyIndex < 0) {
                    result[index] = -2.147483648E9;
                } else {
                    nextStart = keyIndex + 1;
                    if (data.length > keyIndex && result.length > index) {
                        if (CurveUtilTool.isInvalidMarker(data[keyIndex])) {
                            result[index] = -2.147483648E9;
                        } else {
                            result[index] = data[keyIndex];
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新扩展数据中的最大值和最小值。
     */
    private void updateExtDataRange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = getBaseFile();
        if (file == null) {
            return;
        }
        // The unboxing casts throw if extData slot 8 or 9 is missing or not a Double.
        double maxValue = (Double) file.getExtData(8);
        double minValue = (Double) file.getExtData(9);
        double[] data = file.getData(10);
        if (data != null && data.length > 0) {
            // A stored bound that is invalid or not positive is reset to the first data point
            // before the scan.
            if (CurveUtilTool.isInvalidValue(maxValue) || maxValue <= 0) {
                maxValue = data[0];
            }
            if (CurveUtilTool.isInvalidValue(minValue) || minValue <= 0) {
                minValue = data[0];
            }
            for (int i = 0; i < data.length; i++) {
                if (data[i] > 0.0 && !CurveUtilTool.isInvalidValue(data[i])) {
                    // Only positive, valid points are considered. Because of the else-if, a point
                    // that lowers the minimum is not tested against the maximum in the same step.
                    if (data[i] < minValue) {
                        minValue = data[i];
                    } else if (data[i] > maxValue) {
                        maxValue = data[i];
                    }
                }
            }
        }
        // The bounds are written back even when the data is empty, so the stored values are
        // normalised in that case too.
        file.replaceOrAppendExtData(8, maxValue);
        file.replaceOrAppendExtData(9, minValue);
    }

    /**
     * 计算etf iopv值，无效值和非正数的点标记为无效。
     *
     * @param lineDesc 线的描述
     */
    private void calculateEtfIopv(CurveLineParser.EQCurveLineDesc lineDesc) {
        if (PatchProxy.proxy(new Object[]{lineDesc}, this, changeQuickRedirect, false, 7188, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct file = this.baseFile;
        if (file == null) return;
        int[] dataIds = lineDesc.getDataIds();
        if (dataIds == null || dataIds.length < 1) {
            return;
        }
        int[] saveDataIds = lineDesc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            return;
        }
        double[] data = file.getData(dataIds[0]);
        if (data == null || data.length == 0) {
            return;
        }
        // Points before firstIndex keep the values buildCurveItem gave them.
        final int begin = file.getFirstIndex();
        final int length = data.length;
        if (begin >= length) {
            HXLog.fenshiLogger().i("CurveObj", "firstIndex is error when calculate etf iopv value firstIndex={}, length={}", begin, length);
            return;
        }
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
        double[] result = item.data;
        // Listeners are told only when at least one point is valid. Otherwise the stored item is
        // removed, although the loop below still fills the local array.
        if (!CurveUtilTool.isAllInvalid(data)) {
            CurveUtil.notifyQuickSettingListeners();
        } else {
            removeEqData(saveDataIds[0]);
            HXLog.fenshiLogger().i("CurveObj", "iopv values is invalid ");
        }
        for (int index = begin; index < length; index++) {
            double v = data[index];
            // Invalid and non-positive points are set to 2.147483647E9, not the negative marker
            // used elsewhere.
            if (CurveUtilTool.isInvalidValue(v) || v <= 0) {
                result[index] = 2.147483647E9;
            } else {
                result[index] = data[index];
            }
        }
    }
}
