package com.fennevex.model.imp.group;

import android.graphics.Color;

import com.fennevex.model.imp.PointImp;

/**
 * Dial point with the current value, the previous month's value and a marker color. The marker
 * color defaults to red and both values to 0.
 */
public class DialModel extends PointImp {
	/**
	 * 本月数据
	 */
	private float newestData;

	/**
	 * 上月数据
	 */
	private float lastMonth;

	/**
	 * 标志颜色
	 */
	private int signColor;

	public DialModel() {
		super();

		signColor = Color.RED;

		newestData = 0f;

		lastMonth = 0f;
	}

	/**
	 * @return the lastMonth
	 */
	public float getLastMonth() {
		return lastMonth;
	}

	/**
	 * @return the newestData
	 */
	public float getNewestData() {
		return newestData;
	}

	/**
	 * @return the signColor
	 */
	public int getSignColor() {
		return signColor;
	}

	/**
	 * @param lastMonth
	 *            the lastMonth to set
	 */
	public void setLastMonth(float lastMonth) {
		this.lastMonth = lastMonth;
	}

	/**
	 * @param newestData
	 *            the newestData to set
	 */
	public void setNewestData(float newestData) {
		this.newestData = newestData;
	}

	/**
	 * @param signColor
	 *            the signColor to set
	 */
	public void setSignColor(int signColor) {
		this.signColor = signColor;
	}

}
