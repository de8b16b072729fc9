/*
 * Tagged colour value built by readStateColor, where the type field says whether the plain int
 * colour or the ColorStateList is the meaningful payload. Each constructor fills only one payload
 * and leaves the other at 0 or null.
 */
package com.solnedex.android.theme.skin.entity;

import android.content.res.ColorStateList;

public class StateColor {

	public static final int TYPE_COLOR_INT = 1;
	public static final int TYPE_COLOR_STATE_LIST = 2;

	private int color;
	private ColorStateList colorStateList;

	private int type;

	public StateColor(int type, int color) {
		this.type = type;
		this.color = color;
	}

	public ColorStateList getColorStateList() {
		return colorStateList;
	}

	public int getType() {
		return type;
	}

	public int getColor() {
		return color;
	}

	public boolean isColor() {
		return type == TYPE_COLOR_INT;
	}

	public boolean isColorStateList() {
		// A non-null list is also required, so a state-list tag with no list answers false here
		// and also in isColor.
		return colorStateList != null && type == TYPE_COLOR_STATE_LIST;
	}

	public void setColorStateList(ColorStateList colorStateList) {
		this.colorStateList = colorStateList;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public StateColor(int type, ColorStateList colorStateList) {
		super();
		this.type = type;
		this.colorStateList = colorStateList;
	}

}
