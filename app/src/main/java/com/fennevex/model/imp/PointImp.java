package com.fennevex.model.imp;

import com.fennevex.model.Constant;
import com.fennevex.model.IPoint;

/**
 * Common base for single points: a skip flag and a color, which defaults to black.
 */
public abstract class PointImp implements IPoint {
	/**
	 * Starts false, so every point is drawn until it is marked.
	 */
	private boolean needSkip;

	private int color;

	public PointImp() {
		needSkip = false;
		color = Constant.COLOR_BLACK;
	}

	/**
	 * get the point color
	 */
	public int getColor() {
		return color;
	}

	/**
	 * @return the needSkip
	 */
	public boolean isNeedSkip() {
		return needSkip;
	}

	/**
	 * @param mBNeedSkip
	 *            the needSkip to set
	 */
	public void setNeedSkip(boolean mBNeedSkip) {
		this.needSkip = mBNeedSkip;
	}

	public void setColor(int mIColor) {
		this.color = mIColor;
	}

}
