package com.evtanix.interfacemoudle.proxy.callback;

import android.content.Context;

/**
 * 处理Url的回调接口
 *    
 */
public interface HandleCallback {
	/**
	 * @param url
	 * @param args
	 * @param eleBase
	 */
	public void handleResult(String url, String[] args, Context eleBase);
}
