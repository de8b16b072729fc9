/*
 * Holds an attribute name paired with an int value; it can be built empty and filled through
 * setters, or set in one step through the two-argument constructor.
 */
package com.solnedex.android.theme.skin.entity;

public class DynamicAttribute {

	private String attributeName;
	private int attributeValue;

	public DynamicAttribute() {
	}

	public String getAttributeName() {
		return attributeName;
	}

	public int getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeName(String name) {
		this.attributeName = name;
	}

	public void setAttributeValue(int value) {
		this.attributeValue = value;
	}

	public DynamicAttribute(String name, int value) {
		this.attributeName = name;
		this.attributeValue = value;
	}

}
