/*
 * Holds string values by name for the parsed news results: putValue stores a pair in the values
 * table and getValue reads it back. Each method first passes its call to PatchProxy and returns
 * that result instead whenever isSupported is set.
 */
package com.evtanix.middleware.data.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;

/**
 * 包装一个内部的holder来判断取值是否存在。
 */
public class StuffBaseNewsStruct {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Subclasses and the parsers in this package replace this table by direct assignment, so it
	 * can end up as a different or empty map.
	 */
	protected Hashtable<String, String> values = new Hashtable<String, String>();

	public StuffBaseNewsStruct() {

	}

	public String getValue(String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 105707, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// An empty or null table, or a name with no entry, all give null, so callers cannot tell a
		// missing key from an empty table.
		if (null != values && values.size() > 0) {
			Object obj = values.get(name);
			if (obj instanceof String) {
				return (String) obj;
			}
		}
		return null;
	}

	public void putValue(String key, String value) {
		if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 105708, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Pairs with a null key or null value are skipped without error, since Hashtable rejects
		// nulls.
		if (null != key && null != value) {
			values.put(key, value);
		}
	}
}
