/*
 * Builds the data behind a quote header row for one instrument. The constructor picks a table of
 * field ids, a matching label table and an optional table of extra field ids from hangQingType and
 * the stock's market, then fills every slot with "--". fillData later replaces those placeholders
 * with values and colors read from a StuffTableStruct for each field id, and it rebuilds the extra
 * values the same way. Callers read the results through the getters, and the setters let them
 * replace the arrays.
 */
package com.evtanix.ifind.weituo.conditionorder.neworder.data;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Array;

public class FenShiHeadLineData {
    public static final int TYPE_1 = 1;
    public static final int TYPE_12 = 12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_15 = 15;
    public static final int TYPE_18 = 18;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra field tables, read only when initFieldTables picks one; many branches leave
     * extraFieldIds null, and then no extra values exist.
     */
    private static final int[] FIELDS_EXTRA_DEFAULT = {4, 34304, 34305};
    private static final int[] FIELDS_EXTRA_TYPE3 = {4, 36049};
    /**
     * Each FIELDS_ table goes with the LABELS_ table of the same suffix. The label tables are
     * often shorter (9 labels against 11 fields here), so callers cannot assume the two arrays
     * have the same length.
     */
    private static final int[] FIELDS_DEFAULT = {10, 34318, 34315, 8, 7, 13, 9, 34312, 19, 34338, 34393};
    private static final String[] LABELS_DEFAULT = {"", "", "", "高", "开", "量", "低", "换", "额"};
    private static final int[] FIELDS_TYPE1_MARKET_N0 = {10, 34318, 34315, 8, 7, 34311, 9, 34312, 19, 34338, 34393};
    private static final String[] LABELS_TYPE1_MARKET_N0 = {"", "", "", "高", "开", "量比", "低", "换", "金额"};
    private static final int[] FIELDS_TYPE1_MARKET_S0 = {10, 34318, 34315, 8, 7, 13, 9, 19, 34338, 34393};
    private static final String[] LABELS_TYPE1_MARKET_S0 = {"", "", "", "高", "开", "量", "低", "额"};
    private static final int[] FIELDS_TYPE1_MARKET_A0 = {10, 34318, 34315, 8, 7, 9, 6, 34338, 34393};
    private static final String[] LABELS_TYPE1_MARKET_A0 = {"", "", "", "高", "今开", "低", "昨收"};
    private static final int[] FIELDS_TYPE6 = {10, 34318, 34315, 8, 36009, 9, 36008};
    private static final String[] LABELS_TYPE6 = {"", "", "", "最高", "杠杆", "最低", "溢价"};
    private static final int[] FIELDS_TYPE7 = {10, 34318, 34315, 20, 8, 21, 9, 7, 6, 50, 66};
    private static final String[] LABELS_TYPE7 = {"", "", "", "买价", "最高", "卖价", "最低", "开盘", "昨收", "振幅", "昨结算"};
    private static final int[] FIELDS_TYPE12 = {10, 34318, 34315, 24, 8, 30, 9, 7, 6, 50};
    private static final String[] LABELS_TYPE12 = {"", "", "", "买价", "最高", "卖价", "最低", "开盘", "昨收", "振幅"};
    private static final int[] FIELDS_TYPE8 = {10, 34318, 34315, 8, 66, 13, 9, 65, 34355, 34338, 34393};
    private static final String[] LABELS_TYPE8 = {"", "", "", "高", "昨结", "量", "低", "持仓", "日增"};
    private static final int[] FIELDS_TYPE1_MARKET_B0 = {10, 34318, 34315, 8, 66, 13, 9, 65, 34355, 34338, 34393};
    private static final String[] LABELS_TYPE1_MARKET_B0 = {"", "", "", "高", "昨结", "量", "低", "持仓", "日增"};
    private static final int[] FIELDS_ALT_F = {10, 34318, 34315, 34513, 13, 34512, 19, 34338, 34393};
    private static final String[] LABELS_ALT_F = {"", "", "", "溢价率", "成交量", "转股价值", "成交额"};
    private static final int[] FIELDS_TYPE13 = {10, 34318, 34315, 8, 7, 13, 9, 66, 65, 34338, 34393};
    private static final String[] LABELS_TYPE13 = {"", "", "", "高", "开", "量", "低", "昨结", "持仓"};
    private static final int[] FIELDS_TYPE1_MARKET_C0 = {10, 34318, 34315, 8, 7, 19, 9, 6, 13, 34338, 34393};
    private static final String[] LABELS_TYPE1_MARKET_C0 = {"", "", "", "高", "开", "额", "低", "昨", "总手"};
    private static final int[] FIELDS_TYPE15 = {10, 34318, 34315, 8, 20, 7, 9, 21, 50, 34338, 34393};
    private static final String[] LABELS_TYPE15 = {"", "", "", "高", "买", "开", "低", "卖", "振幅"};
    private static final int[] FIELDS_TYPE1_G = {10, 34318, 34315, 8, 7, 34312, 9, 19, 34311, 63, 34393};
    private static final String[] LABELS_TYPE1_G = {"", "", "", "高", "开", "换", "低", "额", "量比"};
    /**
     * One row per field id. After initEmptyData each row holds the single value "--"; after
     * fillData a row is whatever getData returned, which may be null.
     */
    private String[][] dataValues;
    private int hangQingType;
    private int[][] dataColors;
    private int[] fieldIds;
    private int[] extraFieldIds;
    private EQBasicStockInfo stockInfo;
    private String[] labels;
    private String[][] extraValues;

