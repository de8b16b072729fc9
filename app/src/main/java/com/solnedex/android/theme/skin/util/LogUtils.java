package com.solnedex.android.theme.skin.util;

import android.util.Log;

/**
 * Log of the skin library, under the tag "ThemeSkin" unless a tag is given.
 */
public class LogUtils {

	private static final String TAG = "ThemeSkin";

	/** Information on skin pairs and attributes. */
	public static void a(String msg) {
		Log.i(TAG, msg);
	}

	/** A failure the skin library works around. */
	public static void c(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Verbose tracing of view creation. */
	public static void e(String msg) {
		Log.v(TAG, msg);
	}
}
