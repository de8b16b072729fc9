/*
 * Holds one lazily created manager that is shared across the process. getInstance first asks
 * PatchProxy.proxy, and when that reports isSupported its result is returned instead. Otherwise
 * the instance is built with double-checked locking on a volatile field.
 */
package com.evtanix.android.lgt.emoticonwrap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LgtCommentRuntimeMgr {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Volatile, so a thread that reads a non-null value also sees a fully constructed object.
	 */
	private static volatile LgtCommentRuntimeMgr instance;

	public static LgtCommentRuntimeMgr getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,41342,new Class[0],LgtCommentRuntimeMgr.class);
		if(result.isSupported){
			return (LgtCommentRuntimeMgr)result.result;
		}
		// The null check is repeated inside the synchronized block, so threads arriving at once
		// share a single instance.
		if (instance == null) {
			synchronized (LgtCommentRuntimeMgr.class) {
				if (instance == null) {
					instance = new LgtCommentRuntimeMgr();
				}
			}
		}
		return instance;
	}

	public void updateUser(String userName, String userId) {

	}

	public void handleMethod(String key) {

	}
	
	public void setPicsSelectListener(PicsSelectListener listener) {

	}
}
