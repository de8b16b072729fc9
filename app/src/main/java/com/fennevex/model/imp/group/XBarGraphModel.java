/*
 * Holds drawing options for a horizontal bar chart over XBarModel points, on top of the shared
 * point collection. It keeps a bar width, a reference position, an x reference coordinate, stroke
 * settings, a HybjRawData list, text sizes and color, two spacing values and an optional
 * ItemScale. Members are plain getters and setters. The constructor sets defaults and leaves the
 * remaining fields at zero or null.
 */
package com.fennevex.model.imp.group;

import android.graphics.Color;

import com.fennevex.HybjRawData;
import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.XBarModel;

import java.util.List;

public class XBarGraphModel extends PointCollectionImp<XBarModel> {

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
	 * Null until setDataList is called; the list is kept by reference, not copied.
	 */
	private List<HybjRawData> dataList = null;
	// / 文字大小
	private float textSize;
	private float textSmallestSize;
	// / 文字的颜色
	private int textColor;
	// / 两边文字边界的UI控件
	private float betweenBar;
	// / 图形和左边UI控件的距离
	private float headSpace;
	// / 震荡指标X轴坐标的比例
	private ItemScale itemScale;

	/**
	 * barWidth, betweenBar and xReferenceCoordinate are not set here and read 0 until their
	 * setters run.
	 */
	public XBarGraphModel() {
		super();
		dataList = null;
		defaultColor = Constant.COLOR_BLACK;
		referenceRelativePos = 1.0f;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		stroke = true;
		textColor = Color.BLACK;
		textSize = 20;
		textSmallestSize = 10;
		// itemScale starts null, so whatever getItemScale returns needs a null check before getSum
		// is called on it.
		itemScale = null;
		headSpace = 20;
	}

	public float getBetweenBar() {
		return betweenBar;
	}

	public float getHeadSpace() {
		return headSpace;
	}

	public ItemScale getItemScale() {
		return itemScale;
	}

	public List<HybjRawData> getDataList() {
		return dataList;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public float getTextSmallestSize() {
		return textSmallestSize;
	}

	/**
	 * Named getBarWidthValue, unlike the getBarWidth of the other bar models, so code reading this
	 * field must use this name; it pairs with setBarWidth.
	 */
	public float getBarWidthValue() {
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
	 * @param itemScale
	 *            the itemScale to set
	 */
	public void setItemScale(ItemScale itemScale) {
		this.itemScale = itemScale;
	}

	/**
	 * @param dataList
	 */
	public void setDataList(List<HybjRawData> dataList) {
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
	 * @param textSmallestSize
	 */
	public void setTextSmallestSize(float textSmallestSize) {
		this.textSmallestSize = textSmallestSize;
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
