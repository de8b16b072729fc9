package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.ICurveDataRepo;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.Log;
import com.evtanix.util.data.HXMath;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 曲线数据对象
 */
public class CurveObj extends CurveDataBase implements ICurveDataRepo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int FENSHI_TYPE_ID = 202;

    public static final int CJE_TYPE_ID = 204;

    private static final int DEFAULT_DECIMALS = 31;

    private static final int DEFAULT_FLAG = 1;

    public static final int MODE_NONE = 0;

    public static final int TYPE_THREE = 3;

    /** 金额格式化时使用的单位 */
    public static long cacheVersion = DEFAULT_FLAG;

    private String stockCode;

    private EQBasicStockInfo stockInfo;

    private int dataOffset;

    /** 分时处理：柱状图 */
    private void calculateFenshiHistogram(CurveLineParser.EQCurveLineDesc desc, boolean detailCurveFlag) {
        if (PatchProxy.proxy(new Object[]{desc, new Byte(detailCurveFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7194, new Class[]{CurveLineParser.EQCurveLineDesc.class, Boolean.TYPE}, Void.TYPE).isSupported || baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is null when calculatefenshi_histogram");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculatefenshi_histogram");
            return;
        }
        double preClose = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(preClose)) {
            return;
        }
        String[] colors = null;
        double[] price = null;
        if (detailCurveFlag) {
            colors = desc.getColors();
            if (colors == null || colors.length < 3) {
                Log.logVerbose("CurveObj", "colors is error when calculatefenshi_histogram");
                return;
            }
            // Data id 10 supplies the price series used to colour bars up or down. It is only
            // needed when per-bar colours are drawn.
            Object obj = baseFile.getData(10);
            if (obj instanceof double[]) {
                price = (double[]) obj;
            }
            if (price == null) {
                Log.logVerbose("CurveObj", "price is null when calculatefenshi_histogram");
                return;
            }
        }
        int unit = getUnit(baseFile);
        int firstIndex = baseFile.getFirstIndex();
        Object obj2 = baseFile.getData(dataIds[0]);
        if (obj2 instanceof double[]) {
            double[] temp = (double[]) obj2;
            int length = temp.length;
            if (firstIndex >= length || length == 0) {
                Log.logVerbose("CurveObj", "firstIndex is error when calculatefenshi_histogram");
                return;
            }
            EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 1, detailCurveFlag);
            double[] data = item.data;
            double pre = temp[firstIndex];
            // The very first point has nothing before it, so it is stored as its own value. An
            // invalid first value is kept as the marker, and pre falls back to 0 so the next bar
            // is measured from zero.
            if (firstIndex == 0) {
                double first = temp[0];
                if (CurveUtilTool.isInvalidMarker(first)) {
                    data[0] = first;
                    pre = 0;
                } else {
                    data[0] = first / unit;
                }
                firstIndex++;
            } else if (firstIndex > 0) {
                pre = temp[firstIndex - 1];
                if (CurveUtilTool.isInvalidMarker(pre)) {
                    pre = 0;
                }
            }
            String[] scolors = item.color;
            if (scolors != null) {
                scolors[0] = colors[0];
            }
            for (; firstIndex < length; firstIndex++) {
                double jj = temp[firstIndex];
                if (CurveUtilTool.isInvalidMarker(jj)) {
                    data[firstIndex] = Integer.MAX_VALUE;
                    // The guard checks for two colours but reads colors[2]. When scolors is
                    // non-null, the detail branch has already required at least three colours.
                    if (scolors != null && colors.length >= 2) {
                        scolors[firstIndex] = colors[2];
                    }
                } else {
                    if (CurveConfig.isMultiDayCurve(getRid())) {
                        if (getBaseFile() != null) {
                            int rightTradeUnit = CurveUtilTool.getPointsPerUnit(getBaseFile());
                            // On multi-day curves, each day starts at an index that is a multiple
                            // of the points per unit. Resetting pre to 0 there makes the first bar
                            // of a day its own cumulative value, not the change from the previous
                            // day's close.
                            if (rightTradeUnit != 0 && firstIndex % rightTradeUnit == 0) {
                                pre = 0;
                            }
                        }

                    }
                    // Each bar is the change of the cumulative series since the previous valid
                    // point, scaled by unit. With unit 100, a cumulative 5200 after 5000 gives a
                    // bar of 2.0.
                    double amount = (jj - pre) / unit;
                    data[firstIndex] = amount;
                    if (scolors != null && colors.length >= 2) {
                        // Colouring compares each price with the one before it, so price must be
                        // at least as long as the cumulative series and start at index 1 or later.
                        // The firstIndex == 0 branch advances firstIndex before the loop to
                        // guarantee this.
                        if (CurveUtilTool.isInvalidMarker(price[firstIndex])
                            || CurveUtilTool.isInvalidMarker(price[firstIndex - 1])) {
                            scolors[firstIndex] = colors[2];
                        } else {
                            double priceJj = price[firstIndex] - price[firstIndex - 1];
                            if (priceJj > 0) {
                                scolors[firstIndex] = colors[0];
                            } else if (priceJj < 0) {
                                scolors[firstIndex] = colors[1];
                            } else {
                                scolors[firstIndex] = colors[2];
                            }
                        }
                    }
                    // A negative difference means the cumulative series went backwards, for
                    // example after a reset. The bar is blanked with Integer.MAX_VALUE rather than
                    // drawn below zero.
                    if (data[firstIndex] < 0) {
                        data[firstIndex] = Integer.MAX_VALUE;
                    }
                    pre = jj;
                }
            }
            // Every slot from the valid end through index length is blanked with
            // Integer.MAX_VALUE, so data must hold length + 1 entries; buildCurveItem is relied on
            // to size it that way.
            for (int i = getValidEnd(length); i <= length; i++) {
                data[i] = Integer.MAX_VALUE;
            }
            // The extra slot past the last sample is then reset to 0, overriding the blanking loop
            // just above.
            data[length] = 0;
        }
    }

    /**
     * 按周期从时间数组中取出除权时间。
     */
    private ArrayList<Integer> stuffCqTimeArray(double[] src, int[] cqTimeSrc, int cycle, int firstIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, cqTimeSrc, new Integer(cycle), new Integer(firstIndex)}, this, changeQuickRedirect, false, 7158, new Class[]{double[].class, int[].class, Integer.TYPE, Integer.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<Integer>) result.result;
        }
        if (src == null) {
            return null;
        }
        Log.logVerbose("AM_CURVE", "CurveObj_stuffCQTimeArray==>src.length =" + src.length);
        ArrayList<Integer> times = null;
        // cycle indexes POWERS_OF_TEN, so it must lie within that table. Anything above
        // cycleDestiny is treated as a time that carries extra trailing digits.
        int cycleDestiny = CurveDataBase.POWERS_OF_TEN[cycle];
        StringBuffer sb = new StringBuffer();
        double timeJ = toRealTime(src[src.length - 1]);
        if (timeJ > cycleDestiny) {
            // A time wider than the cycle is cut down by 10000 and offset, only so its printed
            // digit count can be measured below. len then picks between 6-digit and 8-digit date
            // handling.
            timeJ = timeJ / 10000 + 1.99E07;
        }
        sb.append((int) timeJ);
        int len = sb.length();
        sb.setLength(0);
        for (int i = 0; i < cqTimeSrc.length; i++) {
            int value = cqTimeSrc[i];
            // In 6-digit mode, each ex-rights time is cut to its last six digits before being
            // compared with the converted curve times.
            if (len == 6) {
                sb.append(value);
                sb.delete(0, sb.length() - 6);
                value = Integer.parseInt(sb.toString());
                sb.setLength(0);
            }

            if (times == null) {
                times = new ArrayList<Integer>();
            }
            if (len == 6) {
                for (int k = firstIndex; k < src.length; k++) {
                    double time = toRealTime(src[k]);
                    if (time > cycleDestiny) {
                        sb.setLength(0);
                        sb.append((long) time);
                        // 年份前两位减10后与后四位拼接
                        String time2 = Integer.parseInt(sb.substring(0, 2))
                                       - 10
                                       + sb.substring(2, 6);
                        int times2 = Integer.parseInt(time2);
                        if (times2 == value) {
                            sb.setLength(0);
                            sb.append((long) time);
                            // On a match, the curve time's last cycle digits are recorded, and the
                            // search stops at the first match for this ex-rights entry.
                            sb.delete(0, sb.length() - cycle);
                            double time3 = Double.parseDouble(sb.toString());
                            sb.setLength(0);
                            times.add((int) time3);
                            break;
                        }
                    }
                }
            } else if (len == 8) {
                times.add(value);
            }
        }
        return times;
    }

    /** 分时处理：持仓 */
    private void calculateFenshiChicang(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7187, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateFenshi_new:struct == null");
            }
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateFenshi_chicang");
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(dataIds == null || dataIds.length < 0)");
            }
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_chicang");
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:(saveDataIds == null || saveDataIds.length == 0) ");
            }
            return;
        }
        double preClose = getPrevClose();
        if (CurveUtilTool.isInvalidValue(preClose)) {
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:CurveUtilTool.isNull(prevClose)");
            }
            return;
        }
        Object obj = baseFile.getData(dataIds[0]);
        double[] price = null;
        if (obj instanceof double[]) {
            price = (double[]) obj;
            Log.logInfo("CurveObj", "calculateFenshi_chicang():price Array size=" + price.length
                             + ", content=" + Arrays.toString(price));
        }
        if (price == null || price.length == 0) {
            Log.logVerbose("CurveObj", "data is null when calculateFenshi_chicang");
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1,
                        -1, "CurveObj_calculateFenshi_chicang:(price == null || price.length == 0)");
            }
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        int length = price.length;
        if (firstIndex >= length) {
            Log.logVerbose("CurveObj", "firstIndex is error when calculateFenshi_chicang firstIndex=" + firstIndex + ", length=" + length);
            if (Log.isLogEnabled()) {
                Log.logFrameOperate("info", -1, -1, -1, "CurveObj_calculateFenshi_chicang:firstIndex is error when calculateFenshi_chicang firstIndex=" + firstIndex + ", length=" + length);
            }
            return;
        }
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
        double[] saveData = item.data;
        double last = preClose;
        boolean symmetricalTag = true;
        // When appending, the loop resumes from the last stored value and the existing
        // symmetricalTag. On a full rebuild it starts from the previous close.
        if (firstIndex > 0) {
            symmetricalTag = item.symmetricalTag;
            last = saveData[firstIndex - 1];
        }
        // 无效或为0的价格沿用上一个值
        for (int i = firstIndex; i < length; i++) {
            double temp = price[i];
            if (CurveUtilTool.isInvalidValue(temp)
                || temp == 0) {
                temp = last;
                // If the first point to be computed has no valid price, there is no earlier value
                // to carry forward, so it is blanked with Integer.MAX_VALUE.
                if (i == firstIndex) {
                    temp = Integer.MAX_VALUE;
                }
            } else {
                // symmetricalTag stays true only if every processed price was invalid or zero,
                // meaning the whole range holds carried or blank values.
                symmetricalTag = false;
            }
            last = temp;
            saveData[i] = temp;
        }
        item.symmetricalTag = symmetricalTag;
    }

    /**
     * 获取分时图股票单位数
     *
     * @param struct 曲线数据对象
     * @return 单位数
     */
    public static int getUnit(StuffCurveStruct struct) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{struct}, null, changeQuickRedirect, true, 7249, new Class[]{StuffCurveStruct.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // When extension 33286 is missing or not an Integer, the unit defaults to 100. A reported
        // 0 is also replaced by 100, which keeps the later division from ever dividing by zero.
        int unit = 100;
        Object obj = struct.getExtData(33286);
        if (obj instanceof Integer) {
            unit = (Integer) obj;
            if (unit == 0) {
                Log.logDebug("CurveObj", "calculatefenshi_getUnit:unit=0, terrible error, the server is error!");
                unit = 100;
            }
        }
        return unit;
    }

    private void refreshExtraText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7148, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // sourceName is cleared whenever the extension file or its 33282 string is missing, so a
        // stale label from a previous load is never kept.
        if (extFile == null) {
            sourceName = null;
            return;
        }
        Object obj = extFile.getExtData(33282);
        if (obj instanceof String) {
            sourceName = (String) obj;
        } else {
            sourceName = null;
        }
    }

    /** 分时处理：成交额 */
    private void calculateFenshiCje(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7205, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is null when calculateFenshi_cje");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_cje");
            return;
        }
        Object obj = baseFile.getData(1);
        double[] time = null;
        if (obj instanceof double[]) {
            time = (double[]) obj;
        }
        if (time == null) {
            Log.logVerbose("CurveObj", "time is null when calculateFenshi_cje");
            return;
        }

        int firstIndex = baseFile.getFirstIndex();
        Object obj2 = baseFile.getData(dataIds[0]);
        if (obj2 instanceof double[]) {
            double[] temp = (double[]) obj2;
            int length = temp.length;
            // Time and value series must be the same length, otherwise the differences below would
            // not line up with the time axis.
            if (firstIndex >= length || length == 0 || length != time.length) {
                Log.logVerbose("CurveObj", "firstIndex is error when calculateFenshi_cje");
                return;
            }
            EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
            int perUnit = CurveUtilTool.getPointsPerUnit(getBaseFile());
            double[] data = item.data;
            for (; firstIndex < length; firstIndex++) {
                // This branch checks dataOffset, while the histogram checks getRid(), to decide
                // whether the curve is multi-day.
                if (CurveConfig.isMultiDayCurve(dataOffset)) {
                    // 每段的第一个点取原值，不做差
                    if (perUnit != 0 && firstIndex % perUnit == 0) {
                        data[firstIndex] = temp[firstIndex];
                    } else if (firstIndex == 0) {
                        data[firstIndex] = temp[firstIndex];
                    } else {
                        data[firstIndex] = temp[firstIndex] - temp[firstIndex - 1];
                    }
                } else {
                    if (firstIndex == 0) {
                        data[firstIndex] = temp[firstIndex];
                    } else {
                        data[firstIndex] = temp[firstIndex] - temp[firstIndex - 1];
                    }
                }
            }
            item.needFormat = true;
        }
    }

    public static void formatAmount(double value, StringBuffer sb) {
        if (PatchProxy.proxy(new Object[]{new Double(value), sb}, null, changeQuickRedirect, true, 7144, new Class[]{Double.TYPE, StringBuffer.class}, Void.TYPE).isSupported) {
            return;
        }
        sb.setLength(0);
        double temp = Math.abs(value);
        // cacheVersion selects the scale unit. It only changes the output for the exact powers of
        // ten listed; any other value, including the default 1, prints the raw absolute value. For
        // example, with 100000000L, 350000000 formats as 3.50亿.
        if (cacheVersion == 1000000000000L) {
            double result = temp / 1000000000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万亿");
        } else if (cacheVersion == 100000000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 10000000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 1000000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 100000000L) {
            double result = temp / 100000000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("亿");
        } else if (cacheVersion == 10000000L) {
            double result = temp / 10000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万");
        } else if (cacheVersion == 1000000L) {
            double result = temp / 10000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万");
        } else if (cacheVersion == 100000L) {
            double result = temp / 10000d;
            HXMath.formatDecimal(result, 2, true, sb);
            sb.append("万");
        } else {
            sb.append(temp);
        }
        // The magnitude is formatted and the sign added afterwards, so negative amounts keep the
        // same unit and digits as positive ones.
        if (value < 0) {
            sb.insert(0, '-');
        }
    }

    private void calculateFenshiCjDg(int[] saveDataIds, String[] colorArray, double[] time, int firstIndex, Object obj) {
        if (PatchProxy.proxy(new Object[]{saveDataIds, colorArray, time, new Integer(firstIndex), obj}, this, changeQuickRedirect, false, 7242, new Class[]{int[].class, String[].class, double[].class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Object objCJDG = baseFile.getExtData(6);
        // Without a double series or a Double reference value from extension 6, nothing is built.
        // Any existing item is left as it was.
        if (!(obj instanceof double[]) || !(objCJDG instanceof Double)) {
            return;
        }

        double cjdg = (Double) objCJDG;
        double[] dc = (double[]) obj;
        int length = dc.length;
        if (firstIndex >= length || length == 0 || length != time.length) {
            Log.logVerbose("CurveObj", "firstIndex is error when calculateFenshi_cj_dg");
            return;
        }
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, true);
        double[] data = item.data;
        String[] colors = item.color;
        for (; firstIndex < length; firstIndex++) {
            data[firstIndex] = dc[firstIndex];
            // Each point is coloured by comparing it with the reference value. colorArray must
            // hold at least three entries: above, below and equal.
            if (data[firstIndex] > cjdg) {
                colors[firstIndex] = colorArray[0];
            } else if (data[firstIndex] < cjdg) {
                colors[firstIndex] = colorArray[1];
            } else {
                colors[firstIndex] = colorArray[2];
            }
        }
        item.needFormat = true;
    }

    private boolean isStockMarketOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7285, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return StockMarketUtils.isMarketOpen(stockInfo);
    }

    private void calculateFenshiHuanshou(CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 7202, new Class[]{CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseFile == null) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.logVerbose("CurveObj", "dataIds is error when calculateFenshi_huanshou");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.logVerbose("CurveObj", "saveDataIds is null when calculateFenshi_huanshou");
            return;
        }
        double preClose = getPrevClose();
        if (CurveUtilTool.isInvalidMarker(preClose)) {
            return;
        }
        int firstIndex = baseFile.getFirstIndex();
        Object obj = baseFile.getExtData(dataIds[0]);
        double gb = 0;
        if (obj instanceof Double) {
            gb = (Double) obj;
        } else {
            return;
        }
        double[] cj = baseFile.getData(13);
        if (cj == null) {
            return;
        }
        int length = cj.length;
        EQCurveItemData item = buildCurveItem(saveDataIds[0], length, 0, false);
        double[] saveData = item.data;
        double cjj = 0;
        for (; firstIndex < length; firstIndex++) {
            // The divisor is always the last element of cj. Each point becomes its value times gb
            // divided by that last value; for example, cj[i]=50, cjj=200 and gb=4 give 1.0.
            cjj = cj[length - 1];
            // If the final value or gb is invalid, every point is set to 0 instead of being
            // divided.
            if (isInvalidValue(cjj) || isInvalidValue(gb)) {
                saveData[firstIndex] = 0;
            } else {
                saveData[firstIndex] = (cj[firstIndex] * gb) / cjj;
            }
        }
    }

    /**
     * 格式化成交量
     *
     * @param value 数值
     * @param sb    输出的数字部分
     * @return 单位文字
     */
    public static final String formatAmountUnit(double value, StringBuffer sb) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Double(value), sb}, null, changeQuickRedirect, true, 7228, new Class[]{Double.TYPE, StringBuffer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String unit = null;
        sb.setLength(0);
        double temp = Math.abs(value);
        // The thresholds choose both the unit and the precision. Values from 100000000 up to
        // 10000000000 keep two decimals in 亿, and larger ones keep one. For example, 123456789
        // gives 1.23 with unit 亿.
        if (temp >= 1000000000000d) {
            double shou = temp / 1000000000000d;
            unit = "万亿";
            HXMath.formatDecimal(shou, 1, true, sb);
        } else if (temp >= 10000000000d) {
            double shou = temp / 100000000d;
            unit = "亿";
            HXMath.formatDecimal(shou, 1, true, sb);
        } else if (temp >= 100000000d) {
            double shou = temp / 100000000d;
            unit = "亿";
            HXMath.formatDecimal(shou, 2, true, sb);
        } else if (temp >= 1000000d) {
            double shou = temp / 10000d;
            unit = "万";
            HXMath.formatDecimal(shou, 1, true, sb);
        } else if (temp >= 100000d) {
            double shou = temp / 10000d;
            unit = "万";
            HXMath.formatDecimal(shou, 2, true, sb);
        } else {
            // Below 100000 no unit is applied and the method returns null. Callers must handle a
            // null unit string.
            sb.append(temp);
        }
        if (value < 0) {
            sb.insert(0, '-');
        }
        return unit;
    }

    private int getThemeColor(int kind) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(kind)}, this, changeQuickRedirect, false, 7204, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Kind 2 maps to the green curve colour, kind 10 to red, and every other kind to the
        // default fsl_color.
        if (kind != 2) {
            if (kind != 10) {
                return ThemeManager.getCurveColor2("fsl_color");
            }
            return ThemeManager.getCurveColor2("red");
        }
        return ThemeManager.getCurveColor2("green");
    }
}
