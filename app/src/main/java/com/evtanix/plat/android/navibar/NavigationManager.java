/*
 * Sets an Activity's navigation bar color and the light-navigation-bar system UI flag, choosing
 * both from the current theme and from whether a bottom tab bar is shown. initNavigationBar is the
 * main entry point. It enables system bar background drawing, then picks a color either through
 * resolveNavigationBarColor or from a fixed resource. It applies the flag through
 * applyNavigationMode and paints the bar and an optional split View with the same color. The flag
 * only changes on API 26 and above, while the color is set on every version.
 */
package com.evtanix.plat.android.navibar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evtanix.android.component.bottomtab.discover.config.DiscoverSwitch;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;

/**
 * 适配 Android 底部导航栏的不同状态，包括：颜色、是否为暗色模式。
 *
 * <p>配置底部导航栏文字颜色时，SDK < O 的情况下无法配置；
 * SDK >= O 的情况下可配置暗色/亮色。
 */
@SuppressWarnings("all")
public class NavigationManager {
	
	/** 底部导航栏显示模式 */
	public enum Mode {
		/** 亮色模式 */
		LIGHT,
		/** 暗色模式 */
		DARK,
		/** 自定义模式，根据当前主题设置底部导航栏模式 */
		CUSTOM,
	}
	
	/**
	 * Returns one of four color resources: theme 0 takes the day pair and any other theme the
	 * night pair, then hasNavigationBar picks the tab color over the plain bottom-navigation
	 * color.
	 */
	@ColorInt
	private static int resolveNavigationBarColor(@NonNull Context context, boolean hasNavigationBar) {
		// 0 为日间主题
		if (CommonThemeManager.getCurrentTheme() == 0) {
			if (hasNavigationBar) {
				return ContextCompat.getColor(context, R.color.tab_update);
			} else {
				return ContextCompat.getColor(context, R.color.bottom_navigation);
			}
		} else {
			if (hasNavigationBar) {
				return ContextCompat.getColor(context, R.color.tab_update_night);
			} else {
				return ContextCompat.getColor(context, R.color.bottom_navigation_night);
			}
		}
	}
	
	/**
	 * Gives the split View the bar's color so the divider matches it; a null splitView means only
	 * the bar changes.
	 */
	private static void applyNavigationBarColor(@NonNull Window window, @ColorInt int color, @Nullable View splitView) {
		window.setNavigationBarColor(color);
		setSplitViewColor(splitView, color);
	}
	
	@RequiresApi(api = Build.VERSION_CODES.O)
	private static void setDecorViewDarkMode(@NonNull View decorView, boolean isDark) {
		// OR-ing into or AND-NOT-ing out of the current visibility bits keeps every other system
		// UI flag as it was; true adds the light-navigation-bar flag, false clears it.
		if (isDark) {
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		} else {
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
		}
	}
	
	/** 参考，{@link View#SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR} */
	public static void applyNavigationMode(@NonNull View decorView, @NonNull Mode mode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			switch (mode) {
				case DARK:
					setDecorViewDarkMode(decorView, true);
					break;
				case LIGHT:
					setDecorViewDarkMode(decorView, false);
					break;
				case CUSTOM:
					// CUSTOM adds the flag only under theme 0 and clears it for every other theme.
					setDecorViewDarkMode(decorView, CommonThemeManager.getCurrentTheme() == 0);
					break;
				default:
			}
		}
	}
	
	/**
	 * 配置 Activity 底部导航栏颜色
	 *
	 * @param activity 应用上下文
	 * @param color    颜色值，{@link ColorInt}
	 */
	public static void setActivityNavigationBarColor(@NonNull Activity activity, @ColorInt int color) {
		final Window window = activity.getWindow();
		// The window draws the navigation bar color only while this flag is set, so it is added
		// for the color below to show.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(color);
	}
	
	
	/**
	 * 底部导航栏适配，包括颜色以及模式
	 *
	 * @param activity                 应用上下文
	 * @param splitView                显示底部导航栏与原背景色的分割View
	 * @param isNeedBottomNavigationBar 是否需要需要底部 tab 栏
	 */
	public static void initNavigationBar(@NonNull Activity activity,
			@Nullable View splitView,
			boolean isNeedBottomNavigationBar) {
		final Window window = activity.getWindow();
		final View decorView = window.getDecorView();
		
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		if (isNeedBottomNavigationBar) {
			if (DiscoverSwitch.getInstance().isEnabled()) {
				@ColorInt final int color = resolveNavigationBarColor(activity, true);
				applyNavigationMode(decorView, Mode.CUSTOM);
				applyNavigationBarColor(window, color, splitView);
			} else {
				// With the discover switch off, the bar always gets the night tab color and the
				// flag is cleared, whatever the current theme.
				@ColorInt final int color = ContextCompat.getColor(window.getContext(), R.color.tab_update_night);
				applyNavigationMode(decorView, Mode.LIGHT);
				applyNavigationBarColor(window, color, splitView);
			}
		} else {
			final int color = resolveNavigationBarColor(activity, false);
			applyNavigationMode(decorView, Mode.CUSTOM);
			applyNavigationBarColor(window, color, splitView);
		}
	}
	
	private static void setSplitViewColor(@Nullable View splitView, @ColorInt int color) {
		if (splitView != null) {
			splitView.setBackgroundColor(color);
		}
	}
}
