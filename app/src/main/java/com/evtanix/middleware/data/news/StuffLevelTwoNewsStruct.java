/*
 * Holds a list of StuffLevelOneNewsStruct tables that can be reached by index. getItem checks the
 * index against getItemCount, and both methods first pass the call to PatchProxy.
 */
package com.evtanix.middleware.data.news;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Vector;

public class StuffLevelTwoNewsStruct extends StuffBaseNewsStruct {
	public static ChangeQuickRedirect changeQuickRedirect;
	protected Vector<StuffLevelOneNewsStruct> items;

	public StuffLevelTwoNewsStruct() {

	}

	public StuffLevelOneNewsStruct getItem(int index) {
		
		// The int is boxed because PatchProxy takes its arguments as an Object array.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 105713, new Class[]{int.class}, StuffLevelOneNewsStruct.class);
		if (result.isSupported) {
			return (StuffLevelOneNewsStruct) result.result;
		}
		// A null list makes getItemCount return 0, so any index gives null instead of reaching
		// elementAt.
		if(index >=0 && index < getItemCount()){
			return items.elementAt(index);
		}
		return null;
	}

	public int getItemCount() {
		
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 105714, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// A null list counts as empty.
		return items != null ? items.size() : 0;
	}

}
