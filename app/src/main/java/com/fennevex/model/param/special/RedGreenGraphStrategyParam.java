/*
 * Holds settings for a graph coloured by rise and fall: rise and down colours defaulting to the
 * red and green constants, an optional colors array, a stroke width, a reference line position of
 * 0.5 by default and a time-sharing mode flag that starts off. It adds these to the inherited
 * coordinates and range and validates nothing.
 */
package com.fennevex.model.param.special;

import com.fennevex.model.Constant;
import com.fennevex.model.param.IStrategyParamsImp;
import com.meituan.robust.ChangeQuickRedirect;

public class RedGreenGraphStrategyParam  extends IStrategyParamsImp{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Null until setColors is called; colorRise and colorDown are separate fields and are never
	 * derived from this array.
	 */
	private int[] colors;//双色用
	private float strokeWidth =Constant.DEFAULT_LINE_WIDTH;
	
	private int colorRise=Constant.COLOR_RED;
	private int colorDown=Constant.COLOR_GREEN;
	
	private float referenceLineRelativePos =0.5f;//参考线的位置
	
	private boolean timeSharingMode =false;
	
	public int getColorDown() {
		return colorDown;
	}
	
	public int getColorRise() {
		return colorRise;
	}
	
	public int[] getColors() {
		return colors;
	}
	
	public float getReferenceLineRelativePos() {
		return referenceLineRelativePos;
	}
	
	public float getStrokeWidth() {
		return strokeWidth;
	}
	
	public boolean isTimeSharingMode() {
		return timeSharingMode;
	}
	
	public void setColorDown(int colorDown) {
		this.colorDown = colorDown;
	}
	
	public void setColorRise(int colorRise) {
		this.colorRise = colorRise;
	}
	
	public void setColors(int[] colors) {
		this.colors = colors;
	}
	
	public void setTimeSharingMode(boolean fenshi) {
		this.timeSharingMode = fenshi;
	}
	public void setReferenceLineRelativePos(float referenceLineRelativePos) {
		this.referenceLineRelativePos = referenceLineRelativePos;
	}
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}

}
