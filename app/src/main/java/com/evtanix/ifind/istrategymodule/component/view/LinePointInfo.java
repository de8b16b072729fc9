/*
 * Mutable set of public layout and color fields for one drawn item, with non-null string defaults.
 * computeRange is its only logic and writes high minus low into bodyHeight.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 曲线信息
 */
public class LinePointInfo {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * high and low feed computeRange; a low above high gives a negative bodyHeight.
	 */
	public float high;
	public float low;
	public float bodyHeight;
	public float spacing;
	public float offset;
	public float positionX;
	public float paddingBottom;
	public float originX;
	public float originY;
	public float barWidth;
	public float bodyWidth;
	public float bodyY;
	public float upperShadowY;
	public float lowerShadowY;
	/**
	 * String fields start as an empty string or a fixed color text, never null.
	 */
	public String label = "";
	public String lineColor = "#FFFFFF";
	public String fillColor = "#FFFFFF";
	public String textColor = "#FFFFFF";
	public String borderColor = "#FFFFFF";
	public String pointColor = "#FFFFFF";
	public String description = "";
	public String highlightColor = "#FFFFFF";
	public String shadowColor = "#FFFFFF";

	/**
	 * Example: high 12, low 4 gives 8; the result is also stored in bodyHeight.
	 */
	public float computeRange() {
		bodyHeight = high - low;
		return bodyHeight;
	}

}
