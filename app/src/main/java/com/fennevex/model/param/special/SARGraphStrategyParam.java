/*
 * Holds an optional colors array and a stroke width for a SAR graph on top of the inherited
 * coordinates and range; colors stays null until set, and the width defaults to
 * Constant.DEFAULT_LINE_WIDTH.
 */
package com.fennevex.model.param.special;

import com.fennevex.model.Constant;
import com.fennevex.model.param.IStrategyParamsImp;
import com.meituan.robust.ChangeQuickRedirect;

public class SARGraphStrategyParam  extends IStrategyParamsImp{
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private int[] colors;//双色用
	private float strokeWidth =Constant.DEFAULT_LINE_WIDTH;
	
	public int[] getColors() {
		return colors;
	}
	
	public float getStrokeWidth() {
		return strokeWidth;
	}
	public void setColors(int[] colors) {
		this.colors = colors;
	}
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

}
