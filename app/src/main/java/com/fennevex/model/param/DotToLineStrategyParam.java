/*
 * Carries the settings for drawing points joined by lines: colour, stroke width, optional fill
 * with a background colour, gradient, solid or dashed line type with its dash pattern, break
 * points and point circles. It extends IStrategyParamsImp, so the coordinate arrays and max/min
 * range set there travel with these settings to whatever draws them. Every accessor is a plain get
 * or set, and none validates its input.
 */
package com.fennevex.model.param;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.group.LineModel;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

public class DotToLineStrategyParam extends IStrategyParamsImp{
	public static ChangeQuickRedirect changeQuickRedirect;
	
	private int color= Constant.COLOR_BLACK;
	private float strokeWidth =Constant.DEFAULT_LINE_WIDTH;
	
	private boolean fillColor=false;
	private int bgColor=Integer.MIN_VALUE;
	
	private boolean gradient=true;//渐变
	
	private LineModel.LineType lineType= LineModel.LineType.SOLID_LINE;//直线的类型 实线 或者 虚线线
	
	/**
	 * Starts as the Constant.DASH_PATTERN array itself, so writing into the elements returned by
	 * getDotLineParam changes that shared array for every other holder of it; setDotLineParam
	 * replaces the reference instead.
	 */
	private float[] dotLineParam= Constant.DASH_PATTERN;//虚线线的参数
	
	private int breakPointIndex=0;//折线的断点的位置
	private boolean breakPointStartFromZero=false;//从零开始折线
	public boolean isFillColor() {
		return fillColor;
	}
	public boolean isGradient() {
		return gradient;
	}
	public void setFillColor(boolean fillColor) {
		this.fillColor = fillColor;
	}
	
	public void setGradient(boolean gradient) {
		this.gradient = gradient;
	}
	public void setLineType(LineModel.LineType lineType) {
		this.lineType = lineType;
	}
	
	public void setStrokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	

	
	/**
	 * circleRadius and drawPointCircle have no initializer, so they read 0 and false until set.
	 */
	private int circleRadius;
	private boolean drawPointCircle;
	public int getBgColor() {
		return bgColor;
	}
	public int getBreakPointIndex() {
		return breakPointIndex;
	}


	public ArrayList<Integer> getBreakPointIndexs() {
		return breakPointIndexs;
	}
	public int getCircleRadius() {
		return circleRadius;
	}
	public int getColor() {
		return color;
	}
	

	public float[] getDotLineParam() {
		return dotLineParam;
	}
	public LineModel.LineType getLineType() {
		return lineType;
	}
	
	public float getStrokeWidth() {
		return strokeWidth;
	}
	
	public boolean isBreakPointStartFromZero() {
		return breakPointStartFromZero;
	}
	public boolean isDrawPointCircle() {
		return drawPointCircle;
	}
	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}
	public void setBreakPointIndex(int breakPointIndex) {
		this.breakPointIndex = breakPointIndex;
	}
	/**
	 * Separate from breakPointIndex: the single index and this list are set independently, neither
	 * updates the other, and the list stays null until setBreakPointIndexs is called.
	 */
	private ArrayList<Integer> breakPointIndexs;
	public void setBreakPointIndexs(ArrayList<Integer> breakPointIndexs) {
		this.breakPointIndexs = breakPointIndexs;
	}
	public void setBreakPointStartFromZero(boolean breakPointStartFromZero) {
		this.breakPointStartFromZero = breakPointStartFromZero;
	}
	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setDotLineParam(float[] dotLineParam) {
		this.dotLineParam = dotLineParam;
	}
	
	public void setDrawPointCircle(boolean drawPointCircle) {
		this.drawPointCircle = drawPointCircle;
	}

	/**
	 * Whether a vertical line is drawn down from each point; on unless the caller turns it off.
	 */
	private boolean drawVerticalLine = true;

	public boolean isDrawVerticalLine() {
		return drawVerticalLine;
	}

	public void setDrawVerticalLine(boolean drawVerticalLine) {
		this.drawVerticalLine = drawVerticalLine;
	}
}
