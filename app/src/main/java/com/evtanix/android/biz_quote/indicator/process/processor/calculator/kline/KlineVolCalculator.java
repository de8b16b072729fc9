/*
 * Builds the volume bars for the K-line sub-chart. Each bar's volume is divided by a unit and
 * coloured by comparing its open and close. During trading, a virtual volume estimate may also be
 * added after the last bar. calculate2 enters through calculateVol, which reads the unit from the
 * base file and hands off to calculateVolBars. That method fills the draw item, then calls
 * applyVirtualVolume, which runs a chain of guards before passing the estimate from
 * CurveVirtualVolHelper to setVirtualVolume.
 */
package com.evtanix.android.biz_quote.indicator.process.processor.calculator.kline;

import androidx.annotation.NonNull;

import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveVirtualVolHelper;
import com.evtanix.android.biz_quote.core.component.formstock.FormStockUtil;
import com.evtanix.android.biz_quote.core.component.tech.MyTechSettingHelper;
import com.evtanix.android.biz_quote.indicator.process.processor.calculator.IIndicatorCalculator;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * k线副图成交量指标计算，包括普通成交量和虚拟成交量
 *
 */
public class KlineVolCalculator implements IIndicatorCalculator {
    private static final String TAG = "KlineVolCalculator";
    private static final int MIN_POINT_COUNT = 6;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Takes the unit from the base file through CurveObj.getUnit. On this path the unit check
     * inside applyVirtualVolume therefore always matches.
     */
    private void calculateVol(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15358, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        calculateVolBars(curveObj, desc, CurveObj.getUnit(baseFile));
    }

