/*
 * Plain holder for one parameter's key, default value and bounds; the constructor takes minValue
 * before maxValue.
 */
package com.evtanix.ifind.market.detail.tech;

public class ParamCalculateObject {

	public String key;

	public int defaultValue;

	public int maxValue;

	public int minValue;

	public ParamCalculateObject(String paramName, int defaultValue, int minValue, int maxValue) {
		this.key = paramName;
		this.defaultValue = defaultValue;
		this.maxValue = maxValue;
		this.minValue = minValue;
	}

}
