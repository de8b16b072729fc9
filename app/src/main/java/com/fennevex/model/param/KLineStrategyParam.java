/*
 * Holds candlestick drawing settings on top of the inherited coordinates: rise and down colours
 * defaulting to the red and green constants, a normal and a bold stroke width, the point width and
 * a riseStroke flag that is on by default. Accessors only read or overwrite fields, so any range
 * checks fall to the code that draws with them.
 */
package com.fennevex.model.param;

import com.fennevex.model.Constant;
import com.meituan.robust.ChangeQuickRedirect;

public class KLineStrategyParam  extends IStrategyParamsImp{
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stored as a double while both stroke widths are floats, so callers mixing them must convert.
	 */
	private double pointWidth =Constant.DEFAULT_TEXT_SIZE;
	
	private int riseColor=Constant.COLOR_RED;
	private int downColor=Constant.COLOR_GREEN;
	
	private float strokeWidth=Constant.DEFAULT_LINE_WIDTH;
	private float strokeWidthBlod =Constant.DEFAULT_POINT_SIZE;
	
	private boolean riseStroke =true;
	
	/**
	 * 变线不变bar，只更改模型绘图参数 而不改变模型的数据结构。
	 */
	private boolean useLineNotBar=false;
	
	public int getDownColor() {
		return downColor;
	}

	public double getPointWidth() {
		return pointWidth;
	}

		public int getRiseColor() {
		return riseColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getStrokeWidthBlod() {
		return strokeWidthBlod;
	}
	
	public boolean isRiseStroke() {
		return riseStroke;
	}
	
	public boolean isUseLineNotBar() {
		return useLineNotBar;
	}


	

	public void setDownColor(int downColor) {
		this.downColor = downColor;
	}
	public void setPointWidth(double pointWidth) {
		this.pointWidth = pointWidth;
	}
	
	public void setRiseColor(int riseColor) {
		this.riseColor = riseColor;
	}
	
	public void setRiseStroke(boolean riseStroke) {
		this.riseStroke = riseStroke;
	}
	
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	
	public void setStrokeWidthBlod(float strokeWidthBlod) {
		this.strokeWidthBlod = strokeWidthBlod;
	}
	public void setUseLineNotBar(boolean useLineNotBar) {
		this.useLineNotBar = useLineNotBar;
	}
}
