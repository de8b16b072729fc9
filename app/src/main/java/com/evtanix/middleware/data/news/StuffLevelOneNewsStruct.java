/*
 * Holds a table of parsed data laid out in columns: each key names a column, and its string array
 * holds one entry per row. Parsers in this package fill arrays, itemCount and columnCount
 * directly, and readers use getArray, getItemCount and getColumnCount.
 */
package com.evtanix.middleware.data.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

public class StuffLevelOneNewsStruct extends StuffBaseNewsStruct {
	public static ChangeQuickRedirect changeQuickRedirect;
	protected int itemCount;
	protected int columnCount;
	/**
	 * All arrays are expected to have itemCount entries, so index i across columns describes one
	 * row.
	 */
	protected Hashtable<String, String[]> arrays;

	public StuffLevelOneNewsStruct() {

	}

	public int getColumnCount() {
		return columnCount;
	}

	public String[] getArray(String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 105712, new Class[]{String.class}, String[].class);
		if (result.isSupported) {
			return (String[]) result.result;
		}
		// Returns null when no table has been assigned, when it is empty, or when the name has no
		// column.
		if (null != arrays && arrays.size() > 0) {
			Object o = arrays.get(name);
			if (o instanceof String[]) {
				return (String[]) o;
			}
		}
		return null;
	}

	public int getItemCount() {
		return this.itemCount;
	}
}
