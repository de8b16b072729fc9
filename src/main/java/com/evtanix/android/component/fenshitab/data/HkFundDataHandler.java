/*
 * Turns table responses into fund-flow figures for a tab layout. onTodayData nets inflow against
 * outflow for three order sizes and also reads three asset values, while onHistoricalData builds
 * four multi-day bars. Each path reads the first string of a numeric field as a BigDecimal and
 * finds the largest absolute value. From that it picks one display unit for the whole group
 * through a UnitMatcher threshold list, then truncates every value by that unit with
 * RoundingMode.DOWN. The scaled bars and formatted texts are finished before they are handed to
 * tabLayout through post in a Runnable.
 */
package com.evtanix.android.component.fenshitab.data;

import com.evtanix.android.component.fenshitab.component.QuoteHKFundTabLayout;
import com.evtanix.android.component.fenshitab.view.FundBarChart;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The only instance state is tabLayout; every call builds its own lists and UnitMatcher, so calls
 * share nothing but the layout they post to.
 */
public class HkFundDataHandler {


    public static final String overseaFundType = "OverseaFund";
    /**
     * 3日、5日、10日、20日
     */
    private static final int historyEntryCount = 4;
    /**
     * 大单、中单、小单
     */
    private static final int volumeEntryCount = 3;
    /**
     * Hook read by PatchProxy.proxy at the top of each method; each nested class and anonymous
     * Runnable below declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 资产保留小数位数
     */
    private static final int assetScale = 2;

    /**
     * 成交量保留小数位数
     */
    private static final int volumeScale = 1;

    /**
     * Field ids read by onTodayData; in each pair the first is passed to difference as the inflow
     * and the second as the outflow, so the net value is first minus second.
     */
    private static final int bigBuyFieldId = 203;
    private static final int bigSellFieldId = 204;

    private static final int middleBuyFieldId = 205;
    private static final int middleSellFieldId = 206;

    private static final int smallBuyFieldId = 213;
    private static final int smallSellFieldId = 214;

    /**
     * Asset field ids read by updateTodayAsset; only the first string of each field is used, and
     * all three share one unit chosen by their largest magnitude.
     */
    private static final int assetBigFieldId = 34388;
    private static final int assetMiddleFieldId = 34389;
    private static final int assetSmallFieldId = 34390;

    /**
     * Each %s receives a unitText, so the volume default unit with empty text gives 单位：股, while 万
     * or 亿 are placed before 股.
     */
    public static final String unitFormat = "单位：%s股";
    public static final String updateTimeFormat = "更新时间：%s";
    public static final String historyTitleFormat = "多日资金流向（%s元）";
    public static final String todayTitleFormat = "今日资金流向（%s元）";

    /**
     * Labels in bar order; fillHistoricalBars indexes historyDayLabels by bar position, so its
     * count must not exceed these four entries, and updateTodayVolume takes volumeSizeLabels 0, 1
     * and 2 for big, middle and small.
     */
    public static final String[] historyDayLabels = new String[]{"3日", "5日", "10日", "20日"};
    public static final String[] volumeSizeLabels = new String[]{"大单", "中单", "小单"};
    private QuoteHKFundTabLayout tabLayout;

    public HkFundDataHandler(QuoteHKFundTabLayout hkFundTabComponent) {
        tabLayout = hkFundTabComponent;
    }


    /**
     * 1.如果入参都为null，返回null 2.如果有一个或者两个都非null，返回2.1，2.2，2.3 2.1两个都非null，返回差值 2.2 "inValue"非null，返回inValue 2.3
     * "outValue"非null，返回"-outValue"
     */
    private BigDecimal difference(BigDecimal inValue, BigDecimal outValue) {
        // When the patch hook reports isSupported, its result is returned in place of the body
        // below; the same check opens every method here.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inValue, outValue}, this,
                changeQuickRedirect, false, 21883, new Class[]{BigDecimal.class, BigDecimal.class},
                BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        }
        // Keeping null when both sides are missing means that order size stays null through
        // scaleBarEntries, which skips null values, instead of becoming 0.
        if (inValue == null && outValue == null) {
            return null;
        }
        BigDecimal nonNullInValue = nonNullOrZero(inValue);
        BigDecimal nonNullOutValue = nonNullOrZero(outValue);

