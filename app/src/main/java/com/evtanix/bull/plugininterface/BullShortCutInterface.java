package com.evtanix.bull.plugininterface;

import android.content.Context;

/**
 * 插件 接口
 */
public interface BullShortCutInterface {

	/**
	 * Key for looking up the shortcut implementation.
	 */
	public final static String ACTION_SHORTCUT = "action_shortcut";

	/**
	 * 向桌面上创建一个快捷方式
	 * @param title 标题
	 * @param url 快捷方式的跳转链接
	 * @param iconUrl 快捷方式的图标链接
	 * @param iconResId 快捷方式的图标资源Id
	 */
	public boolean createShortcut(Context context, String title, String url, String iconUrl, int iconResId);

}
