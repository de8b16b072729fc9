/*
 * Saves and reads one refresh-time string in a private SharedPreferences file named refresh_time,
 * so the value outlasts the process. getRefreshTime returns an empty string until setRefreshTime
 * has stored something.
 */
package com.evtanix.hexinuilib.component.pulltorefreshswipemenu.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RefreshTime {
	
	static final String prefsName = "refresh_time";
	static final String refreshTimeKey = "set_refresh_time";
	public static ChangeQuickRedirect changeQuickRedirect;
	
	public static String getRefreshTime(Context context){
		// When the patch proxy reports a supported replacement, its result is returned and the
		// body is skipped. Every method in these files opens with the same guard.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 55212, new Class[]{Context.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		
		SharedPreferences sp =  context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		return sp.getString(refreshTimeKey, "");
	}
	
	public static void setRefreshTime(Context context,String time) {
		if (PatchProxy.proxy(new Object[]{context, time}, null, changeQuickRedirect, true, 55213, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
		editor.putString(refreshTimeKey, time);
		// commit writes synchronously on the calling thread before returning, unlike apply.
		editor.commit();
	}
}
