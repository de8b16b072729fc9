/*
 * Keeps one static code-to-name map that setHycodeMap replaces as a whole and that every caller in
 * the process shares. Lookups run by code or by name, and each returns an empty string when the
 * map is unset or empty or the input is empty.
 */
package com.evtanix.android.component.researchReport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class HycodeInfoUtil {

	private static Map<String, String> hycodeMap;
	public static ChangeQuickRedirect changeQuickRedirect;

	public static void setHycodeMap(Map<String, String> map) {
		hycodeMap = map;
	}

	public static String getHyNameByHycode(String hycode) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{hycode}, null, changeQuickRedirect, true, 29125, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (hycodeMap != null && hycodeMap.size() > 0 && !TextUtils.isEmpty(hycode)) {
			// A code missing from a non-empty map yields null here, not the empty string.
			return hycodeMap.get(hycode);
		}
		return "";
	}

	public static String getHycodeByName(String hyName) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{hyName}, null, changeQuickRedirect, true, 29126, new Class[]{String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		if (hycodeMap != null && hycodeMap.size() > 0 && !TextUtils.isEmpty(hyName)) {
			// Linear scan over the keys; if several codes share a name, the first one in the map's
			// iteration order is returned.
			for (String s : hycodeMap.keySet()) {
				if (hyName.equals(hycodeMap.get(s))) {
					return s;
				}
			}
		}
		return "";
	}

}