        return nonNullInValue.subtract(nonNullOutValue);
    }

    private BigDecimal nonNullOrZero(BigDecimal param) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{param}, this,
                changeQuickRedirect, false, 21885, new Class[]{BigDecimal.class}, BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        }
        // Only one missing side of a pair reaches this replacement, because difference returns
        // early when both are missing.
        return param == null ? new BigDecimal(0) : param;
    }

    /**
     * A display unit: unitValue is both the threshold and the divisor, and unitText is the word
     * put into titles. Ordering compares unitValue only, and a null unitValue or a null other
     * sorts before any value.
     */
    public static class UnitData implements Comparable<UnitData> {
        public static ChangeQuickRedirect changeQuickRedirect;
        BigDecimal unitValue;
        String unitText;

        UnitData(BigDecimal unitValue, String unitText) {
            this.unitValue = unitValue;
            this.unitText = unitText;
        }

        @Override
        public int compareTo(UnitData another) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{another}, this,
                    changeQuickRedirect, false, 21892, new Class[]{UnitData.class},
                    int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            if (unitValue == null) {
                return another == null || another.unitValue == null ? 0 : -1;
            }
            if (another == null || another.unitValue == null) {
                return 1;
            } else {
                return unitValue.compareTo(another.unitValue);
            }
        }
    }

    /**
     * Maps a magnitude to the largest threshold it reaches. findUnit falls back to defaultUnit
     * below every threshold, which is null if setDefaultUnit was never called.
     */
    public static class UnitMatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<UnitData> units;
        private UnitData defaultUnit;

        private UnitMatcher() {
            units = new ArrayList<>();
        }

        void addUnit(UnitData unit) {
            if (PatchProxy.proxy(new Object[]{unit}, this, UnitMatcher.changeQuickRedirect, false,
                    21893, new Class[]{UnitData.class}, void.class).isSupported) {
                return;
            }
            if (unit != null) {
                units.add(unit);
            }
            // Re-sorting on every add keeps units ascending even when they are added out of order,
            // which the backward scan in findUnit depends on.
            Collections.sort(units);
        }

        UnitData findUnit(BigDecimal value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this,
                    UnitMatcher.changeQuickRedirect, false, 21894, new Class[]{BigDecimal.class},
                    UnitData.class);
            if (proxyResult.isSupported) {
                return (UnitData) proxyResult.result;
            }
            if (units != null && value != null) {
                // Scanning from the largest threshold down, a value equal to a threshold counts as
                // reaching it. With 10000 and 100000000, a value of 250000000 matches 亿 first,
                // 50000 skips 亿 and matches 万, and 800 matches neither and gets the default.
                for (int i = units.size() - 1; i >= 0; i--) {
                    UnitData unitData = units.get(i);
                    if (unitData != null && unitData.unitValue != null) {
                        if (value.compareTo(unitData.unitValue) >= 0) {
                            return unitData;
                        }
                    }
                }
            }
            return defaultUnit;
        }

        void setDefaultUnit(UnitData defaultUnit) {
            this.defaultUnit = defaultUnit;
        }
    }

    /**
     * Gives one bar per label with text "--" and a zero value. It returns null, not an empty list,
     * when the array is null or empty, and all bars share the one immutable zeroValue.
     */
    public static List<FundBarChart.BarEntity> emptyBarEntities(String[] xDesrciptions) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{xDesrciptions}, null,
                changeQuickRedirect, true, 21888, new Class[]{String[].class}, List.class);
        if (proxyResult.isSupported) {
            return (List<FundBarChart.BarEntity>) proxyResult.result;
        }
        List<FundBarChart.BarEntity> emptyEntities = null;
        BigDecimal zeroValue = new BigDecimal(0);
        if (xDesrciptions != null && xDesrciptions.length > 0) {
            emptyEntities = new ArrayList<>(xDesrciptions.length);
            for (String xDes : xDesrciptions) {
                emptyEntities.add(new FundBarChart.BarEntity(xDes, "--", zeroValue));
            }
        }
        return emptyEntities;
    }

    /**
     * Asset and multi-day values use 亿 at or above 100000000 and 万 for anything smaller, including
     * zero. For example, a maximum of 0 from all-null input still yields 万.
     */
    private UnitData selectAssetUnit(BigDecimal maxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{maxValue}, this,
                changeQuickRedirect, false, 21877, new Class[]{BigDecimal.class},
                UnitData.class);
        if (proxyResult.isSupported) {
            return (UnitData) proxyResult.result;
        }
        UnitMatcher unitMatcher = new UnitMatcher();
        unitMatcher.addUnit(new UnitData(new BigDecimal(100000000), "亿"));
        unitMatcher.setDefaultUnit(new UnitData(new BigDecimal(10000), "万"));
        return unitMatcher.findUnit(maxValue);
    }

    /**
     * Only element 0 is read. A null or empty array, or a first string that StringUtils.isNumeric
     * rejects, gives null, which callers carry as a missing value rather than zero.
     */
    private BigDecimal parseFirstValue(String[] strAry) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{strAry}, this,
                changeQuickRedirect, false, 21880, new Class[]{String[].class},
                BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        }
        if (strAry != null && strAry.length > 0 && StringUtils.isNumeric(strAry[0])) {
            return new BigDecimal(strAry[0]);
        }
        return null;
    }

    /**
     * Starts from zero and keeps the largest absolute value among non-null arguments, so the
     * result is never negative and is 0 when all are null. For example, 120, -500 and null give
     * 500, so a large outflow drives unit choice just as an inflow does.
     */
    private BigDecimal maxAbsValue(BigDecimal... values) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{values}, this,
                changeQuickRedirect, false, 21886, new Class[]{BigDecimal[].class},
                BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        }
        BigDecimal max = new BigDecimal(0);
        if (values != null) {
            for (BigDecimal val : values) {
                if (val != null)
                    if (max.compareTo(val.abs()) < 0) {
                        max = val.abs();
                    }
            }
        }
        return max;
    }

    /**
     * Appends exactly count bars to emptyBars and returns the largest absolute value parsed.
     * Positions past the end of history reuse the value of the previous bar; that relies on
     * emptyBars being empty on entry, so that get(index - 1) is the bar added in the previous
     * pass. Example: history {"100", "-300"} with count 4 yields 100, -300, -300, -300 and returns
     * 300.
     */
    private BigDecimal fillHistoricalBars(List<FundBarChart.BarEntity> emptyBars, String[] history,
            int count) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{emptyBars, history, new Integer(count)}, this,
                        changeQuickRedirect, false, 21876,
                        new Class[]{List.class, String[].class, int.class}, BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        }
        BigDecimal max = new BigDecimal(0);
        if (emptyBars != null && history != null && history.length > 0) {
            // Entries of history beyond count are ignored.
            for (int index = 0; index < count; index++) {
                BigDecimal valueDecimal = null;
                if (history.length > index) {
                    // A present entry that StringUtils.isNumeric rejects gives a bar with a null value
                    // rather than a zero.
                    if (StringUtils.isNumeric(history[index])) {
                        valueDecimal = new BigDecimal(history[index]);
                        if (max.compareTo(valueDecimal.abs()) < 0) {
                            max = valueDecimal.abs();
                        }
                    }
                } else {
                    // index is at least 1 here because the guard requires a non-empty history, so
                    // index - 1 never drops below zero. A copied null stays null, and max needs no
                    // update because the copied value was already counted.
                    valueDecimal = emptyBars.get(index - 1).value;
                }
                FundBarChart.BarEntity existData = new FundBarChart.BarEntity(historyDayLabels[index],
                        valueDecimal);
                emptyBars.add(existData);
            }
        }

        return max;
    }

    /**
     * Three steps for share volumes: 亿 at or above 100000000, 万 at or above 10000, and otherwise
     * divisor 1 with empty text, so small volumes are shown as plain shares.
     */
    private UnitData selectVolumeUnit(BigDecimal maxValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{maxValue}, this,
                changeQuickRedirect, false, 21887, new Class[]{BigDecimal.class},
                UnitData.class);
        if (proxyResult.isSupported) {
            return (UnitData) proxyResult.result;
        }
        UnitMatcher unitMatcher = new UnitMatcher();
        unitMatcher.addUnit(new UnitData(new BigDecimal(100000000), "亿"));
        unitMatcher.addUnit(new UnitData(new BigDecimal(10000), "万"));
        unitMatcher.setDefaultUnit(new UnitData(new BigDecimal(1), ""));
        return unitMatcher.findUnit(maxValue);
    }

    /**
     * Rewrites each entity's value in place as value over unitValue, cut to scale decimals. It
     * then calls refreshYDescription on every non-null entity, including those whose value is
     * null, after the division. unitValue must be non-zero, since BigDecimal.divide throws on a
     * zero divisor; every unit built in this class is at least 1.
     */
    private void scaleBarEntries(UnitData unitData, List<FundBarChart.BarEntity> entries,
            int scale, RoundingMode roundingMode) {
        if (PatchProxy
                .proxy(new Object[]{unitData, entries, new Integer(scale), roundingMode}, this,
                        changeQuickRedirect, false, 21878,
                        new Class[]{UnitData.class, List.class, int.class, RoundingMode.class},
                        void.class).isSupported) {
            return;
        }
        if (unitData == null || entries == null || unitData.unitValue == null) {
            return;
        }
        for (FundBarChart.BarEntity entity : entries) {
            if (entity == null) {
                continue;
            }
            if (entity.value != null) {
                // With 万 at scale 1 and DOWN, 2345678 becomes 234.5 and -12000 becomes -1.2. DOWN
                // truncates toward zero, so -800 gives 0.0, not -0.1.
                entity.value = entity.value.divide(unitData.unitValue, scale, roundingMode);
            }
            entity.refreshYDescription();
        }
    }

    /**
     * Returns null rather than throwing when target or unit is null or unit is zero. The zero test
     * uses compareTo, so a zero of any scale such as 0.00 is caught, where equals would compare
     * scale too.
     */
    private BigDecimal divideByUnit(BigDecimal target, BigDecimal unit, int scale,
            RoundingMode roundingMode) {
        PatchProxyResult proxyResult = PatchProxy
                .proxy(new Object[]{target, unit, new Integer(scale), roundingMode}, this,
                        changeQuickRedirect, false, 21884,
                        new Class[]{BigDecimal.class, BigDecimal.class, int.class,
                                RoundingMode.class}, BigDecimal.class);
        if (proxyResult.isSupported) {
            return (BigDecimal) proxyResult.result;
        }
        if (target != null && unit != null && unit.compareTo(new BigDecimal("0")) != 0) {
            // For example, 123456789 over 100000000 at scale 2 with DOWN gives 1.23.
            return target.divide(unit, scale, roundingMode);
        }
        return null;
    }

    /**
     * Reads the three asset fields straight from the table and picks one unit from their largest
     * magnitude, so the three figures are on the same scale. Each is truncated to assetScale
     * decimals and formatted before posting. A missing or non-numeric field stays null through
     * divideByUnit and reaches formatValue as null.
     */
    private void updateTodayAsset(StuffTableStruct tableStruct) {
        if (PatchProxy
                .proxy(new Object[]{tableStruct}, this, changeQuickRedirect, false, 21882,
                        new Class[]{StuffTableStruct.class}, void.class).isSupported) {
            return;
        }
        if (tableStruct != null) {
            BigDecimal assetBig = parseFirstValue(tableStruct.getData(assetBigFieldId));
            BigDecimal assetMiddle = parseFirstValue(tableStruct.getData(assetMiddleFieldId));
            BigDecimal assetSmall = parseFirstValue(tableStruct.getData(assetSmallFieldId));

            // For example, 123456789, -5000000 and null give a maximum of 123456789. That picks 亿,
            // so the values become 1.23, -0.05 and null, with the title 今日资金流向（亿元）.
            BigDecimal max = maxAbsValue(assetBig, assetMiddle, assetSmall);
            UnitData assetUnit = selectAssetUnit(max);
            if (assetUnit == null) {
                assetUnit = new UnitData(new BigDecimal(100000000), "亿");
            }

            BigDecimal bigRawValue = divideByUnit(assetBig, assetUnit.unitValue, assetScale,
                    RoundingMode.DOWN);
            BigDecimal middleRawValue = divideByUnit(assetMiddle, assetUnit.unitValue, assetScale,
                    RoundingMode.DOWN);
            BigDecimal smallRawValue = divideByUnit(assetSmall, assetUnit.unitValue, assetScale,
                    RoundingMode.DOWN);

            String bigText = FundBarChart.BarEntity.formatValue(bigRawValue);
            String middleText = FundBarChart.BarEntity.formatValue(middleRawValue);
            String smallText = FundBarChart.BarEntity.formatValue(smallRawValue);
            String unitText = String.format(todayTitleFormat, assetUnit.unitText);
            // All texts are computed before posting, so the Runnable only passes finished strings
            // to the layout, values first and then the unit title.
            tabLayout.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21891,
                            new Class[0], void.class).isSupported) {
                        return;
                    }
                    tabLayout.updateTodayAsset(bigText, middleText, smallText);
                    tabLayout.updateTodayAssetUnit(unitText);
                }
            });

        }
    }

    /**
     * Builds three bars in big, middle, small order, all scaled by one volume unit taken from the
     * largest absolute net value, to volumeScale decimals with DOWN. The list is created fresh
     * here and is not touched again after it is captured by the Runnable.
     */
    private void updateTodayVolume(BigDecimal bigNetValue, BigDecimal middleNetValue,
            BigDecimal smallNetValue) {
        if (PatchProxy
                .proxy(new Object[]{bigNetValue, middleNetValue, smallNetValue}, this,
                        changeQuickRedirect, false, 21881,
                        new Class[]{BigDecimal.class, BigDecimal.class, BigDecimal.class},
                        void.class).isSupported) {
            return;
        }
        final List<FundBarChart.BarEntity> entities = new ArrayList<>(volumeEntryCount);
        BigDecimal max = maxAbsValue(bigNetValue, middleNetValue, smallNetValue);
        UnitData volumeUnit = selectVolumeUnit(max);
        if (volumeUnit == null) {
            volumeUnit = new UnitData(new BigDecimal(1), "");
        }
        entities.add(new FundBarChart.BarEntity(volumeSizeLabels[0], bigNetValue));
        entities.add(new FundBarChart.BarEntity(volumeSizeLabels[1], middleNetValue));
        entities.add(new FundBarChart.BarEntity(volumeSizeLabels[2], smallNetValue));

        scaleBarEntries(volumeUnit, entities, volumeScale, RoundingMode.DOWN);
        // For example, a maximum of 2345678 picks 万 and gives 单位：万股, while a maximum under 10000
        // keeps divisor 1 and gives 单位：股.
        final String unitText = String.format(unitFormat, volumeUnit.unitText);
        tabLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21890,
                        new Class[0], void.class).isSupported) {
                    return;
                }
                tabLayout.updateTodayBar(entities);
                tabLayout.updateTodayVolumeUnit(unitText);
            }
        });

    }

    /**
     * Posts nothing for input that is not a StuffTableStruct, or when field 34391 is absent or
     * empty. Otherwise it builds the four multi-day bars and scales them by the asset unit chosen
     * from their largest magnitude. It then reads the update time and posts bars, title and time
     * together.
     */
    public void onHistoricalData(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy
                .proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 21875,
                        new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (stuffBaseStruct != null && stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            //多日资金流向
            String[] multiValues = tableStruct.getData(34391);
            if (multiValues != null && multiValues.length > 0) {
                List<FundBarChart.BarEntity> emptyBars = new ArrayList<>(historyEntryCount);
                // With history {"100", "-300"}, the returned maximum 300 picks 万, so the bars
                // become 0.01, -0.03, -0.03, -0.03 and the title reads 多日资金流向（万元）.
                BigDecimal maxValue = fillHistoricalBars(emptyBars, multiValues, historyEntryCount);

                UnitData unitData = selectAssetUnit(maxValue);
                if (unitData == null) {
                    unitData = new UnitData(new BigDecimal(100000000), "亿");
                }
                scaleBarEntries(unitData, emptyBars, assetScale, RoundingMode.DOWN);

                Object hisDataTime = tableStruct.getExtData(32770);
                String timeStr = "--";
                if (hisDataTime != null && hisDataTime instanceof Integer) {
                    String pattern = "yyyy/MM/dd";
                    // SimpleDateFormat built from a pattern alone uses the device's default time
                    // zone and locale, so the same timestamp can show a different day on different
                    // devices.
                    SimpleDateFormat simple = new SimpleDateFormat(pattern);
                    // The Integer is taken as epoch seconds and widened to long before multiplying
                    // by 1000, because an int product overflows for any value above 2147483
                    // seconds. A missing value or any other type leaves the text as --.
                    long millis = ((Integer) hisDataTime).longValue() * 1000;
                    timeStr = simple.format(new Date(millis));
                }
                final List<FundBarChart.BarEntity> entries = emptyBars;
                final String updateTimeStr = String.format(updateTimeFormat, timeStr);
                final String titleStr = String.format(historyTitleFormat, unitData.unitText);
                tabLayout.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                21889, new Class[0], void.class).isSupported) {
                            return;
                        }
                        tabLayout.updateHistoricalBar(entries);
                        tabLayout.updateHistoricalTitle(titleStr, updateTimeStr);
                    }
                });
            }
        }
    }

    /**
     * Computes the net flow per order size from six fields and passes it to updateTodayVolume,
     * then builds the asset figures from the same table. The two methods post separate Runnables,
     * volume first, and a non-table input posts nothing.
     */
    public void onTodayData(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy
                .proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 21879,
                        new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        if (stuffBaseStruct != null && stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct tableStruct = (StuffTableStruct) stuffBaseStruct;
            BigDecimal inLargeOrder = parseFirstValue(tableStruct.getData(bigBuyFieldId));
            BigDecimal outLargeOrder = parseFirstValue(tableStruct.getData(bigSellFieldId));

            BigDecimal inMiddleOrder = parseFirstValue(tableStruct.getData(middleBuyFieldId));
            BigDecimal outMiddleOrder = parseFirstValue(tableStruct.getData(middleSellFieldId));

            BigDecimal inSmallOrder = parseFirstValue(tableStruct.getData(smallBuyFieldId));
            BigDecimal outSmallOrder = parseFirstValue(tableStruct.getData(smallSellFieldId));

            //净流入量 = 大单、中单、小单各自流入量 - 流出量
            BigDecimal bigNetValue = difference(inLargeOrder, outLargeOrder);
            // For example, in 5000 and out 8000 give -3000, in 5000 with out missing gives 5000,
            // and both missing give null, so that bar carries no value.
            BigDecimal middleNetValue = difference(inMiddleOrder, outMiddleOrder);
            BigDecimal smallNetValue = difference(inSmallOrder, outSmallOrder);

            updateTodayVolume(bigNetValue, middleNetValue, smallNetValue);

            updateTodayAsset(tableStruct);
        }
    }
}
