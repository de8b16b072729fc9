/*
 * Adds nothing to TableSortData and serves as its concrete, instantiable subclass.
 */
package com.evtanix.hexinuilib.component.table.model;

public class DraggableTableSortData extends TableSortData {
}
