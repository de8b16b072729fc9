/*
 * Supplies this app's version code and version name. Both are read through
 * PrivacyProxy.getPackageInfo for the application context from MiddlewareProxy, and a
 * NameNotFoundException is swallowed, leaving the defaults 0 and an empty string.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtanix.app.RuntimeDataManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

/**
 * 运行时数据管理类
 */
public class AndroidRuntimeDataManager extends RuntimeDataManager {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * <br>方法描述:获取默认的app version code
	 */
	@Override
	public int getDefaultVersionCode() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59880, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		Context context = MiddlewareProxy.getAppContext();
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		// Stays 0 if the package lookup throws NameNotFoundException.
		int versionCode = 0;
		try {
			versionCode = PrivacyProxy.getPackageInfo(manager, packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	@Override
	public String getDefaultText() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59881, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		Context context = MiddlewareProxy.getAppContext();
		PackageManager manager = context.getPackageManager();
		String packageName = context.getPackageName();
		// Stays empty if the lookup throws; a found package returns its versionName unchanged.
		String versionName = "";
		try {
			versionName = PrivacyProxy.getPackageInfo(manager, packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

}
