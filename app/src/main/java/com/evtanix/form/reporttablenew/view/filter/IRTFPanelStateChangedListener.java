/*
 * Callbacks carrying an object name, type string and value when a filter item changes or is
 * confirmed.
 */
package com.evtanix.form.reporttablenew.view.filter;

public interface IRTFPanelStateChangedListener {

    /**
     * 选择数据后点击确定的回调
     */
    void onDataChangeConfirmed(String objName, String type, Object modelValue);

    /**
     * 单条筛选列表数据发生改变回调
     */
    void onDataChanged(String objName, String type, Object modelValue);

}
