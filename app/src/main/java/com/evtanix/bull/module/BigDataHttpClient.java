/*
 * Lazily created, process-wide holder for one AsyncHttpClient. The client is built when the holder
 * is constructed, and getHttpClient hands the same object to every caller, so they all share its
 * connection settings.
 */
package com.evtanix.bull.module;

import com.loopj.android.http.AsyncHttpClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BigDataHttpClient {

	public static ChangeQuickRedirect changeQuickRedirect;

	private static BigDataHttpClient instance = null;
	private AsyncHttpClient httpClient = new AsyncHttpClient();
	
	private BigDataHttpClient() {
	}
	
	/**
	 * Synchronized so that two threads cannot both see null and build separate holders. When
	 * PatchProxy reports a supported patch, the patch's result is returned instead of the body
	 * below.
	 */
	public static synchronized BigDataHttpClient getInstance() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 49768, new Class[0], BigDataHttpClient.class);
		if (result.isSupported) {
			return (BigDataHttpClient) result.result;
		}
		if(instance == null){
			instance = new BigDataHttpClient();
		}
		return instance;
	}

	public AsyncHttpClient getHttpClient() {
		return httpClient;
	}
}
