/*
 * Maps a few fixed name keys to drawable resource ids through a static HashMap filled once when
 * the class loads. getImageId returns the mapped id, or the transparent default for any unknown
 * name.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 本地图片配置
 */
public class LocalImageIdConfig {

	public static ChangeQuickRedirect changeQuickRedirect;

	public final static int DEFAULT_IMAGE_ID = R.drawable.transparent;

	private static HashMap<String, Integer> idMap = new HashMap<>();
	static {
		idMap.put("file1", R.drawable.ic_launcher);
		idMap.put("tiaocang", R.drawable.istrategy_tiaocang);
		idMap.put("chuangjian", R.drawable.istrategy_chuangjian);
	}


	public static int getImageId(String name) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 69050, new Class[]{String.class}, Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		// A null or unlisted name gives DEFAULT_IMAGE_ID, since HashMap.containsKey accepts a null
		// key and returns false.
		int id = DEFAULT_IMAGE_ID;
		if (idMap.containsKey(name)) {
			id = idMap.get(name);
		}
		return id;
	}
}
