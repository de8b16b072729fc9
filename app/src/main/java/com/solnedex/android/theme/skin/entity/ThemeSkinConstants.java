/*
 * Public copies of the two resource type names that a skin attribute can target.
 */
package com.solnedex.android.theme.skin.entity;

public class ThemeSkinConstants {

	public static final String TYPE_COLOR = "color";
	public static final String TYPE_DRAWABLE = "drawable";
}
