/*
 * Adds options for drawing BarsModel points as bars on top of the shared point collection. These
 * are a bar width, a relative reference position and its y coordinate, a stroke flag and width,
 * and a color array with a fallback default color. The class only stores values: the constructor
 * sets defaults and each setter keeps the value as given.
 */
package com.fennevex.model.imp.group;

import com.fennevex.model.Constant;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.imp.raw.BarsModel;

public class BarGraphModel extends PointCollectionImp<BarsModel> {

	/**
	 * The constructor gives barWidth and yReferenceCoordinate no value, so they read 0 until set.
	 */
	private float barWidth;

	private float referenceRelativePos;

	private float strokeWidth;

	private float yReferenceCoordinate;

	private int colors[];

	private int defaultColor;

	private boolean stroke;

	public BarGraphModel() {
		super();

		// colors stays null until setColors is called, while defaultColor always holds a value.
		colors = null;

		defaultColor = Constant.COLOR_BLACK;
		referenceRelativePos = 1.0f;
		strokeWidth = Constant.DEFAULT_LINE_WIDTH;
		this.stroke = true;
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

	public float getYReferenceCoordinate() {
		return yReferenceCoordinate;
	}

	public int[] getColors() {
		return colors;
	}

	public int getDefaultColor() {
		return defaultColor;
	}

	public boolean isStroke() {
		return stroke;
	}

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

	public void setYReferenceCoordinate(float mFYReferenceCoordinateRaw) {
		this.yReferenceCoordinate = mFYReferenceCoordinateRaw;
	}

	public void setColors(int[] mIColors) {
		this.colors = mIColors;
	}

	/**
	 * @param mIDefaultColor
	 *            the defaultColor to set
	 */
	public void setDefaultColor(int mIDefaultColor) {
		this.defaultColor = mIDefaultColor;
	}

}
