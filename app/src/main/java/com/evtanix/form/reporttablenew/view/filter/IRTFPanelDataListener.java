/*
 * Callbacks for filter list data: the whole map changing or being cleared, and a single named item
 * being set, changed or removed.
 */
package com.evtanix.form.reporttablenew.view.filter;

import java.util.HashMap;

public interface IRTFPanelDataListener {

    /**
     * 筛选列表数据改变监听
     */
    void onDataMapChanged(HashMap<String, Object> dataMap);

    /**
     * 筛选列表数据清空监听
     */
    void onDataCleared();

    void onItemValueSet(String name, Object value);

    /**
     * 列表项中值发生改变
     */
    void onItemValueChanged(String name, Object value);

    /**
     * 列表项中值被清空
     */
    void onItemRemoved(String name);

}
