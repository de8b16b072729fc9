/*
 * Holds one named chart series, keyed by a dataId, as an ordered list of LinePoint objects. It
 * answers index lookups, the point count and the extreme values that LineView uses to scale its
 * axes and place its curves. Every method except getName and getDataId first calls
 * PatchProxy.proxy; when that reports isSupported, the method returns the proxied result instead
 * of running its own body.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 曲线数据实体
 */
public class LineData {

	/**
	 * Static hook that every PatchProxy.proxy call in this class receives.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String name;
	private String dataId;
	private List<LinePoint> points;

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list show up in every
	 * getter.
	 */
	public LineData(String name, String dataId, List<LinePoint> points) {
		this.name = name;
		this.dataId = dataId;
		this.points = points;
	}

	public String getDataId() {
		return dataId;
	}

	/**
	 * 本组数数据的最大值
	 */
	public double getMaxValue() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69038, new Class[0], Double.TYPE);
		if (result.isSupported) {
			return ((Double) result.result).doubleValue();
		}
		// Starts at Integer.MIN_VALUE, so an empty series returns that value; values 3, 9 and 5
		// give 9.
		double max = Integer.MIN_VALUE;
		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).getValue() > max) {
				max = points.get(i).getValue();
			}
		}
		return max;
	}

	/**
	 * 本组数数据的最小值
	 */
	public double getMinValue() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69039, new Class[0], Double.TYPE);
		if (result.isSupported) {
			return ((Double) result.result).doubleValue();
		}
		// Starts at Integer.MAX_VALUE, which an empty series returns unchanged; values 3, 9 and 5
		// give 3.
		double min = Integer.MAX_VALUE;
		for (int i = 0; i < points.size(); i++) {
			if (points.get(i).getValue() < min) {
				min = points.get(i).getValue();
			}
		}
		return min;
	}

	public String getName() {
		return name;
	}

	public LinePoint getPoint(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 69035, new Class[] { Integer.TYPE }, LinePoint.class);
		if (result.isSupported) {
			return (LinePoint) result.result;
		}
		// Position must be from 0 to getPointCount() - 1, or List.get throws
		// IndexOutOfBoundsException; getLabel and getValue follow the same rule.
		return points.get(position);
	}

	public String getLabel(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 69036, new Class[] { Integer.TYPE }, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return points.get(position).getLabel();
	}

	public double getValue(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 69037, new Class[] { Integer.TYPE }, Double.TYPE);
		if (result.isSupported) {
			return ((Double) result.result).doubleValue();
		}
		return points.get(position).getValue();
	}

	public int getPointCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69034, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return ((Integer) result.result).intValue();
		}
		return points.size();
	}

}
