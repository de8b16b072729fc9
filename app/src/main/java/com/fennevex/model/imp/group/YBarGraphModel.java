/*
 * Holds drawing options for a vertical bar chart over YBarModel points, on top of the shared point
 * collection. Besides bar width and a bar scale, it keeps a separate height, color and text size
 * for the text above and below the bars. It also keeps a y reference coordinate, a stroke flag,
 * width and color, a default color and a JyfxRawData list. Members are plain getters and setters,
 * and the constructor supplies the defaults.
 */
package com.fennevex.model.imp.group;

import android.graphics.Color;

import com.fennevex.JyfxRawData;
import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.YBarModel;

import java.util.ArrayList;
import java.util.List;

public class YBarGraphModel extends PointCollectionImp<YBarModel> {

	// / 设置每条bar的实体百分比
	private float barWidth;
	/**
	 * Set to 0.01f by the constructor and otherwise only stored and returned.
	 */
	private float barScale;
	// / 基准线距离上下高度
	private float topTextHeight;
	private float bottomTextHeight;
	private int topTextColor;
	private int bottomTextColor;
	private float topTextSize;
	private float bottomTextSize;
	// / Y轴反坐标坐标。
	private float yReferenceCoordinate;
	// / 是否画线和线的宽度
	// / 是否绘制bar直方图时的横线
	private boolean stroke;
	private float strokeWidth;
	// / 边框色
	private int strokeColor;
	// / 默认绘画色
	private int defaultColor;

	private List<JyfxRawData> dataList;

	/**
	 * barWidth and yReferenceCoordinate are not set here and read 0 until their setters run.
	 */
	public YBarGraphModel() {
		super();
		// Unlike the legend and x-bar models, dataList starts as an empty ArrayList rather than
		// null. getDataList therefore returns a list even before setDataList is called, unless
		// setDataList is later given null.
		dataList = new ArrayList<JyfxRawData>();
		defaultColor = Constant.COLOR_BLACK;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		// strokeColor defaults to Color.BLACK on its own, separate from defaultColor, which uses
		// Constant.COLOR_BLACK.
		strokeColor = Color.BLACK;
		stroke = true;

		// The top and bottom text areas get the same defaults (height 100, black, size 20), so
		// both look alike until one side is changed through its setters.
		topTextHeight = 100;
		bottomTextHeight = 100;
		topTextColor = Color.BLACK;
		bottomTextColor = Color.BLACK;
		topTextSize = 20;
		bottomTextSize = 20;
		barScale = 0.01f;

	}

	/**
	 * @return the barScale
	 */
	public float getBarScale() {
		return barScale;
	}

	public int getBottomTextColor() {
		return bottomTextColor;
	}

	public float getBottomTextHeight() {
		return bottomTextHeight;
	}

	/**
	 * @return the bottomTextSize
	 */
	public float getBottomTextSize() {
		return bottomTextSize;
	}

	/**
	 * @return the dataList
	 */
	public List<JyfxRawData> getDataList() {
		return dataList;
	}

	public int getTopTextColor() {
		return topTextColor;
	}

	public float getTopTextHeight() {
		return topTextHeight;
	}

	public float getTopTextSize() {
		return topTextSize;
	}

	public float getBarWidth() {
		return barWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getYReferenceCoordinate() {
		return yReferenceCoordinate;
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
	 * @param barScale
	 *            the barScale to set
	 */
	public void setBarScale(float barScale) {
		this.barScale = barScale;
	}

	/**
	 * @param bottomTextColor
	 */
	public void setBottomTextColor(int bottomTextColor) {
		this.bottomTextColor = bottomTextColor;
	}

	/**
	 * @param bottomTextHeight
	 */
	public void setBottomTextHeight(float bottomTextHeight) {
		this.bottomTextHeight = bottomTextHeight;
	}

	/**
	 * @param bottomTextSize
	 *            the bottomTextSize to set
	 */
	public void setBottomTextSize(float bottomTextSize) {
		this.bottomTextSize = bottomTextSize;
	}

	/**
	 * @param dataList
	 *            the dataList to set
	 */
	public void setDataList(List<JyfxRawData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * @param topTextColor
	 */
	public void setTopTextColor(int topTextColor) {
		this.topTextColor = topTextColor;
	}

	/**
	 * @param topTextHeight
	 */
	public void setTopTextHeight(float topTextHeight) {
		this.topTextHeight = topTextHeight;
	}

	/**
	 * @param topTextSize
	 */
	public void setTopTextSize(float topTextSize) {
		this.topTextSize = topTextSize;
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

	public void setStrokeColor(int mFStrokeColor) {
		this.strokeColor = mFStrokeColor;
	}

	public void setStrokeWidth(float mFStrokeWidth) {
		this.strokeWidth = mFStrokeWidth;
	}

	public void setYReferenceCoordinate(float mFYReferenceCoordinateRaw) {
		this.yReferenceCoordinate = mFYReferenceCoordinateRaw;
	}

	/**
	 * @param mIDefaultColor
	 *            the defaultColor to set
	 */
	public void setDefaultColor(int mIDefaultColor) {
		this.defaultColor = mIDefaultColor;
	}

}
