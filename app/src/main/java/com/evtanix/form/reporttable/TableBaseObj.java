/*
 * A View base for tables that stores one listener for table events. The listener reports sort,
 * filter, cell, layer and header changes to the host, and it also answers the table's queries for
 * options, properties, layer views and column data. Subclasses reach the listener through the
 * protected field. notifyBackground is a no-op hook here.
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表格基类。
 */
public class TableBaseObj extends View {

	//表格事件监听
    protected EQTableOnListener listener;

    public TableBaseObj(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener. Until this is called, the field is null.
     */
    public void setEQTableOnListener(EQTableOnListener eqListener) {
        this.listener = eqListener;
    }

    //接口 的定义
    public interface EQTableOnListener {
        void onSetSortOrder(String headerName, int order); //确定排序方式

        void onSetFilter(String key, String filtercolumn, String extra);

        void onSetCellValue(String key, String columnValue, int orderByPrice);

        void onSetLayerIndex(String key, int index);

        void onSetTitleStruct(String objName, ReportTitleStruct layer); //设置表头

        /**
         * The next four methods return data from the host rather than report events.
         */
        ArrayList<String> getOptionList(String key, String property);//获得列表

        HashMap<String, String> getProperties(String key);

        ReportTableLayerView getLayerView(String key);

        boolean isLayerShown(String key);

        /**
         * Returns a boolean result of the edit to the table.
         */
        boolean onCellEdit(String title, String key, String value);

        ArrayList<String> getColumnData(String key, String column);//获得某表某列的数据
    }

    /**
     * Does nothing in this base class.
     */
    public void notifyBackground() {

    }
}
