/*
 * Chooses the header fields by a mutable draw type. Type 0 uses the first table pair, type 1 uses
 * the second pair, and any other value uses a fixed ten-entry default with no labels. For types 0
 * and 1, getDataTable and getLabels choose rows with the same older-mode test, so labels stay
 * aligned with fields and getDisplayText can use them. Callers change the type through
 * setDrawIdType, and the next table read reflects it.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

public class SuperGGKlineHeadViewData extends KlineHeadViewData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    /**
     * Each row has ten labels, matching the FIRST_DATA_TABLES row at the same index; row 0 puts
     * "换手" at index 6 to match field 34312.
     */
    private static final String[][] FIRST_LABEL_TABLES = new String[][]{
            {"","","","","高",
                    "低","换手","开盘","量","金额"},
            {"","","","","高",
            "低","开","量","换手","金额"}
    };
    /**
     * Ten entries per row, which gives head style 3. Row 1 moves 34312 from index 6 to index 8.
     */
    private static final int[][] FIRST_DATA_TABLES = {
            {11 ,36944,36908,1,8,9,34312,7,13,19},
            {11 ,36944,36908,1,8,9,7,13,34312,19}};

    /**
     * Each row has thirteen labels, matching SECOND_DATA_TABLES by index; for example, row 0 index
     * 7 "市值" pairs with 34307.
     */
    private static final String[][] SECOND_LABEL_TABLES = new String[][]{
            {"","","","","高",
                    "低","开","市值","流通","市盈_TTM","量", "换手","金额"},
            {"","","","","高",
                    "低","开","流通","量","换手","金额","市盈_TTM","市值"}

    };
    /**
     * Thirteen entries per row, so getHeadStyle returns 3 and isShortTable returns false.
     */
    private static final int[][] SECOND_DATA_TABLES = {
            {11 ,36944,36908,1,8,9,7,34307,34306,36049,13,34312,19},
            {11 ,36944,36908,1,8,9,7,34306,13,34312,19,36049, 34307}};


    /**
     * Returned for TYPE_THIRD or any other value. getLabels returns null for those types, so items
     * show their own labels.
     */
    private static final int[] DEFAULT_DATA_TABLE = {11 ,36944,36908,1,8,9,7,34312,13,19};
    /**
     * Starts at TYPE_FIRST. setDrawIdType accepts any int without checking its range.
     */
    private int drawIdType = TYPE_FIRST;

    public SuperGGKlineHeadViewData(){
    }
    public boolean isTitleVisible(){
        return true;
    }
    public boolean isLegendVisible(){
        return true;
    }

    @NotNull
    @Override
    int[] getDataTable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10089, new Class[0],
                int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        // TYPE_SECOND and TYPE_FIRST go through selectTable for the older-mode row; every other
        // value skips it.
        if (drawIdType == TYPE_SECOND) {
            return selectTable(SECOND_DATA_TABLES);
        } else if (drawIdType == TYPE_FIRST){
            return selectTable(FIRST_DATA_TABLES);
        }
        return DEFAULT_DATA_TABLE;
    }

    @Nullable
    @Override
    String[] getLabels() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10090, new Class[0],
                String[].class);
        if (proxyResult.isSupported) {
            return (String[])proxyResult.result;
        }

        // Mirrors the branches of getDataTable, so the label row keeps the data row's length (ten
        // or thirteen).
        if (drawIdType == TYPE_SECOND) {
            return selectLabelTable(SECOND_LABEL_TABLES);
        } else if (drawIdType == TYPE_FIRST){
            return selectLabelTable(FIRST_LABEL_TABLES);
        }
        return null;
    }


    public int getDrawIdType() {
        return drawIdType;
    }

    /**
     * Nothing is cached, so the new type applies on the next call to getDataTable or getLabels.
     */
    public void setDrawIdType(int drawIdType) {
        this.drawIdType = drawIdType;
    }
}
