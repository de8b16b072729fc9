package com.evtanix.ifind.weituo.hkustrade.viewinterface;

/**
 * Adapter receiving table text and per-cell colours.
 */
public interface ListAdapterInterface {

    /**
     * 将数据展示在表格上
     *
     * @param dataTable 表格中textView 的文字内容
     * @param colorData 表格中textView 的字体颜色
     */
    void setTableData(String[][] dataTable, int[][] colorData);
}
