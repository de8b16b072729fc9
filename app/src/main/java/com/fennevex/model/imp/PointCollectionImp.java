/*
 * Holds the shared state of a chart series: a list of points of type T, x and y pixel coordinate
 * arrays, a step and scale per axis, a color, a start and end index, and a PointMaxMin record. The
 * constructor seeds the scales, steps and color from Constant, and subclasses add their own
 * drawing options. The coordinate arrays are stored and returned by reference, so moveX and moveY
 * change the same arrays that callers got from getXCoordinates and getYCoordinates.
 */
package com.fennevex.model.imp;

import com.fennevex.model.Constant;
import com.fennevex.model.IPoint;
import com.fennevex.model.IPointCollection;

import java.util.List;

public abstract class PointCollectionImp<T extends IPoint> implements
		IPointCollection {
	/**
	 * Stored as given by setPoints and not copied, so later changes to the caller's list show up
	 * here.
	 */
	protected List<T> points;
	/**
	 * The constructor never sets these, so both stay 0 until their setters run; nothing here
	 * checks that start is before end or inside the point list.
	 */
	protected int startIndex, endIndex;
	/**
	 * Coordinates of X.
	 */
	protected float xCoordinates[];
	/**
	 * Step is the distance between every two coordinates.
	 */
	protected float xStep;

	protected float xScale;
	/**
	 * Coordinates of Y.
	 */
	protected float yCoordinates[];
	protected float yStep;
	protected float yScale;
	protected int color;

	protected PointMaxMin pointMaxMin;

	protected float bottom;

	protected float top;

	/**
	 * All three start at -1 rather than 0 and keep that value until their setter is called.
	 */
	protected int height, width, realHeight;

	public PointCollectionImp() {
		super();
		xScale = Constant.scaleX;
		yScale = Constant.scaleY;

		xStep = Constant.zoomFactor;
		yStep = Constant.zoomStep;
		color = Constant.COLOR_BLACK;
		pointMaxMin = new PointMaxMin();
		// top and bottom both start at 1.0f; nothing in this class ties them to height or to the
		// coordinate arrays.
		this.top = 1.0f;
		this.bottom = 1.0f;
		height = -1;
		width = -1;
		realHeight = -1;
	}

	public void setYStep(float mFYSetp) {
		this.yStep = mFYSetp;
	}

	public void setYScale(float mFYscale) {
		this.yScale = mFYscale;
	}

	public void setColor(int mIColor) {
		this.color = mIColor;
	}

	public void setHeight(int mIHeight) {
		this.height = mIHeight;
	}

	public void setWidth(int mIWidth) {
		this.width = mIWidth;
	}

	public void setPointMaxMin(PointMaxMin mMaxMinPoints) {
		this.pointMaxMin = mMaxMinPoints;
	}

	/**
	 * The number of points, 0 before any are set.
	 */
	public int getPointCount() {
		return points == null ? 0 : points.size();
	}

	/**
	 * Shifts every x coordinate by dx pixels.
	 */
	public void moveX(float dx) {
		// A null array is skipped, so calling this before setXCoordinates does nothing; otherwise
		// each element is shifted in place.
		if (xCoordinates != null) {
			for (int i = 0; i < xCoordinates.length; i++) {
				xCoordinates[i] += dx;
			}
		}
	}

	/**
	 * Shifts every y coordinate by dy pixels.
	 */
	public void moveY(float dy) {
		if (yCoordinates != null) {
			for (int i = 0; i < yCoordinates.length; i++) {
				yCoordinates[i] += dy;
			}
		}
	}

	@Override
	public List<T> getPoints() {
		return points;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public int getRealHeight() {
		return realHeight;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public float getBottom() {
		return bottom;
	}

	public float getTop() {
		return top;
	}

	public float[] getXCoordinates() {
		return xCoordinates;
	}

	public float getXStep() {
		return xStep;
	}

	public float getXScale() {

		return xScale;
	}

	public float[] getYCoordinates() {
		return yCoordinates;
	}

	public float getYStep() {
		return yStep;
	}

	public float getYScale() {
		return yScale;
	}

	public int getColor() {
		return color;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public PointMaxMin getPointMaxMin() {
		return pointMaxMin;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public void setPoints(List<T> list) {
		this.points = list;
	}

	public void setRealHeight(int realHeight) {
		this.realHeight = realHeight;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setBottom(float mFBottom) {
		this.bottom = mFBottom;
	}

	public void setTop(float mFTop) {
		this.top = mFTop;
	}

	public void setXCoordinates(float[] mFXCoordinates) {
		this.xCoordinates = mFXCoordinates;
	}

	public void setXStep(float mFXSetp) {
		this.xStep = mFXSetp;
	}

	public void setXScale(float mFXscale) {
		this.xScale = mFXscale;
	}

	public void setYCoordinates(float[] mFYCoordinates) {
		this.yCoordinates = mFYCoordinates;
	}

	/**
	 * Inner, not static, so each instance belongs to one collection and its point fields use that
	 * collection's T. Until setMax or setMin runs, the points are null and the indices are 0.
	 */
	public class PointMaxMin {
		int maxIndex, minIndex;
		T maxPoint, minPoint;

		public int getMaxIndex() {
			return maxIndex;
		}

		public T getMaxPoint() {
			return maxPoint;
		}

		public int getMinIndex() {
			return minIndex;
		}

		public T getMinPoint() {
			return minPoint;
		}

		public void setMax(T maxPoint, int maxIndex) {
			this.maxPoint = maxPoint;
			this.maxIndex = maxIndex;
		}

		public void setMin(T minPoint, int minIndex) {
			this.minPoint = minPoint;
			this.minIndex = minIndex;
		}
	}
}
