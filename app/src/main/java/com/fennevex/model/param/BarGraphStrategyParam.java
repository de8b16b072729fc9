/*
 * Holds the drawing settings for a bar graph on top of the coordinate arrays and TagMaxMin range
 * inherited from IStrategyParamsImp; each getter returns its field and each setter overwrites it
 * without checks.
 */
package com.fennevex.model.param;

import com.fennevex.model.Constant;
import com.meituan.robust.ChangeQuickRedirect;

public class BarGraphStrategyParam extends IStrategyParamsImp{

public static ChangeQuickRedirect changeQuickRedirect;

/**
 * Null until setColors is called, and stored by reference, so later changes the caller makes to
 * the array show through here.
 */
private int[] colors=null;//双色用
private float referenceRelativePos=1;//参考线的位置
private float strokeWidth=Constant.DEFAULT_LINE_WIDTH;
private int defaultColor=Constant.COLOR_BLACK;
private float defaultBarWidth=Constant.DEFAULT_TEXT_SIZE;
private boolean stroke =true;
	
public int[] getColors() {
	return colors;
}
public float getDefaultBarWidth() {
	return defaultBarWidth;
}
public int getDefaultColor() {
	return defaultColor;
}
public float getReferenceRelativePos() {
	return referenceRelativePos;
}
public float getStrokeWidth() {
	return strokeWidth;
}
public boolean isStroke() {
	return stroke;
}


public void setColors(int[] olors) {
	this.colors = olors;
}
public void setDefaultBarWidth(float defaultBarWidth) {
	this.defaultBarWidth = defaultBarWidth;
}

public void setDefaultColor(int defaultColor) {
	this.defaultColor = defaultColor;
}
public void setReferenceRelativePos(float referenceRelativePos) {
	this.referenceRelativePos = referenceRelativePos;
}
public void setStroke(boolean stroke) {
	this.stroke = stroke;
}
public void setStrokeWidth(float strokeWidth) {
	this.strokeWidth = strokeWidth;
}
}
