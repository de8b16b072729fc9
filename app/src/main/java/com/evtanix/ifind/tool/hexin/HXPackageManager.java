package com.evtanix.ifind.tool.hexin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 应用包管理类。
 * 
 */
public class HXPackageManager {
	private static volatile HXPackageManager instance;
	public static String TAG = "HXPackageManager";
	public static String hexinPackage = "com.evtanix.vanish";

	/**
	 * 根据包名判断某应用是否已安装
	 * 
	 * @param packageName
	 *            包名
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// Null or empty input counts as not installed, without asking the package manager.
		if (context == null || packageName == null || "".equals(packageName)) {
			return false;
		}

		try {
			PackageManager pm = context.getPackageManager();
			// No flags are passed, so only installed packages match.
			// A missing package throws, which is reported as false.
			pm.getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The null check is repeated inside the lock, so concurrent first calls share a single
	 * instance.
	 */
	public static HXPackageManager getInstance() {
		if (instance == null) {
			synchronized (HXPackageManager.class) {
				if (instance == null) {
					instance = new HXPackageManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 唤醒其他应用
	 * 
	 * @param packageName
	 *            目标包名
	 */
	public static void launchApp(Context context, String packageName) {
		// Nothing is started when the package has no launch activity.
		if (context != null) {
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(
					packageName);
			if (launchIntent != null) {
				context.startActivity(launchIntent);
			}
		}
	}
	
	public static void openUrl(Context context, String url) {
		// Null or empty urls are ignored, and the view intent goes to whatever app handles the
		// parsed Uri.
		if ( context != null && url != null && !"".equals(url) ) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			context.startActivity(intent);
		}
	}
}
