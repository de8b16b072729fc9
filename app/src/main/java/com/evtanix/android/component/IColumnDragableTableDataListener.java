/*
 * Supplies a table's column count and the widths of its regular and fixed columns.
 */
package com.evtanix.android.component;

public interface IColumnDragableTableDataListener {

	/** 获取列的个数 */
	public int getColumnCount();

	/** 获取列的宽度 */
	public int getColumnWidth();

	/** 固定列的宽度 */
	public int getFixColumnWidth();
}
