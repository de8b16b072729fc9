/*
 * Holds the drawing options for a legend-style bar chart over LegendModel points, on top of the
 * shared point collection. Besides bar width, a relative reference position, an x reference
 * coordinate and stroke settings, it keeps a JyfxRawData list, two text sizes, a text color and
 * two spacing values. Every member is a plain getter or setter. The constructor fills in defaults,
 * and the remaining fields start at Java's zero values.
 */
package com.fennevex.model.imp.group;

import android.graphics.Color;

import com.fennevex.JyfxRawData;
import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.LegendModel;

import java.util.List;

public class LegendGraphModel extends PointCollectionImp<LegendModel> {

	// / 设置每条bar的实体百分比
	private float barWidth;
	// / 基准线位置，用百分比设置
	private float referenceRelativePos;
	// / 是否画线和线的宽度
	// / 是否绘制bar直方图时的横线
	private boolean stroke;
	private float strokeWidth;
	// / X轴反坐标坐标。
	private float xReferenceCoordinate;
	// / 默认绘画色
	private int defaultColor;

	/**
	 * Null from both its initializer and the constructor. setDataList stores the caller's list
	 * itself, so later edits to that list show through getDataList.
	 */
	private List<JyfxRawData> dataList = null;
	// / 文字大小
	private float textSize;
	/**
	 * A second, smaller text size kept next to textSize; the constructor sets them to 10 and 20.
	 */
	private float textSizeSmallest;
	// / 文字的颜色
	private int textColor;
	// / 两边文字边界的UI控件
	private float betweenBar;
	// / 图形和左边UI控件的距离
	private float headSpace;

	/**
	 * barWidth, betweenBar and xReferenceCoordinate are not set here and read 0 until their
	 * setters run. textColor uses Color.BLACK, while defaultColor uses Constant.COLOR_BLACK.
	 */
	public LegendGraphModel() {
		super();
		dataList = null;
		defaultColor = Constant.COLOR_BLACK;
		referenceRelativePos = 1.0f;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		stroke = true;
		textColor = Color.BLACK;
		textSize = 20;
		textSizeSmallest = 10;
		headSpace = 20;

	}

	public float getBetweenBar() {
		return betweenBar;
	}

	/**
	 * @return the headSpace
	 */
	public float getHeadSpace() {
		return headSpace;
	}

	public List<JyfxRawData> getDataList() {
		return dataList;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public float getTextSizeSmallest() {
		return textSizeSmallest;
	}

	public float getBarWidth() {
		return barWidth;
	}

	public float getReferenceRelativePos() {
		return referenceRelativePos;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getXReferenceCoordinate() {
		return xReferenceCoordinate;
	}

	/**
	 * @return the defaultColor
	 */
	public int getDefaultColor() {
		return defaultColor;
	}

	/**
	 * @return the stroke
	 */
	public boolean isStroke() {
		return stroke;
	}

	/**
	 * @param betweenBar
	 */
	public void setBetweenBar(float betweenBar) {
		this.betweenBar = betweenBar;
	}

	/**
	 * @param headSpace
	 *            the headSpace to set
	 */
	public void setHeadSpace(float headSpace) {
		this.headSpace = headSpace;
	}

	/**
	 * @param dataList
	 */
	public void setDataList(List<JyfxRawData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * @param textColor
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * @param textSize
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * @param textSizeSmallest
	 */
	public void setTextSizeSmallest(float textSizeSmallest) {
		this.textSizeSmallest = textSizeSmallest;
	}

	/**
	 * @param mBIsStroke
	 *            the stroke to set
	 */
	public void setStroke(boolean mBIsStroke) {
		this.stroke = mBIsStroke;
	}

	public void setBarWidth(float mFBarWidth) {
		this.barWidth = mFBarWidth;
	}

	public void setReferenceRelativePos(float mFReferenceRelativePos) {
		this.referenceRelativePos = mFReferenceRelativePos;
	}

	public void setStrokeWidth(float mFStrokeWidth) {
		this.strokeWidth = mFStrokeWidth;
	}

	public void setXReferenceCoordinate(float mFXReferenceCoordinateRaw) {
		this.xReferenceCoordinate = mFXReferenceCoordinateRaw;
	}

	/**
	 * @param mIDefaultColor
	 *            the defaultColor to set
	 */
	public void setDefaultColor(int mIDefaultColor) {
		this.defaultColor = mIDefaultColor;
	}

}