    /**
     * Public entry that accepts any unit. A unit of zero or below returns before anything is
     * built, so the division below never divides by zero. With a unit that differs from the base
     * file's own, the bars are still built but applyVirtualVolume adds no virtual bar.
     */
    public static void calculateVolBars(CurveObj curveObj, CurveLineParser.EQCurveLineDesc desc, int unit) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc, new Integer(unit)}, null, changeQuickRedirect, true, 15359, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StuffCurveStruct baseFile = curveObj.getBaseFile();
        if (baseFile == null) {
            return;
        }
        if (unit <= 0) {
            return;
        }
        int[] dataIds = desc.getDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.verbose(TAG, "dataIds is null when calculateKline_vol");
            return;
        }
        int[] saveDataIds = desc.getDrawDataIds();
        if (saveDataIds == null || saveDataIds.length == 0) {
            Log.verbose(TAG, "saveDataIds is null when calculateKline_vol");
            return;
        } else if (dataIds.length != saveDataIds.length) {
            Log.verbose(TAG, "length is different when calculateKline_vol");
            return;
        } else {
            String[] colors = desc.getColors();
            // colors[0] goes to bars whose close is above the open and colors[1] to those below.
            // colors[2] is checked later and used only for the virtual bar.
            if (colors == null || colors.length < 2) {
                Log.verbose(TAG, "colors is error when calculateKline_vol");
                return;
            }
            // The series under id 7 is read as the open prices and the one under id 11 as the
            // close prices. If either is missing or is not a double array, the method aborts.
            Object openData = baseFile.getData(7);
            if (!(openData instanceof double[])) {
                Log.verbose(TAG, "open data is null when calculateKline_vol");
                return;
            }
            double[] openDatas = (double[]) openData;
            Object closeData = baseFile.getData(11);
            if (!(closeData instanceof double[])) {
                Log.verbose(TAG, "close data is null when calculateKline_vol");
                return;
            }
            double[] closeDatas = (double[]) closeData;
            Object vol = baseFile.getData(dataIds[0]);
            if (vol instanceof double[]) {
                double[] vols = (double[]) vol;
                int dataLength = vols.length;
                // The third argument is 1 here, while the other calculators pass 0. After the
                // loop, index dataLength is also written.
                CurveObj.EQCurveItemData volItem = curveObj.buildCurveItem(saveDataIds[0], dataLength, 1, true);
                double[] data = volItem.data;
                String[] volColors = volItem.color;
                for (int index = 0; index < dataLength; index++) {
                    // Bars past the end of the open, close or colour arrays are skipped, and their
                    // entries keep what buildCurveItem put there.
                    if (openDatas.length > index && closeDatas.length > index && vols.length > index && volColors.length > index) {
                        // Invalid markers pass through undivided so they stay recognisable. For
                        // example, with unit 100 a volume of 12345 becomes 123.45.
                        if (CurveObj.isInvalidValue(vols[index])) {
                            data[index] = vols[index];
                        } else {
                            data[index] = vols[index] / unit;
                        }
                        // A bar gets colors[0] if its close is above its open. A flat bar also
                        // gets colors[0] if its close is at or above the previous close. For
                        // example, open 10, close 10 and previous close 9.8 gives colors[0]; open
                        // 10.2 and close 10 gives colors[1].
                        if (openDatas[index] < closeDatas[index] || (index > 0 && openDatas[index] == closeDatas[index] && closeDatas[index] >= closeDatas[index - 1])) {
                            volColors[index] = colors[0];
                        } else if (index == 0 && openDatas[index] == closeDatas[index]) {
                            colorByClose(curveObj, volColors, colors, closeDatas[index]);
                        } else {
                            volColors[index] = colors[1];
                        }
                    }
                }
                volItem.needFormat = true;
                // Index dataLength is the slot one past the last bar, and it is zeroed.
                // applyVirtualVolume later treats data.length - 1 as the last index.
                data[dataLength] = 0.0d;
                applyVirtualVolume(curveObj, baseFile, desc, data, curveObj.getStockPeriod(), unit, colors);
            }
        }
    }

    /**
     * Adds a virtual volume bar only when every guard passes. The setting kline_virtualVolume must
     * be on (it defaults to true), and the unit must equal the base file's. The period must be 5
     * and it must be trading time. The rid must not be a form-stock rid, and the market must be
     * standard. The last time stamp must fall on a date in service.
     */
    private static void applyVirtualVolume(CurveObj curveObj, StuffCurveStruct baseFile, CurveLineParser.EQCurveLineDesc desc, double[] data, int stockPeriod, int unit, String[] colors) {
        boolean showVirVol;
        if (PatchProxy.proxy(new Object[]{curveObj, baseFile, desc, data, new Integer(stockPeriod), new Integer(unit), colors}, null, changeQuickRedirect, true, 15361, new Class[]{CurveObj.class, StuffCurveStruct.class, CurveLineParser.EQCurveLineDesc.class, double[].class, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        double[] timeData = baseFile.getData(1);
        MyTechSettingHelper myTechSettingHelper = MyTechSettingHelper.getInstance();
        if (myTechSettingHelper.getBooleanConfig("kline_virtualVolume", true)) {
            showVirVol = true;
        } else {
            showVirVol = false;
        }
        double[] cjbsArray = baseFile.getData(11);
        // lastIndex is the last slot of data, and it doubles as the point count checked below.
        int lastIndex = data.length - 1;
        long minute = DateUtil.getNowMillis();
        if (!showVirVol || CurveObj.getUnit(curveObj.getBaseFile()) != unit || stockPeriod != 5 || !TradeDateHelper.getWeituoTradeDateHelper().isTradeTime(true) || FormStockUtil.isFormStockRid(curveObj.getRid()) || !StockMarketUtils.isStandardMarket(curveObj.getMarketId()) || timeData == null || timeData.length == 0) {
            return;
        }
        String realTime = String.valueOf((long) curveObj.toRealTime(timeData[timeData.length - 1]));
        if (!DateUtil.isDateInService(realTime, true)) {
            return;
        }
        int currentCount = lastIndex;
        // More than six slots are required. For example, data of length 7 gives a count of 6 and
        // returns.
        if (currentCount <= 6) {
            return;
        }
        int[] calculateDataIds = desc.getCalculateDataIds();
        // Only a description whose first calculate id is 10102 gets the virtual bar, and a third
        // colour must exist for it.
        if (calculateDataIds == null || calculateDataIds.length == 0 || calculateDataIds[0] != 10102) {
            return;
        }
        if (colors == null || colors.length < 3) {
            return;
        }
        // Outside the 1 to 240 range, the 10102 item is dropped instead of being rebuilt. Inside
        // the range, the helper's estimate is passed on with data.length - 1 as the start index.
        if (minute < 1 || minute > 240) {
            curveObj.removeDataIds(new int[]{10102});
        } else {
            setVirtualVolume(curveObj, CurveVirtualVolHelper.getInstance().calculateVolume(curveObj, baseFile, curveObj.getPriceLimit(), data, cjbsArray, minute), data.length - 1, calculateDataIds[0], colors[2]);
        }
    }

    /**
     * 按收盘价着色
     */
    private static void colorByClose(CurveObj curveObj, String[] volColors, String[] colors, double closeData) {
        if (PatchProxy.proxy(new Object[]{curveObj, volColors, colors, new Double(closeData)}, null, changeQuickRedirect, true, 15360, new Class[]{CurveObj.class, String[].class, String[].class, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only index 0 is written, because the caller uses this method only for the first bar. A
        // base value equal to Integer.MIN_VALUE gives colors[0]. Otherwise a close at or above the
        // base gives colors[0]; for example, base 10 and close 9.9 gives colors[1].
        double baseValue = curveObj.getBaseValue();
        if (baseValue == -2.147483648E9d) {
            volColors[0] = colors[0];
        } else if (closeData >= baseValue) {
            volColors[0] = colors[0];
        } else {
            volColors[0] = colors[1];
        }
    }

    /**
     * Builds the virtual item with startIndex points and writes the estimate and its colour at
     * startIndex - 1, the item's last index. An estimate of zero or below builds nothing.
     */
    private static void setVirtualVolume(CurveObj curveObj, double vvol, int startIndex, int virDataId, String color) {
        if (PatchProxy.proxy(new Object[]{curveObj, new Double(vvol), new Integer(startIndex), new Integer(virDataId), color}, null, changeQuickRedirect, true, 15362, new Class[]{CurveObj.class, Double.TYPE, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (vvol > 0.0d) {
            CurveObj.EQCurveItemData volItem = curveObj.buildCurveItem(virDataId, startIndex, 0, true);
            double[] data = volItem.data;
            data[startIndex - 1] = vvol;
            String[] volColors = volItem.color;
            volColors[startIndex - 1] = color;
            volItem.needFormat = true;
        }
    }

    /**
     * Implements IIndicatorCalculator by delegating to calculateVol.
     */
    @Override
    public void calculate2(@NonNull CurveObj curveObj, @NonNull CurveLineParser.EQCurveLineDesc desc) {
        if (PatchProxy.proxy(new Object[]{curveObj, desc}, this, changeQuickRedirect, false, 15357, new Class[]{CurveObj.class, CurveLineParser.EQCurveLineDesc.class}, Void.TYPE).isSupported) {
            return;
        }
        calculateVol(curveObj, desc);
    }
}
