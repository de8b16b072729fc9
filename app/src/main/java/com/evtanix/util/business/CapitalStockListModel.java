/*
 * Holds column-id layouts and two lists of integer-keyed maps, one with String values and one with
 * Integer colors. ALL_COLUMN_IDS includes two local ids, 10001 and 10002. DEFAULT_COLUMN_IDS and
 * ALTERNATE_COLUMN_IDS each hold five ids, one of them a local id. Nothing here reassigns
 * columnIds or colorColumnIds, so their getters return the shared static arrays themselves.
 */
package com.evtanix.util.business;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CapitalStockListModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int EXTRA_ID_FIRST = 10001;
    private static final int EXTRA_ID_SECOND = 10002;
    public static final int[] ALL_COLUMN_IDS = {55, 2147, 3616, 34818, 2124, 34318, 2122, 2117, 2125, 4, 2121, 2108, EXTRA_ID_FIRST, EXTRA_ID_SECOND};
    public static final int[] DEFAULT_COLUMN_IDS = {55, 2147, EXTRA_ID_FIRST, 2117, 2122};
    public static final int[] ALTERNATE_COLUMN_IDS = {2125, 3616, EXTRA_ID_SECOND, 2121, 2124};
    /**
     * Both lists start empty, and the setters store the caller's list reference directly,
     * replacing the old one.
     */
    private List<HashMap<Integer, String>> valueList = new ArrayList();
    private List<HashMap<Integer, Integer>> colorList = new ArrayList();
    private int[] columnIds = DEFAULT_COLUMN_IDS;
    private int[] colorColumnIds = ALTERNATE_COLUMN_IDS;

    public int[] getColumnIds() {
        return this.columnIds;
    }

    public List<HashMap<Integer, Integer>> getColorList() {
        return this.colorList;
    }

    public List<HashMap<Integer, String>> getValueList() {
        return this.valueList;
    }

    public int[] getColorColumnIds() {
        return this.colorColumnIds;
    }

    public void setColorList(List<HashMap<Integer, Integer>> colorList) {
        this.colorList = colorList;
    }

    public void setValueList(List<HashMap<Integer, String>> valueList) {
        this.valueList = valueList;
    }
}
