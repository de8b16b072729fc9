/*
 * Carries the indicator values collected when the cross-hair moves: the current indicator type and
 * a map from integer keys to item data.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

/**
 * 
 * 十字光标改变之后的信息
 * 
 * 
 */
public class CurveGraphSharingData {

	public static final int TYPE_1 = 1;
	public static final int TYPE_1001 = 1001;
	public static final int TYPE_1002 = 1002;
	public static ChangeQuickRedirect changeQuickRedirect;

	private int techType;

	/**
	 * getTechItems returns this same map, so callers fill or clear it in place; no method replaces
	 * it.
	 */
	private HashMap<Integer, CurveObj.EQCurveItemData> techItems = new HashMap<Integer, CurveObj.EQCurveItemData>();

	public int getTechType() {
		return techType;
	}

	public HashMap<Integer, CurveObj.EQCurveItemData> getTechItems() {
		return techItems;
	}

	/**
	 * 设置当前技术类型
	 * 
	 * @param curTechType 当前技术类型
	 * 
	 */
	public void setTechType(int curTechType) {
		this.techType = curTechType;
	}
}
