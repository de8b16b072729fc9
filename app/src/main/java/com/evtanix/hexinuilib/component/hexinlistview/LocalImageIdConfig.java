/*
 * Maps image names found in data to drawable resource ids through a fixed static table, and
 * returns a transparent colour resource for any name the table does not hold.
 */
package com.evtanix.hexinuilib.component.hexinlistview;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 
 * @function 由于返回的json数据对于静态图片只对应着一个String，此string并非像drawable
 * 中那样是一个id，只是个名称
 * 由此我们采用一个名称对应id的匹配方式
 *
 */

public class LocalImageIdConfig {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Filled once in the static block; a new name becomes usable only by adding a put there.
	 */
	private static HashMap<String, Integer> imageNameToResId = new HashMap<String, Integer>();
	
	static{
		imageNameToResId.put("file1", R.drawable.ic_launcher);

		imageNameToResId.put("tiaocang", R.drawable.istrategy_tiaocang);
		imageNameToResId.put("chuangjian", R.drawable.istrategy_chuangjian);
	}
	
	public static final int defaultResId = R.color.transparent;

	/**
	 * @param imageName
	 * @return 如果对应的名称匹配不到，将会返回一个透明的图片
	 * */
	public static int getImageResId(String imageName){
		PatchProxyResult result = PatchProxy.proxy(
				new Object[]{imageName},
				null,
				changeQuickRedirect,
				true,
				54131,
				new Class[]{String.class},
				int.class);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// 如果匹配不到此图片默认为透明
		int defaultId = defaultResId;

		// A null or unknown name, such as "abc", yields defaultResId, while "chuangjian" yields
		// R.drawable.istrategy_chuangjian.
		return imageNameToResId.containsKey(imageName)?imageNameToResId.get(imageName):defaultId;
	}
}
