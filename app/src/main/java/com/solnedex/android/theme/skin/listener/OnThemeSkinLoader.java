/*
 * A screen-level hook that re-applies the current skin and lets skin-update listeners register or
 * unregister.
 */
package com.solnedex.android.theme.skin.listener;

public interface OnThemeSkinLoader {

	/**
	 * 刷新当前界面更换皮肤
	 * 
	 */
	void refresh();

	void addUpdateListener(OnThemeSkinUpdateListener listener);

	void removeUpdateListener(OnThemeSkinUpdateListener listener);

}
