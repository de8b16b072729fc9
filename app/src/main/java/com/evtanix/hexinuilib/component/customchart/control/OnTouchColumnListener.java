/*
 * Declares a callback that receives the ColumnData of the column a finger has touched, so callers
 * can react to that column.
 */
package com.evtanix.hexinuilib.component.customchart.control;

import com.evtanix.hexinuilib.component.customchart.model.ColumnData;

public interface OnTouchColumnListener {
    /**
     * 当手指触摸到某个柱形时的回调
     *
     * @param columnData 柱形数据
     */
    void onTouchColumn(ColumnData columnData);
}
