/*
 * Plain holder for a middle title view with its height, width and layout parameters; every field
 * is public and stays unset until a caller fills it.
 */
package com.evtanix.android.component.horzionviewpager;

import android.widget.LinearLayout;

public class TitleMiddleViewInfo {
	public int height;
	public int width;
	public LinearLayout.LayoutParams layoutParams;
	public LinearLayout view;
}
