/*
 * Reports screen width and height in pixels and classifies the device as long-screen or not. Sizes
 * come either from the resources' display metrics or from the display's real size. Real sizes are
 * cached per orientation in a two-slot array shared by the width and height getters, so the first
 * read in an orientation fixes the value for later calls in it. isLongScreen computes once and
 * memoizes its answer. The EMUI check is a standalone string comparison.
 */
package com.evtanix.plat.android.pcscanlogin.qrcode.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.util.Log;
import com.landevex.utils.StringUtils;

public class ScreenUtils {
	
	/** 竖屏方向对应的数组下标 */
	private static final int PORTRAIT_INDEX = 0;
	
	/** 横屏方向对应的数组下标 */
	private static final int LANDSCAPE_INDEX = 1;
	
	/** 长屏判定的宽高比阈值 */
	private static final float RATIO_THRESHOLD = 1.97f;
	
	/** 是否已检查过屏幕宽高比 */
	private static volatile boolean ratioChecked = false;
	
	/**
	 * ratioChecked为true时判断此标记,判断设备是否为长分辨率的屏幕
	 */
	private static volatile boolean longScreen = false;
	
	/** 竖屏的真实屏幕分辨率以及横屏的真实屏幕分辨率 */
	@NonNull
    private static volatile Point[] cachedRealSizes = new Point[2];
	
	private ScreenUtils() {
		// Throwing here blocks instantiation even through reflection.
		throw new AssertionError();
	}
	
	/**
	 * @return 屏幕高度
	 */
	public static int getScreenHeight(@Nullable Context context) {
		if (context != null) {
			return context.getResources().getDisplayMetrics().heightPixels;
		}
		return 0;
	}
	
	/**
	 * @return 真实屏幕高度，考虑屏幕旋转
	 */
	public static int getRealScreenHeight(Context context) {
		// Below API 17 the real size is not read, so the display-metrics height is returned
		// instead.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return getScreenHeight(context);
		}
		if (context != null) {
			// Any orientation other than portrait, including undefined, uses the landscape slot.
			final int orientationIndex =
					context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
					? PORTRAIT_INDEX : LANDSCAPE_INDEX;
			if (cachedRealSizes[orientationIndex] == null) {
				final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				if (windowManager == null) {
					// Without a WindowManager the metrics height is returned and nothing is
					// cached, so the next call tries again.
					return getScreenHeight(context);
				}
				final Display display = windowManager.getDefaultDisplay();
				final Point point = new Point();
				display.getRealSize(point);
				cachedRealSizes[orientationIndex] = point;
			}
			// Example: a 1080x2340 display read in portrait caches (1080, 2340) in slot 0 and
			// returns 2340 here; getRealScreenWidth then reuses that point and returns 1080.
			return cachedRealSizes[orientationIndex].y;
		}
		return 0;
	}
	
	/**
	 * @return 真实屏幕宽度
	 */
	public static int getRealScreenWidth(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return getScreenWidth(context);
		}
		if (context != null) {
			final int orientationIndex =
					context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
					? PORTRAIT_INDEX : LANDSCAPE_INDEX;
			if (cachedRealSizes[orientationIndex] == null) {
				final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				if (windowManager == null) {
					return getScreenWidth(context);
				}
				final Display display = windowManager.getDefaultDisplay();
				final Point point = new Point();
				display.getRealSize(point);
				cachedRealSizes[orientationIndex] = point;
			}
			return cachedRealSizes[orientationIndex].x;
		}
		return 0;
	}
	
	/**
	 * @return 屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		if (context != null) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}
		return 0;
	}
	
	/**
	 * 判断设备分辨率是否为长分辨率
	 */
	public static synchronized boolean isLongScreen() {
		if (ratioChecked) {
			return longScreen;
		} else {
			// The flag is set before the work, so when the API is below 21 or the application or
			// WindowManager is missing, false is cached and returned on every later call.
			ratioChecked = true;
		}
		longScreen = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final Application application = HexinApplication.getApplication();
			if (application != null) {
				WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
				if (windowManager != null) {
					final Display display = windowManager.getDefaultDisplay();
					final Point point = new Point();
					display.getRealSize(point);
					if (point.x < point.y) {
						// Dividing the longer side by the shorter makes the test
						// orientation-independent: 1080x2340 gives 2.17, a long screen, while
						// 1080x1920 gives 1.78, not one.
						if (point.y / (float) point.x >= RATIO_THRESHOLD) {
							longScreen = true;
						}
					} else {
						if (point.x / (float) point.y >= RATIO_THRESHOLD) {
							longScreen = true;
						}
					}
				}
			}
		}
		return longScreen;
	}
	
	public static boolean isEmuiVersionSupported(String emuiVersion) {
		if (TextUtils.isEmpty(emuiVersion)) {
			return false;
		}
		Log.debug("AM_SCREEN", "isHWPIPModel(): emuiVersion = " + emuiVersion);
		// Dotted numeric components are compared in order against this three-part minimum; the
		// first larger part returns true and the first smaller part returns false.
		int[] sourceEmuiVersion = new int[]{0xa, 0x1, 0x0};
		String[] targetEmuiVersion = emuiVersion.split("\\.");
		
		// Fewer than three components, such as 10.1, never qualify.
		if (targetEmuiVersion.length < 3) {
			return false;
		}
		String temp;
		for (int index = 0; index < targetEmuiVersion.length; index++) {
			temp = targetEmuiVersion[index];
			if (!StringUtils.isInt(temp)) {
				return false;
			}
			if (index >= 3) {
				return true;
			}
			int version = Integer.parseInt(temp);
			if (version < sourceEmuiVersion[index]) {
				return false;
			} else if (version > sourceEmuiVersion[index]) {
				return true;
			}
		}
		// 版本号完全相等
		return true;
	}
}
