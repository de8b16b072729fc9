/*
 * Single-method callback that takes a TableSortData and returns nothing.
 */
package com.evtanix.hexinuilib.component.table.callback;

import com.evtanix.hexinuilib.component.table.model.TableSortData;

public interface ITableSort {

    /**
     * 请注意再进行界面的update之前的各项Model更新
     */
    void sort(TableSortData sortData);
}
