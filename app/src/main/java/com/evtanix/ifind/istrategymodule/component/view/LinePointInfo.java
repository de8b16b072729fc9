package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 曲线信息
 */
public class LinePointInfo {

	public static ChangeQuickRedirect changeQuickRedirect;
	public float high;
	public float low;
	public float range;
	public float spacing;
	public float offset;
	public float paddingTop;
	public float paddingBottom;
	public float originX;
	public float originY;
	public float barWidth;
	public float barHeight;
	public float lowScreenY;
	public float originXScreenY;
	public float originYScreenY;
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
	 * Example: high 12, low 4 gives range 8; the result is also stored in range.
	 */
	public float computeRange() {
		range = high - low;
		return range;
	}

}
