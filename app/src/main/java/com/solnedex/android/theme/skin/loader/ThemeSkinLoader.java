package com.solnedex.android.theme.skin.loader;

import android.graphics.drawable.Drawable;

import com.solnedex.android.theme.skin.entity.StateColor;
import com.solnedex.android.theme.skin.listener.OnLoaderListener;

/**
 * Maps an app resource id to its skinned counterpart and reads values through that mapping.
 */
public interface ThemeSkinLoader {

	/**
	 * 根据当前 resourceId, 从对应的皮肤包中获取对应的color值
	 *
	 * @return
	 */
	int getColor(int id);

	/**
	 * 根据当前 resourceId, 从对应的皮肤包中获取最终的Id
	 *
	 * @param id
	 * @return
	 */
	int resolveResourceId(int id);

	/**
	 * 根据当前 resourceId, 从对应的皮肤包中获取 Drawable
	 *
	 * @return
	 */
	Drawable getDrawable(int id);

	/**
	 * 应用皮肤
	 * @param path
	 * @param listener
	 */
	void loadSkin(String path, OnLoaderListener listener);

	/**
	 * 根据当前 resourceId, 从对应的皮肤包中获取ID
	 * @param selfResourceId
	 * @return
	 */
	int getSkinResourceId(int selfResourceId);

    /**
	 * 根据当前 resourceId, 从对应的皮肤包中获取 StateColor
	 * @param id
	 * @return
	 */
	StateColor getStateColor2(int id);

	/**
	 * 重置，恢复至默认资源
	 */
	void reset();

	/**
	 * 皮肤包是否被加载
	 *
	 * @return
	 */
	boolean isLoaded();

}
