/*
 * Public sort index, order and id fields, inherited by concrete subclasses.
 */
package com.evtanix.hexinuilib.component.table.model;

public abstract class TableSortData {
    public int sortIndex;
    public int sortOrder;
    public int sortId;
}
