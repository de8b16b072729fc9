package com.evtanix.bull.outinterface;

import com.ryg.dynamicload.internal.DLPluginPackage;

/**
 * 下载完成回调
 */
public interface OnDownloadFinish {
	/**
	 * 下载成功
	 */
	void onDownloadComplete();
	/**
	 * 安装成功
	 */
	void onPluginPackageReady(DLPluginPackage pluginPackage);
}
