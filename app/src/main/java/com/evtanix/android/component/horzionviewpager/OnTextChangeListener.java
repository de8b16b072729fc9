/*
 * Hooks for styling a checked tab's container, its text views and its line views by checked id,
 * and for supplying the middle view with its size and layout.
 */
package com.evtanix.android.component.horzionviewpager;

import android.view.View;
import android.widget.LinearLayout;

public interface OnTextChangeListener {
	public void setCheckStyle(LinearLayout checkView, LinearLayout[] textViews, View[] lineViews, int checkedId);
	
	public TitleMiddleViewInfo setMiddleViewStyle();
}