    /**
     * The order matters: initEmptyData and initExtraValues size their arrays from the tables that
     * initFieldTables chose.
     */
    public FenShiHeadLineData(EQBasicStockInfo stockInfo, int hangQingType) {
        this.stockInfo = stockInfo;
        this.hangQingType = hangQingType;
        initFieldTables();
        initEmptyData();
        initExtraValues();
    }

    /**
     * The first match wins and returns. Types 3, 6, 7, 8, 12, 13 and 15 map straight to fixed
     * tables, and any unlisted type such as 5 or 9 goes straight to the default tables. Types 1,
     * 2, 4 and 18 go on to market-based checks. A null stockInfo skips every market check and
     * lands on the defaults.
     */
    private void initFieldTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int i = this.hangQingType;
        if (i == 1) {
            // For type 1 the order is convertible, then futures, bztl or option market, then
            // equity; a stock that matches none of these falls through to the shared checks below.
            if (this.stockInfo != null) {
                if (StockMarketUtils.isConvertibleMarket(this.stockInfo.mMarket)) {
                    this.fieldIds = FIELDS_TYPE1_MARKET_C0;
                    this.labels = LABELS_TYPE1_MARKET_C0;
                    this.extraFieldIds = FIELDS_EXTRA_DEFAULT;
                    return;
                } else if (StockMarketUtils.isFuturesMarket(this.stockInfo.mMarket) || StockMarketUtils.isBztlStock(this.stockInfo) || StockMarketUtils.isMarketInList(this.stockInfo.mMarket, StockMarketUtils.optionMarkets)) {
                    // The futures, bztl and option branch sets no extra fields, so extraValues
                    // stays null for it.
                    this.fieldIds = FIELDS_TYPE1_MARKET_B0;
                    this.labels = LABELS_TYPE1_MARKET_B0;
                    return;
                } else if (StockMarketUtils.isEquityMarket(this.stockInfo.mMarket)) {
                    this.fieldIds = FIELDS_TYPE1_MARKET_N0;
                    this.labels = LABELS_TYPE1_MARKET_N0;
                    this.extraFieldIds = FIELDS_EXTRA_DEFAULT;
                    return;
                }
            }
        } else if (i != 2) {
            if (i == 3) {
                this.fieldIds = FIELDS_DEFAULT;
                this.labels = LABELS_DEFAULT;
                // Only type 3 uses the shorter extra table.
                this.extraFieldIds = FIELDS_EXTRA_TYPE3;
                return;
            } else if (i != 4) {
                if (i != 6) {
                    if (i != 7) {
                        if (i == 8) {
                            this.fieldIds = FIELDS_TYPE8;
                            this.labels = LABELS_TYPE8;
                            return;
                        } else if (i != 12) {
                            if (i != 13) {
                                if (i != 15) {
                                    if (i != 18) {
                                        // Unlisted types stop here and skip the market checks
                                        // below.
                                        this.extraFieldIds = FIELDS_EXTRA_DEFAULT;
                                        this.fieldIds = FIELDS_DEFAULT;
                                        this.labels = LABELS_DEFAULT;
                                        return;
                                    }
                                } else {
                                    this.fieldIds = FIELDS_TYPE15;
                                    this.labels = LABELS_TYPE15;
                                    return;
                                }
                            } else {
                                this.fieldIds = FIELDS_TYPE13;
                                this.labels = LABELS_TYPE13;
                                return;
                            }
                        } else {
                            this.fieldIds = FIELDS_TYPE12;
                            this.labels = LABELS_TYPE12;
                            return;
                        }
                    } else {
                        this.fieldIds = FIELDS_TYPE7;
                        this.labels = LABELS_TYPE7;
                        return;
                    }
                } else {
                    this.fieldIds = FIELDS_TYPE6;
                    this.labels = LABELS_TYPE6;
                    return;
                }
            }
        }
        // types 1 and 4 still try these market tables, type 2 starts at the next check, type 18 at the one after
        if ((i == 1 || i == 4) && this.stockInfo != null) {
            // Example: type 4 on a special-trade market gets the A0 tables and keeps extraFieldIds
            // null.
            if (StockMarketUtils.isSpecialTradeMarket(this.stockInfo.mMarket)) {
                this.fieldIds = FIELDS_TYPE1_MARKET_A0;
                this.labels = LABELS_TYPE1_MARKET_A0;
                return;
            } else if (StockMarketUtils.isMarket176(this.stockInfo.mMarket)) {
                this.fieldIds = FIELDS_TYPE1_MARKET_S0;
                this.labels = LABELS_TYPE1_MARKET_S0;
                return;
            }
        }
        // A protocol BT market gets the N0 tables without extra fields, unlike the type-1 equity
        // branch, which does set them.
        if (i != 18 && this.stockInfo != null && StockMarketUtils.isProtocolBtMarket(this.stockInfo.mMarket)) {
            this.fieldIds = FIELDS_TYPE1_MARKET_N0;
            this.labels = LABELS_TYPE1_MARKET_N0;
            return;
        }
        // A CDR stock of type 1, 2, 4 or 18 that matched no earlier check gets the G tables.
        if (this.stockInfo != null && StockMarketUtils.isCdrStock(this.stockInfo)) {
            this.fieldIds = FIELDS_TYPE1_G;
            this.labels = LABELS_TYPE1_G;
            return;
        }
        // Reached by type 2, 4, 18 or 1 stocks that match nothing above, and by any of those types
        // when stockInfo is null.
        this.extraFieldIds = FIELDS_EXTRA_DEFAULT;
        this.fieldIds = FIELDS_DEFAULT;
        this.labels = LABELS_DEFAULT;
    }

    /**
     * Gives each extra field one row holding "--". When there are no extra fields, extraValues
     * stays null and getExtraValues returns null.
     */
    private void initExtraValues() {
        if (this.extraFieldIds != null) {
            int length = this.extraFieldIds.length;
            this.extraValues = (String[][]) Array.newInstance(String.class, length, 1);
            for (int i = 0; i < length; i++) {
                this.extraValues[i][0] = "--";
            }
        }
    }

    public int getHangQingType() {
        return this.hangQingType;
    }

    public int[][] getDataColors() {
        return this.dataColors;
    }

    public EQBasicStockInfo getStockInfo() {
        return this.stockInfo;
    }

    public String[] getLabels() {
        return this.labels;
    }

    public int[] getFieldIds() {
        return this.fieldIds;
    }

    public String[][] getDataValues() {
        return this.dataValues;
    }

    public String[][] getExtraValues() {
        return this.extraValues;
    }

    /**
     * Returns false and changes nothing when no field table is set or when getData returns null
     * for every field, so the "--" placeholders or the earlier values stay in place. Example: with
     * 11 fields and all 11 returning null, nDataCount reaches 11 and the method returns false. If
     * even one field has data, every row is replaced, and null rows are kept as null.
     */
    public boolean fillData(StuffTableStruct stuffTableStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 91401, new Class[]{StuffTableStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.fieldIds == null || this.fieldIds.length <= 0) {
            return false;
        }
        int length = this.fieldIds.length;
        String[][] dataValues = new String[length][];
        int[][] dataColors = new int[length][];
        int nDataCount = 0;
        for (int i = 0; i < length; i++) {
            dataValues[i] = stuffTableStruct.getData(this.fieldIds[i]);
            dataColors[i] = stuffTableStruct.getDataColor(this.fieldIds[i]);
            if (dataValues[i] == null) {
                nDataCount++;
            }
        }
        if (nDataCount == length) {
            return false;
        }
        // Extra values are refreshed only after the main rows are accepted, so a rejected update
        // leaves them untouched too.
        setData(dataValues, dataColors);
        if (this.extraFieldIds != null) {
            int extraLength = this.extraFieldIds.length;
            this.extraValues = new String[extraLength][];
            for (int i2 = 0; i2 < extraLength; i2++) {
                this.extraValues[i2] = stuffTableStruct.getData(this.extraFieldIds[i2]);
            }
            // For types 2 and 3 the first extra slot holds getExtData of the first extra id,
            // converted to a one-element string array, in place of its getData row.
            if (this.hangQingType == 3 || this.hangQingType == 2) {
                this.extraValues[0] = new String[]{String.valueOf(stuffTableStruct.getExtData(this.extraFieldIds[0]))};
            }
        }
        return true;
    }

    /**
     * Public so that callers can reset the display to placeholders; each row gets "--" and the
     * color -1. Nothing happens when no field table was chosen.
     */
    public void initEmptyData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.fieldIds != null) {
            int length = this.fieldIds.length;
            String[][] dataValues = (String[][]) Array.newInstance(String.class, length, 1);
            int[][] dataColors = (int[][]) Array.newInstance(Integer.TYPE, length, 1);
            for (int i = 0; i < length; i++) {
                dataValues[i][0] = "--";
                dataColors[i][0] = -1;
            }
            setData(dataValues, dataColors);
        }
    }

    /**
     * Stores the references as given, without copying; getters return the same arrays.
     */
    public void setData(String[][] dataValues, int[][] dataColors) {
        this.dataColors = dataColors;
        this.dataValues = dataValues;
    }

    public void setDataColors(int[][] dataColors) {
        this.dataColors = dataColors;
    }

    public void setDataValues(String[][] dataValues) {
        this.dataValues = dataValues;
    }
}
