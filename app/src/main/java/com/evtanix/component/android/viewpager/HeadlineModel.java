/*
 * Holder of headline data as three arrays: ids, string values in rows and colour values in rows.
 * The constructor stores them as given, and the getters return those same arrays without copying.
 */
package com.evtanix.component.android.viewpager;

public class HeadlineModel {
    private String[][] values;
    private int[][] colors;
    private int[] ids;

    public HeadlineModel(int[] ids, String[][] values, int[][] colors) {
        this.values = values;
        this.colors = colors;
        this.ids = ids;
    }

    /**
     * 获得当前数据的颜色索引
     */
    public int[][] getColors() {
        return colors;
    }

    /**
     * 获得当前数据的主键索引
     */
    public int[] getIds() {
        return ids;
    }

    /**
     * 获得当前数据的值索引
     */
    public String[][] getValues() {
        return values;
    }

}
