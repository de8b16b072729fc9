package com.fennevex.model.imp.group;

import android.graphics.Color;

import com.fennevex.JyfxRawData;
import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.PieChartModel;

import java.util.List;

/**
 * Pie chart model with two ring radii, the gap between them, text settings and a raw data list.
 * The radii start at 0, so they must be set before any drawing is sized.
 */
public class PieChartGraphModel extends PointCollectionImp<PieChartModel> {

	private int shadowColor;
	// / 是否绘制bar直方图时的横线
	private boolean stroke;
	private float strokeWidth;
	// / 外圆半径、内圆半径
	private float firstRadius;
	private float secondRadius;
	// / 两个圆环的间距
	private float betweenCircle;
	// / 默认绘画色
	private int defaultColor;
	/**
	 * Starts from Constant.offset. The meaning of that constant is not shown here.
	 */
	private float defaultScale;

	/**
	 * Null until setDataList is called; stored by reference, not copied.
	 */
	private List<JyfxRawData> dataList;
	// / 文字大小
	private float textSize;
	// / 文字的颜色
	private int textColor;
	// / 餅圖圓心的文字
	private String centerText;

	public PieChartGraphModel() {
		super();
		dataList = null;
		// Both radii start at 0. No rule here keeps the inner radius smaller than the outer one.
		firstRadius = 0;
		secondRadius = 0;
		betweenCircle = 0;
		defaultColor = Constant.COLOR_BLACK;
		defaultScale = Constant.offset;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		stroke = true;
		textColor = Color.BLACK;
		textSize = 20;
		shadowColor = Color.BLACK;
		centerText = null;
	}

	/**
	 * @return the centerText
	 */
	public String getCenterText() {
		return centerText;
	}

	public List<JyfxRawData> getDataList() {
		return dataList;
	}

	/**
	 * @return the shadowColor
	 */
	public int getShadowColor() {
		return shadowColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	/**
	 * @return the betweenCircle
	 */
	public float getBetweenCircle() {
		return betweenCircle;
	}

	/**
	 * @return the defaultColor
	 */
	public int getDefaultColor() {
		return defaultColor;
	}

	/**
	 * @return the defaultScale
	 */
	public float getDefaultScale() {
		return defaultScale;
	}

	public float getFirstRadius() {
		return firstRadius;
	}

	/**
	 * @return the secondRadius
	 */
	public float getSecondRadius() {
		return secondRadius;
	}

	/**
	 * @return the stroke
	 */
	public boolean isStroke() {
		return stroke;
	}

	/**
	 * @param centerText
	 *            the centerText to set
	 */
	public void setCenterText(String centerText) {
		this.centerText = centerText;
	}

	/**
	 * @param dataList
	 */
	public void setDataList(List<JyfxRawData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * @param shadowColor
	 *            the shadowColor to set
	 */
	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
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
	 * @param mBIsStroke
	 *            the stroke to set
	 */
	public void setStroke(boolean mBIsStroke) {
		this.stroke = mBIsStroke;
	}

	public void setStrokeWidth(float mFStrokeWidth) {
		this.strokeWidth = mFStrokeWidth;
	}

	/**
	 * @param mIBetweenCircle
	 *            the betweenCircle to set
	 */
	public void setBetweenCircle(float mIBetweenCircle) {
		this.betweenCircle = mIBetweenCircle;
	}

	/**
	 * @param mIDefaultColor
	 *            the defaultColor to set
	 */
	public void setDefaultColor(int mIDefaultColor) {
		this.defaultColor = mIDefaultColor;
	}

	/**
	 * @param mIDefaultScale
	 *            the defaultScale to set
	 */
	public void setDefaultScale(float mIDefaultScale) {
		this.defaultScale = mIDefaultScale;
	}

	/**
	 * @param mIFirstRadius
	 */
	public void setFirstRadius(float mIFirstRadius) {
		this.firstRadius = mIFirstRadius;
	}

	/**
	 * @param mISecondRadius
	 *            the secondRadius to set
	 */
	public void setSecondRadius(float mISecondRadius) {
		this.secondRadius = mISecondRadius;
	}

}
