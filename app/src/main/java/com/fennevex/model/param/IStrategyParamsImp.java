/*
 * Base holder for the data every graph setting class here shares: x and y coordinate arrays and a
 * TagMaxMin range, stored by reference behind plain accessors, with subclasses adding only their
 * own drawing options.
 */
package com.fennevex.model.param;

import com.fennevex.model.TagMaxMin;
import com.meituan.robust.ChangeQuickRedirect;

public class IStrategyParamsImp implements IStrategyParams{
	public static ChangeQuickRedirect changeQuickRedirect;
	private float[] xCoordinates;
    private float[] yCoordinates;
	 private TagMaxMin maxMin;
	 
	public TagMaxMin getMaxMin() {
		return maxMin;
	}



	public float[] getXCoordinates() {
		return xCoordinates;
	}



	public float[] getYCoordinates() {
		return yCoordinates;
	}



	public void setMaxMin(TagMaxMin maxMin) {
		this.maxMin = maxMin;
	}



	public void setXCoordinates(float[] xCoordinates) {
		this.xCoordinates = xCoordinates;
	}



	public void setYCoordinates(float[] yCoordinates) {
		this.yCoordinates = yCoordinates;
	}
}
