/*
 * Holds a table column's title, the key for its data and its width. There are no setters, so the
 * values set in the constructor do not change.
 */
package com.evtanix.quotes.core.templatemodule.f5bond;

public class TableHeader {
	public TableHeader(String headName, String key, int columnWidth) {
		this.headName = headName;
		this.columnWidth = columnWidth;
		this.key = key;
	}

	public int getColumnWidth() {
		return columnWidth;
	}

	public String getHeadName() {
		return headName;
	}

	public String getKey() {
		return key;
	}

	private int columnWidth;
	private String headName;
	private String key;
}
