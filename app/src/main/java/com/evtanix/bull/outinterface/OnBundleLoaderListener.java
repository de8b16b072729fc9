package com.evtanix.bull.outinterface;

/**
 * Bundle loader監聽器
 */
public interface OnBundleLoaderListener {
	
	/**
	 * 初始化失败
	 * 
	 * @param bundleId bullbundle插件Id
	 * @param errorCode  错误码
	 */
	void onBundleLoadError(String bundleId, int errorCode);

	/**
	 * 初始化成功
	 * @param bundleId bullbundle插件Id
	 */
	void onBundleLoaded(String bundleId);
}
