/*
 * Tells a listener that the selection state of one NewStockInfo item has changed.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

public interface IStockItemSelectListener {
    void onSelectChange(NewStockInfo item);
}
