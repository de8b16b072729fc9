/*
 * Holds settings for a volume bar graph: bar width, a normal and a bold stroke width, optional
 * per-bar fill-or-stroke and bold flags, colours, and a useLine flag. It extends
 * IStrategyParamsImp for the shared coordinates and range, and its accessors store and return
 * values unchanged.
 */
package com.fennevex.model.param.special;

import com.fennevex.model.Constant;
import com.fennevex.model.param.IStrategyParamsImp;
import com.meituan.robust.ChangeQuickRedirect;

public class VolumeGraphStrategyParam extends IStrategyParamsImp{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Has no initializer, so it reads 0 until setBarWidth is called.
	 */
	private float barWidth ;//width of the bar
	private float strokeWidth =Constant.DEFAULT_LINE_WIDTH;
	/**
	 * Takes the value of strokeWidth once, at construction, so both start at DEFAULT_LINE_WIDTH; a
	 * later setStrokeWidth does not change strokeWidthBlod.
	 */
	private float strokeWidthBlod =strokeWidth;
	private boolean[] fillOrStroke;//若运行每个柱子用不同的填充方式，此项应该不为空
	private boolean[] isBold;//若运行每个柱子用是否加粗，此项应该不为空	
	private int[] colors;
	
	private boolean useLine=false;
	
	public float getBarWidth() {
		return barWidth;
	}
	public int[] getColors() {
		return colors;
	}
	public boolean[] getFillOrStroke() {
		return fillOrStroke;
	}
	public boolean[] getIsBold() {
		return isBold;
	}
	public float getStrokeWidth() {
		return strokeWidth;
	}
	public float getStrokeWidthBlod() {
		return strokeWidthBlod;
	}
	public boolean isUseLine() {
		return useLine;
	}
	public void setBarWidth(float barWidth) {
		this.barWidth = barWidth;
	}
	public void setColors(int[] colors) {
		this.colors = colors;
	}
	public void setFillOrStroke(boolean[] fillOrStroke) {
		this.fillOrStroke = fillOrStroke;
	}
	public void setIsBold(boolean[] isBold) {
		this.isBold = isBold;
	}
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public void setStrokeWidthBlod(float strokeWidthBlod) {
		this.strokeWidthBlod = strokeWidthBlod;
	}
	public void setUseLine(boolean useLine) {
		this.useLine = useLine;
	}

}
