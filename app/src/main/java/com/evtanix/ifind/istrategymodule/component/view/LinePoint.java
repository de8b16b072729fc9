/*
 * Holds one chart point: a text label, which LineView uses for x-axis labels, and a double value,
 * which sets the curve height; it has no setters.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 点实体
 */
public class LinePoint {

	public static ChangeQuickRedirect changeQuickRedirect;

	private String label;
	private double value;

	public LinePoint(String label, double value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public double getValue() {
		return value;
	}
}
