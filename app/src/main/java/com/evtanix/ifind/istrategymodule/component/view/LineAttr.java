/*
 * Bundles a float width, an int colour, a grid count and a decimal-place count, set once in the
 * constructor and exposed only through getters, so an instance never changes after creation.
 */
package com.evtanix.ifind.istrategymodule.component.view;

import com.meituan.robust.ChangeQuickRedirect;

public class LineAttr {
	public static ChangeQuickRedirect changeQuickRedirect;

	private float width;
	private int color;
	private int gridCount;
	private int decimalPlaces;

	public LineAttr(float width, int color, int gridCount, int decimalPlaces){
		this.width = width;
		this.color = color;
		this.gridCount = gridCount;
		this.decimalPlaces = decimalPlaces;
	}

	public int getColor() {
		return color;
	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public int getGridCount() {
		return gridCount;
	}

	public float getWidth() {
		return width;
	}

}
